/*
 * Refreshes one home-screen image widget from WorkManager. doWork reads an action and widget id
 * from the input data, and updateImpl turns the widget's options into a size. It then blocks on a
 * coroutine that builds RemoteViews and pushes them through AppWidgetManager. createRemoteView
 * picks a layout through getLayoutId: a placeholder when the size is zero, an error layout when no
 * user is logged in, fetching fails or times out, or the bitmap is missing, and otherwise an image
 * layout with a deep-link click. Each periodic run re-enqueues the next index, so a chain started
 * at index 0 also creates requests 1, 2 and 3.
 */
package com.netease.boo.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.widget.RemoteViews
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.netease.boo.ui.MainActivity
import unnamed.AppPreferences
import unnamed.AppUtils
import unnamed.WidgetBitmapLoader
import unnamed.WidgetDataRepository
import android.content.res.Resources
import com.bumptech.glide.Glide
import unnamed.ImageUrlBuilder
import unnamed.MediaInfoForLoading
import com.netease.boo.widget.model.WidgetImageData
import com.netease.qin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

class WidgetImageWorker(
        private val appContext: Context,
        workerParams: WorkerParameters
) : androidx.work.Worker(appContext, workerParams) {

  companion object {

    /**
     * Keys of the worker's input Data; schedulePeriodicUpdate writes them and doWork reads them
     * back.
     */
    const val ARG_WORK_ACTION = "arg_worker_action"
    const val ARG_WORK_INDEX = "arg_worker_index"
    const val ARG_WIDGET_ID = "arg_widget_id"
    /**
     * Action values that doWork compares against; any other action string updates nothing.
     */
    const val ACTION_UPDATE_WIDGET_PERIODICALLY = "ImageWidget.UPDATE_PERIODICALLY"
    const val ACTION_UPDATE_WIDGET = "ImageWidget.UPDATE_WIDGET"
    const val WORK_TAG_WIDGET_WORKER = "ImageWidgetWorker"

    /**
     * Each (widget, index) pair gets its own unique work name, and REPLACE means calling this
     * again for the same pair cancels and re-creates that request. The idle constraint means a run
     * waits until the device is idle, at most once per 15-minute period.
     */
    fun schedulePeriodicUpdate(context: Context, index: Int, appWidgetId: Int) {
      val constraints = Constraints.Builder().setRequiresDeviceIdle(true).build()
      val periodicWork = PeriodicWorkRequest.Builder(WidgetImageWorker::class.java, 15L, TimeUnit.MINUTES)
              .setConstraints(constraints)
              .setInputData(workDataOf(
                      ARG_WORK_ACTION to ACTION_UPDATE_WIDGET_PERIODICALLY,
                      ARG_WORK_INDEX to index,
                      ARG_WIDGET_ID to appWidgetId)
              )
              .apply {
                // Later runs in the chain start a few minutes apart
                if (index > 0) {
                  // Index 0 starts without a delay, while every later index waits five minutes
                  // before its first run.
                  setInitialDelay(5L, TimeUnit.MINUTES)
                }
              }
              .addTag(WORK_TAG_WIDGET_WORKER)
              .addTag("ImageWidgetWorker-$appWidgetId")
              .addTag("ImageWidgetWorker-$index")
              .build()
      // The unique name carries both the widget id and the index, so requests for different
      // widgets or indices never replace each other.
      WorkManager.getInstance(context).enqueueUniquePeriodicWork("ImageWidgetWorker-$appWidgetId-$index",
              ExistingPeriodicWorkPolicy.REPLACE, periodicWork)
    }
  }

  /**
   * Always reports success, even when the widget id is missing, the action is unknown or the views
   * show an error.
   */
  override fun doWork(): Result {
    val action = inputData.getString(ARG_WORK_ACTION)
    val appWidgetManager = AppWidgetManager.getInstance(appContext)
    val userId = AppPreferences.user?.userId
    if (action == ACTION_UPDATE_WIDGET_PERIODICALLY) {
      // A missing index reads as -1, which falls outside 0..2, so such a run schedules no
      // follow-up.
      val index = inputData.getInt(ARG_WORK_INDEX, -1)
      val appWidgetId = inputData.getInt(ARG_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
      if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
        updateImpl(appContext, appWidgetManager, appWidgetId, userId)
      }
      // For example, index 2 schedules index 3, and index 3 stops the chain because 3 is outside
      // 0..2.
      if (index in 0..2) {
        // The widget id is passed on even when it is invalid, so the follow-up request skips the
        // update in the same way.
        schedulePeriodicUpdate(appContext, index + 1, appWidgetId)
      }
    } else if (action == ACTION_UPDATE_WIDGET) {
      val appWidgetId = inputData.getInt(ARG_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
      if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
        updateImpl(appContext, appWidgetManager, appWidgetId, userId)
      }
    }
    return Result.success()
  }

  private suspend fun updateWidget(
          context: Context,
          appWidgetManager: AppWidgetManager,
          appWidgetId: Int,
          userId: String?,
          widgetSize: Size
  ) {
    val remoteViews = createRemoteView(context, appWidgetManager, appWidgetId, userId, widgetSize)
    appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
  }

  private fun updateImpl(
          context: Context,
          appWidgetManager: AppWidgetManager,
          appWidgetId: Int,
          userId: String?
  ) {
    // Options report sizes in dp. Portrait pairs the minimum width with the maximum height, and
    // landscape pairs the maximum width with the minimum height. Keys that are absent read as 0.
    fun Bundle.widgetSize(): Size {
      val orientation = context.resources.configuration.orientation
      return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        Size(getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
                getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT))
      } else {
        Size(getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))
      }
    }

    val appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId)
    val widgetSize = appWidgetOptions.widgetSize()
    // The update runs on the IO dispatcher, and doWork waits for it to finish before returning.
    runBlocking(Dispatchers.IO) {
      // A zero or negative dimension skips the update entirely, so the widget keeps its previous
      // views.
      if (widgetSize.width > 0 && widgetSize.height > 0) {
        updateWidget(context, appWidgetManager, appWidgetId, userId, widgetSize)
      }
    }
  }

  private fun getLayoutId(appWidgetManager: AppWidgetManager, appWidgetId: Int, viewType: Int): Int {
    // Maps viewType 0, 1 and 2 to the placeholder, image and no-image layouts. It returns -1 for
    // any other type or when no WidgetSize matches.
    fun validate(widgetSize: WidgetImageProvider.WidgetSize?): Int {
      widgetSize ?: return -1
      return when (viewType) {
        0 -> widgetSize.placeholderLayout
        1 -> widgetSize.imageLayout
        2 -> widgetSize.noImageLayout
        else -> -1
      }
    }
    // Finds the WidgetSize entry whose className equals the class name of this widget's provider
    // component.
    val widgetSize = appWidgetManager.getAppWidgetInfo(appWidgetId).run {
      WidgetImageProvider.WidgetSize.values().find { widgetSize ->
        widgetSize.className == provider.className
      }
    }
    return validate(widgetSize)
  }

  private suspend fun createRemoteView(
          context: Context, appWidgetManager: AppWidgetManager,
          appWidgetId: Int, userId: String?, size: Size
  ): RemoteViews {
    return when {
      // With no logged-in user, nothing is fetched and only the not-logged message is shown.
      userId == null -> createErrorViews(context, appWidgetManager, appWidgetId, context.getString(R.string.appwidget_no_logged))
      else -> {
        suspend fun buildRemoteViews(imageData: WidgetImageData): RemoteViews {
          // Uses the longer side, e.g. 110×180 dp gives 180.
          val widgetLength = size.run { if (width >= height) width else height }
          if (widgetLength <= 0) {
            return RemoteViews(context.packageName, getLayoutId(appWidgetManager, appWidgetId, 0))
                    .apply {
                      setOnClickPendingIntent(R.id.appwidget_root, createClickIntent(context, null))
                    }
          }
          // Converts that dp side to pixels, which gives the square edge used for both the URL and
          // Glide.
          val widthAndHeight = context.resources.fittingNameDimension(widgetLength)
          // Requests a square image of widthAndHeight pixels with rounded corners of radius 40; a
          // null result means loading failed.
          val bitmap = WidgetBitmapLoader.loadOrNull(Glide.with(context).asBitmap()
                  .load(MediaInfoForLoading(ImageUrlBuilder.buildImageUrl(ImageUrlBuilder.INSTANCE, imageData.imageUrl,
                          "3", widthAndHeight, widthAndHeight, "f/jpeg", null, true, 0x20), imageData.imageId, imageData.imageToken))
                  .override(widthAndHeight, widthAndHeight)
                  .transform(RoundedCorners(40))
          )
          if (bitmap == null) {
            return createErrorViews(context, appWidgetManager, appWidgetId, context.getString(R.string.appwidget_load_fail))
          } else {
            // Text is the baby name, followed by a tab and the description only when the
            // description is non-null.
            val content = StringBuilder(imageData.babyName).also {
              imageData.imageDesc?.run { it.append("\t").append(this) }
            }
            val imageParams = mapOf(
                    "child_id" to imageData.babyId,
                    "media_id" to imageData.imageId
            )
            // The click deep link carries child_id and media_id as query parameters, which
            // MainActivity receives as the intent data.
            val imageUri = Uri.parse("netease-peekaboo-internal://go_widget_image").buildUpon().apply {
              imageParams.forEach { (key, value) -> appendQueryParameter(key, value) }
            }.build()
            return RemoteViews(context.packageName, getLayoutId(appWidgetManager, appWidgetId, 1)).apply {
              setImageViewBitmap(R.id.appwidget_image, bitmap)
              setTextViewText(R.id.appwidget_age, imageData.babyAge)
              setTextViewText(R.id.appwidget_content, content)
              setOnClickPendingIntent(R.id.appwidget_image, createClickIntent(context) { intent -> intent.data = imageUri })
            }
          }
        }

        // The 15-second limit covers both the data fetch and the bitmap load; on timeout, the
        // load-fail error view is used.
        withTimeoutOrNull(15000L) {
          when (val widgetData = WidgetDataRepository.getWidgetData(context, userId, appWidgetId)) {
            is WidgetDataRepository.WidgetDataResult.Fail -> createErrorViews(context, appWidgetManager, appWidgetId, widgetData.reason)
            is WidgetDataRepository.WidgetDataResult.Success -> buildRemoteViews(widgetData.data)
          }
        } ?: createErrorViews(context, appWidgetManager, appWidgetId, context.getString(R.string.appwidget_load_fail))
      }
    }
  }

  /** The widget's side in pixels, from the dp that its options give. */
  private fun Resources.fittingNameDimension(lengthDp: Int): Int = AppUtils.dpToPxInt(this, lengthDp)

  /**
   * The error layout shows the message in the content text, and tapping the root opens
   * MainActivity without data.
   */
  private fun createErrorViews(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int,
                               errorInfo: String): RemoteViews {
    return RemoteViews(context.packageName, getLayoutId(appWidgetManager, appWidgetId, 2))
            .apply {
              setTextViewText(R.id.appwidget_content, errorInfo)
              setOnClickPendingIntent(R.id.appwidget_root, createClickIntent(context, null))
            }
  }

  private fun createClickIntent(context: Context, intentSetter: ((Intent) -> Unit)?): PendingIntent {
    val navIntent = Intent(context, MainActivity::class.java).apply { intentSetter?.invoke(this) }
    // Every click intent uses request code 161. FLAG_UPDATE_CURRENT updates a matching existing
    // PendingIntent rather than creating a new one, and FLAG_IMMUTABLE stops the sender from
    // filling in the intent.
    return PendingIntent.getActivity(context, 161, navIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
  }

}

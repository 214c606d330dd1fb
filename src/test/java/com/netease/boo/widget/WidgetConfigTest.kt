/*
 * Sets up one user with two albums, one holding a photo and one empty, then plays the launcher's
 * part: it creates a small widget in the shadow AppWidgetManager, gives it a size and opens
 * WidgetConfigActivity with the configure action and the widget id. After the photo album's row is
 * clicked and the add button pressed, the test checks the activity's result, the text the widget
 * shows and the child_ids the widget request sent to the stub backend. The local waitUntil polls
 * the main looper and gives up without failing, so the assertions after it report any failure.
 */
package com.netease.boo.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.netease.boo.StandInUser
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.WidgetConfigActivity
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ChildApi
import unnamed.ChildrenRepository

/** The widget's configure screen, which the launcher opens as a widget is added (its own class: WorkManager lives for the process). */
@RunWith(RobolectricTestRunner::class)
class WidgetConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The user unticks the album with photos and adds the widget, which then asks for the other album only and shows it has none. */
    @Test
    fun theConfigureScreenKeepsTheWidgetToTheChosenAlbums() {
        StandInUser.start()
        // albumWithPhotos, from WidgetTest.kt, logs in and makes the album named Widget kid with
        // one photo. The next album is created for the same signed-in user and stays empty.
        albumWithPhotos("13800000503", 1)
        val other = runBlocking { ChildApi.createChild(ChildCreation("Other kid", 1, 0L, 1)).body()!!.data.childId }
        val loaded = ChildrenRepository.loadChildren()
        waitUntil { loaded.isCompleted }
        // Runs the app's androidx startup initializers, as Android does at process start, so
        // WorkManager is set up before the widget needs it.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.netease.qin.androidx-startup")
        // the launcher places a small widget with its size, then opens its configure screen
        val manager = AppWidgetManager.getInstance(app)
        val host = shadowOf(manager)
        val widgetId = host.createWidget(WidgetImageProvider.Small::class.java, R.layout.appwidget_placeholder_2x2)
        host.putWidgetInfo(widgetId, AppWidgetProviderInfo().apply { provider = ComponentName(app, WidgetImageProvider.Small::class.java) })
        // Each update rebuilds the host's view, so getViewFor returns views built from the latest
        // RemoteViews.
        host.setAlwaysRecreateViewsDuringUpdate(true)
        // All four size options are 110, a single size for the small widget.
        manager.updateAppWidgetOptions(widgetId, Bundle().apply { listOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
            AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).forEach { putInt(it, 110) } })
        val config = Robolectric.buildActivity(WidgetConfigActivity::class.java, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        val rows = config.findViewById<RecyclerView>(R.id.childrenSelectionRecyclerView)
        // The list is measured and laid out by hand so that it has row views to search. Without a
        // layout pass, childCount is zero and the single() on the next line fails.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.childNameTextView).text == "Widget kid" }.performClick()
        config.findViewById<Button>(R.id.addWidgetButton).performClick()

        // RESULT_OK is the configure screen's answer that the widget is to be kept.
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        waitUntil { host.getViewFor(widgetId)?.findViewById<TextView>(R.id.appwidget_content) != null }
        // With only the empty album chosen, the widget shows the no-image string in place of a
        // photo.
        assertEquals(app.getString(R.string.appwidget_no_image), host.getViewFor(widgetId).findViewById<TextView>(R.id.appwidget_content).text.toString())
        // The last widget request the backend received names only the other album, so the unticked
        // album was left out of the query.
        assertEquals(listOf(other), StubServer.backend.received.last { it.path == "/app/v2/widget/" }.query["child_ids"])
    }

    /**
     * Polls for up to 20 seconds, idling the main looper every 50 ms. On timeout it returns
     * quietly.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}

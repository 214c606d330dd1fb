/*
 * Home-screen widget provider shared by three size subclasses, Small, Medium and Large, whose
 * layouts WidgetSize describes. Lifecycle callbacks hand work to WorkManager. Size changes and
 * multi-widget updates enqueue one-time WidgetImageWorker jobs that carry the update action and
 * the widget id. A single update schedules a periodic update only for widgets without a saved
 * configuration for the current user, and deletions cancel work by tag. onDisabled cancels the
 * shared tag only after checking that no widget of any of the three sizes remains.
 */
package com.netease.boo.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;

import com.netease.boo.model.User;
import com.netease.boo.widget.model.WidgetConfigure;
import com.netease.qin.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.utils.CancelWorkRunnable;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.WorkRequest;

public abstract class WidgetImageProvider extends AppWidgetProvider {

   /**
    * Per-size layout set and provider class name; Small and Medium share the 2x2 layouts, while
    * Large uses the 4x4 ones.
    */
   public enum WidgetSize {

      Small(Small.class, R.layout.appwidget_placeholder_2x2, R.layout.appwidget_image_2x2, R.layout.appwidget_no_image_2x2, null, 16),

      Medium(Medium.class, R.layout.appwidget_placeholder_2x2, R.layout.appwidget_image_2x2, R.layout.appwidget_no_image_2x2, null, 16),

      Large(Large.class, R.layout.appwidget_placeholder_4x4, R.layout.appwidget_image_4x4, R.layout.appwidget_no_image_4x4, null, 16);

      public final String className;
      public final int placeholderLayout;
      public final int imageLayout;
      public final int noImageLayout;

      WidgetSize(Class widgetClass, int placeholderLayout, int imageLayout, int noImageLayout, String className, int mask) {
         // The parameter is overwritten here: with mask 16, 16 & 0x10 is 16, so className becomes
         // the nested subclass's binary name ending in $Small, $Medium or $Large, and the null
         // passed in is never used.
         className = (mask & 0x10) != 0 ? widgetClass.getName() : null;
         this.placeholderLayout = placeholderLayout;
         this.imageLayout = imageLayout;
         this.noImageLayout = noImageLayout;
         this.className = className;
      }

      /**
       * Same three constants in declaration order; onDisabled iterates this to cover every
       * provider class.
       */
      public static WidgetSize[] all() {
         return new WidgetSize[]{WidgetSize.Small, WidgetSize.Medium, WidgetSize.Large};
      }
   }

   /**
    * Empty subclasses make each size a separate provider class with its own ComponentName; all
    * behaviour is inherited.
    */
   public static final class Small extends WidgetImageProvider {
   }

   public static final class Medium extends WidgetImageProvider {
   }

   public static final class Large extends WidgetImageProvider {
   }

   @Override
   public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
      Intrinsics.checkNotNullParameter(context, "context");
      int widgetId = appWidgetId;
      Intrinsics.checkNotNullParameter(context, "context");
      // A resize triggers a one-time redraw of just this widget; no tag is added to the request,
      // so the tag-based cancels in onDeleted and onDisabled do not reach it.
      WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WidgetImageWorker.class);
      Map<String, Object> inputValues = new HashMap<>();
      inputValues.put("arg_worker_action", "ImageWidget.UPDATE_WIDGET");
      inputValues.put("arg_widget_id", widgetId);
      Data inputData = new Data(inputValues);
      // The returned bytes are discarded; the call only encodes the input data.
      Data.toByteArrayInternal(inputData);
      builder.setInputData(inputData);
      WorkRequest workRequest_build = builder.build();
      Intrinsics.checkNotNullExpressionValue(workRequest_build, "OneTimeWorkRequestBuilde\u2026\n                .build()");
      OneTimeWorkRequest workRequest = (OneTimeWorkRequest) workRequest_build;
      WorkManagerImpl.getInstance(context).enqueue(workRequest);
   }

   @Override
   public void onDeleted(Context context, int[] appWidgetIds) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
      for (int appWidgetId : appWidgetIds) {
         Integer widgetId = appWidgetId;
         Intrinsics.checkNotNullParameter(context, "context");
         if (widgetId == null) {
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
            Objects.requireNonNull(workManager);
            Runnable cancelRunnable = CancelWorkRunnable.forTag("ImageWidgetWorker", workManager);
            workManager.getWorkTaskExecutor().executeOnBackgroundThread(cancelRunnable);
         } else {
            // Cancels the work tagged with this widget's id, so id 42 gives
            // "ImageWidgetWorker-42"; cancellation runs on WorkManager's background executor and
            // may finish after this method returns.
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
            String tag = "ImageWidgetWorker-" + widgetId;
            Objects.requireNonNull(workManager);
            Runnable cancelRunnable = CancelWorkRunnable.forTag(tag, workManager);
            workManager.getWorkTaskExecutor().executeOnBackgroundThread(cancelRunnable);
         }
      }
   }

   @Override
   public void onDisabled(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(context, "context");
      WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
      Objects.requireNonNull(workManager);
      // Called when the last widget of this provider is removed. It cancels the work carrying the
      // shared tag once no widget of any size remains.
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      for (WidgetSize size : WidgetSize.all()) {
         // onDisabled is delivered per provider class, so after the last Small widget is removed
         // this still finds any remaining Medium or Large widget and returns without cancelling.
         if (appWidgetManager.getAppWidgetIds(new ComponentName(context, size.className)).length > 0) {
            return;
         }
      }
      Runnable cancelRunnable = CancelWorkRunnable.forTag("ImageWidgetWorker", workManager);
      workManager.getWorkTaskExecutor().executeOnBackgroundThread(cancelRunnable);
   }

   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
      // userId stays null when no user is stored, and that null is then used as the key into the
      // configure map.
      User user2 = AppPreferences.INSTANCE.getUser2();
      String userId =  user2 != null ?
              user2.getUserId() : null;
      int arrayLength = appWidgetIds.length;
      // Two or more ids each get an immediate one-time redraw, with no configuration check.
      if (arrayLength > 1) {
         for (int appWidgetId : appWidgetIds) {
            int widgetId = appWidgetId;
            Intrinsics.checkNotNullParameter(context, "context");

            WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WidgetImageWorker.class);
            Map<String, Object> inputValues = new HashMap<>();
            inputValues.put("arg_worker_action", "ImageWidget.UPDATE_WIDGET");
            inputValues.put("arg_widget_id", widgetId);
            Data inputData = new Data(inputValues);
            Data.toByteArrayInternal(inputData);
            builder.setInputData(inputData);
            WorkRequest workRequest_build = builder.build();
            Intrinsics.checkNotNullExpressionValue(workRequest_build, "OneTimeWorkRequestBuilde\u2026\n                .build()");
            OneTimeWorkRequest workRequest = (OneTimeWorkRequest) workRequest_build;
            WorkManagerImpl.getInstance(context).enqueue(workRequest);
         }
      } else {
         // Zero or one id: an empty array does nothing, and a single id is checked against the
         // saved configurations.
         int idCount = appWidgetIds.length;
         for (int index = 0; index < idCount; ++index) {
            int appWidgetId = appWidgetIds[index];
            boolean widgetConfigured = false;
            // A missing map, no list for this user, or no entry with a matching widget id all
            // leave widgetConfigured false.
            Map<String, List<WidgetConfigure>> appWidgetsConfigures2 = AppPreferences.INSTANCE.getAppWidgetsConfigures2();
            if (appWidgetsConfigures2 != null) {
               List<WidgetConfigure> list = appWidgetsConfigures2.get(userId);
               if (list != null) {
                  Iterator<WidgetConfigure> iterator = list.iterator();
                  if (!list.isEmpty()) {
                     while (iterator.hasNext()) {
                        if (iterator.next().getWidgetId() == appWidgetId) {
                           widgetConfigured = true;
                           break;
                        }
                     }
                  }
               }
            }
            if (!widgetConfigured) {
               WidgetImageWorker.Companion companion = WidgetImageWorker.Companion;
               // Only unconfigured widgets get a periodic update scheduled here; configured ones
               // are skipped on this path.
               companion.schedulePeriodicUpdate(context, 0, appWidgetId);
            }
         }
      }
   }
}

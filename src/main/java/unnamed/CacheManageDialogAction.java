/*
 * Click handler that takes a View, dispatches a tracking event and shows a confirmation dialog
 * inflated from a layout. The dialog cannot be cancelled from outside, so only its two buttons
 * close it. The negative button just dismisses it. The positive button runs a ClearCacheAction
 * bound to the activity, then dismisses. Once shown, the dialog window is resized to three
 * quarters of the display width.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.netease.boo.ui.SettingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CacheManageDialogAction extends Lambda implements Function1 {
    public final SettingActivity activity;

    public CacheManageDialogAction(SettingActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object it) {
        // A null argument makes checkNotNullParameter throw before any event is dispatched or any
        // dialog is built.
        Intrinsics.checkNotNullParameter((View) it, "it");
        new TrackingEvent(1).dispatch();
        // The dialog's holder (FragmentStore in this rendering): the activity as context, the
        // positive button's action (CacheManageCallback) is ClearCacheAction.
        Function0<Unit> positiveAction = new ClearCacheAction(activity);
        View view = LayoutInflater.from(activity).inflate(com.netease.qin.R.layout.dialog_cache_manage, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                com.netease.qin.R.style.Widget_App_BaseAlertDialogStyle).setView(view);
        // With cancelling off, back presses and outside touches are ignored, so the dialog stays
        // until a button handler calls dismiss().
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context, R.style\u2026se)\n            .create()");
        TextView cacheManageTitle = (TextView) view.findViewById(com.netease.qin.R.id.cacheManageTitle);
        Intrinsics.checkNotNullExpressionValue(cacheManageTitle, "cacheManageTitle");
        ViewExtensionsKt.applyTextStroke(cacheManageTitle);
        Button negativeButton = (Button) view.findViewById(com.netease.qin.R.id.negativeButton);
        Intrinsics.checkNotNullExpressionValue(negativeButton, "negativeButton");
        ViewExtensionsKt.applyTextStroke(negativeButton);
        ((Button) view.findViewById(com.netease.qin.R.id.negativeButton)).setOnClickListener(v -> dialog.dismiss());
        Button positiveButton = (Button) view.findViewById(com.netease.qin.R.id.positiveButton);
        Intrinsics.checkNotNullExpressionValue(positiveButton, "positiveButton");
        ViewExtensionsKt.applyTextStroke(positiveButton);
        ((Button) view.findViewById(com.netease.qin.R.id.positiveButton)).setOnClickListener(v -> {
            // The action runs before dismiss(), so the clear is started while the dialog is still
            // attached.
            positiveAction.invoke();
            dialog.dismiss();
        });
        // Sizing is done after show() so the width applies to the window as shown.
        dialog.show();
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        // The cast truncates: a 1080 px wide display gives 810 px, and 1081 px gives 810.75,
        // stored as 810.
        int width = (int) (displaySize.x * 0.75f);
        Window window = dialog.getWindow();
        // When getWindow() returns null, the dialog keeps its default width and the method still
        // returns Unit.
        if (window != null) {
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return Unit.INSTANCE;
    }
}

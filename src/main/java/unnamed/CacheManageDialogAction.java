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
import kotlin.jvm.functions.Function1;

/**
 * Click handler that opens the cache management dialog. The clicked view is only null-checked, and
 * the call always returns Unit.
 */
public final class CacheManageDialogAction extends FunctionBase implements Function1 {
    public final SettingActivity activity;

    public CacheManageDialogAction(SettingActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object it) {
        NullChecks.checkParameterNotNull((View) it, "it");
        new TrackingEvent(1).dispatch();
        FragmentStore dialogHolder = new FragmentStore(activity);
        dialogHolder.activeFragments = new CacheManageCallback(activity);
        // The same holder field is used as the inflation context here and cast to Activity further
        // down, so it must hold an Activity.
        View view = LayoutInflater.from((Context) dialogHolder.addedFragments).inflate(com.netease.qin.R.layout.dialog_cache_manage, null);
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) dialogHolder.addedFragments,
                com.netease.qin.R.style.Widget_App_BaseAlertDialogStyle).setView(view);
        // Back presses and outside touches do not dismiss this dialog, so it can only be left
        // through its buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        NullChecks.checkExpressionNotNull(dialog, "Builder(context, R.style\u2026se)\n            .create()");
        TextView cacheManageTitle = (TextView) view.findViewById(ViewIds.cacheManageTitle);
        NullChecks.checkExpressionNotNull(cacheManageTitle, "cacheManageTitle");
        ViewExtensionsKt.applyTextStroke(cacheManageTitle);
        Button negativeButton = (Button) view.findViewById(ViewIds.negativeButton);
        NullChecks.checkExpressionNotNull(negativeButton, "negativeButton");
        ViewExtensionsKt.applyTextStroke(negativeButton);
        ((Button) view.findViewById(ViewIds.negativeButton)).setOnClickListener(new DialogClickListener2(dialogHolder, dialog));
        Button positiveButton = (Button) view.findViewById(ViewIds.positiveButton);
        NullChecks.checkExpressionNotNull(positiveButton, "positiveButton");
        ViewExtensionsKt.applyTextStroke(positiveButton);
        ((Button) view.findViewById(ViewIds.positiveButton)).setOnClickListener(new PositiveButtonClickListener(dialogHolder, dialog));
        // The width is set after show(), because before that the dialog still sets up its own
        // window layout and would override it.
        dialog.show();
        Point displaySize = new Point();
        ((Activity) dialogHolder.addedFragments).getWindowManager().getDefaultDisplay().getSize(displaySize);
        // The dialog uses 75% of the screen width, e.g. 1080 px gives 810 px. The height wraps the
        // content.
        int width = (int) (displaySize.x * 0.75f);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import android.view.View;
import android.widget.TextView;

import com.netease.boo.model.Child;
import com.netease.boo.ui.MainActivity;
import android.content.Intent;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainActivityClickListener extends Lambda
implements Function1 {
    public final MainActivity activity;

    @Override
    public Object invoke(Object object) {
        Intrinsics.checkNotNullParameter((View) object, "it");
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        Objects.requireNonNull(appPreferences);
        // Stores the local growth entry guide flag as false
        appPreferences.setLocalGrowthEntryGuide(false);
        // The view is stopped and hidden only when present. A null field is skipped.
        TextView textView = this.activity.blessingDialogHelper;
        if (textView != null) {
            textView.clearAnimation();
            ViewExtensionsKt.setGone(textView);
        }
        // With no current child, the growth record screen is opened with a null child id.
        Child child = ChildrenRepository.INSTANCE.getCurrentChild();
        String childId = child != null ? child.getId() : null;
        // The growth records screen (the tags part's) is opened by its class name.
        Intent intent = new Intent().setClassName(this.activity, "com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity");
        if (childId != null) {
            intent.putExtra("growth_child_id", childId);
        }
        this.activity.launchActivity(intent, null);
        // The drawer is closed only after the launch has been requested.
        MainActivity.closeDrawerLater(this.activity);
        return Unit.INSTANCE;
    }

    public MainActivityClickListener(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}

/*
 * Click handler on the main screen that opens the growth-record info page for the current child.
 * It first clears the local growth entry guide flag and stops and hides the blessing view. It then
 * launches the page and finally asks the activity to close its drawer.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.netease.boo.model.Child;
import com.netease.boo.ui.MainActivity;
import com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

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
        // The blessing view may be null, so it is only stopped and hidden when it exists.
        TextView textView = this.activity.blessingDialogHelper;
        if (textView != null) {
            textView.clearAnimation();
            ViewExtensionsKt.setGone(textView);
        }
        Child child = ChildrenRepository.INSTANCE.getCurrentChild();
        // If there is no current child, the page is launched with a null child id.
        String childId = child != null ? child.getId() : null;
        GrowthRecordInfoActivity.Companion.launch(this.activity, null, null, childId);
        MainActivity.closeDrawerLater(this.activity);
        return Unit.INSTANCE;
    }

    public MainActivityClickListener(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}

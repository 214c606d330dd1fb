/*
 * Updates MainActivity's side panel for the current child and then opens the drawer. The tags and
 * growth entries are shown only for a CONFIRMED child, and the recycle bin only with
 * MEMBER_MODIFY. When growth is visible and the guide preference is set, a guide bubble is
 * attached once and kept in the activity's blessingDialogHelper field, which stops repeat calls
 * from adding another.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.netease.boo.model.Child;
import com.netease.boo.model.ConfirmStatus;
import com.netease.boo.ui.MainActivity;
import com.netease.qin.R;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class ChildChangeHandler extends Lambda implements Function1 {
    /**
     * The activity whose cached views and blessingDialogHelper field are read and changed on each
     * invocation.
     */
    public final MainActivity activity;

    public ChildChangeHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Child: any other type fails the cast, and null fails the check
        // that follows.
        Child child = (Child) obj;
        Intrinsics.checkNotNullParameter(child, "currentChild");
        MainActivity mainActivity = this.activity;
        TextView textView = (TextView) mainActivity.findCachedViewById(R.id.tagsGroupTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "tagsGroupTextView");
        // Tags and growth are shown only for a CONFIRMED
        // child. The recycle bin needs MEMBER_MODIFY.
        textView.setVisibility(child.getStatus() == ConfirmStatus.CONFIRMED ? View.VISIBLE : View.GONE);
        TextView textView2 = (TextView) mainActivity.findCachedViewById(R.id.recycleBinTextView);
        Intrinsics.checkNotNullExpressionValue(textView2, "recycleBinTextView");
        textView2.setVisibility(child.hasPermissions(MemberRole.MEMBER_MODIFY) ? View.VISIBLE : View.GONE);
        TextView textView3 = (TextView) mainActivity.findCachedViewById(R.id.growthTextView);
        Intrinsics.checkNotNullExpressionValue(textView3, "growthTextView");
        textView3.setVisibility(child.getStatus() == ConfirmStatus.CONFIRMED ? View.VISIBLE : View.GONE);
        // Visibility is read back from the view, which matches the CONFIRMED test just applied, so
        // the bubble only appears when the growth entry is on screen.
        TextView growthTextView = (TextView) mainActivity.findCachedViewById(R.id.growthTextView);
        Intrinsics.checkNotNullExpressionValue(growthTextView, "growthTextView");
        if ((growthTextView.getVisibility() == View.VISIBLE ? 1 : 0) !=0) {
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            Objects.requireNonNull(appPreferences);
            // Requires the preference to be true and no bubble to exist yet; after the first
            // bubble is stored in blessingDialogHelper, later calls skip this block.
            if (appPreferences.getLocalGrowthEntryGuide() && mainActivity.blessingDialogHelper == null) {
                BubbleTextView bubbleTextView = new BubbleTextView(mainActivity, null, 0, 1, 6);
                mainActivity.blessingDialogHelper = bubbleTextView;
                Intrinsics.checkNotNull(bubbleTextView);
                bubbleTextView.setText(mainActivity.getString(R.string.function_guide_growth_entry));
                ((ViewGroup) mainActivity.findViewById(R.id.sideBarPanelLayout)).addView(mainActivity.blessingDialogHelper);
                TextView textView6 = mainActivity.blessingDialogHelper;
                Intrinsics.checkNotNull(textView6);
                // The bubble points at the growth entry once it is laid out; both offsets come from
                // its width.
                textView6.post(() -> {
                    BubbleTextView bubble = mainActivity.blessingDialogHelper;
                    int longTextWidth = bubble.getWidth();
                    // For a measured width of 200 px, the horizontal offset passed is 172 and the
                    // bubble offset set below is 150; the vertical offset is 24 dp converted to
                    // pixels and negated.
                    bubble.showAt(mainActivity.findViewById(R.id.growthTextView), longTextWidth * 0.86f,
                            -AppUtils.dpToPxRaw(mainActivity.getResources(), 24f), 1);
                    bubble.setBubbleOffset((int) (longTextWidth * 0.75));
                });
            }
        }
        DrawerLayout drawerLayout = (DrawerLayout) this.activity.findCachedViewById(R.id.mainDrawLayout);
        // The drawer is opened on every call, after all visibility changes, and is skipped only
        // when the cached lookup returns null.
        if (drawerLayout != null) {
            // If no view is found for that gravity, openDrawer throws an
            // IllegalArgumentException.
            drawerLayout.openDrawer(Gravity.START);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Bottom sheet offering a VIP upgrade. Its fixed settings give an empty title and done text,
 * close-style navigation, a rounded background and the upgrade layout. Once the content view
 * exists, the title and button text get a stroke. The button runs the optional upgrade callback
 * and then dismisses the sheet. findCachedView memoizes view lookups by id, and the cache is
 * emptied when the view is destroyed or clearViewCache is called.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeVipDialog extends BaseBottomSheet {

    public final String title = "";

    public final int layoutResId = R.layout.dialog_bottom_upgrade_vip;

    public final NavigationType closeMode = NavigationType.CLOSE;

    public final String subtitle = "";

    public final BackgroundShape radiusMode = BackgroundShape.RADIUS;

    /**
     * Optional. When it is null, the button only dismisses the sheet.
     */
    public Function0<Unit> onUpgradeClick;

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public int getContentLayoutId() {
        return layoutResId;
    }

    @Override
    public com.netease.boo.util.view.BaseBottomSheet.NavigationType getNavigationType() {
        return closeMode;
    }

    @Override
    public String getDoneText() {
        return subtitle;
    }

    @Override
    public com.netease.boo.util.view.BaseBottomSheet.BackgroundShape getBackgroundShape() {
        return radiusMode;
    }

    @Override
    public void onContentViewCreated(View inflateView) {
        Intrinsics.checkNotNullParameter(inflateView, "inflateView");
        ViewExtensionsKt.applyTextStroke((TextView) inflateView.findViewById(R.id.titleTextView));
        ViewExtensionsKt.applyTextStroke((Button) inflateView.findViewById(R.id.upgradeVipButton));
        Button upgradeVipButton = (Button) inflateView.findViewById(R.id.upgradeVipButton);
        ViewExtensionsKt.setClickAction(upgradeVipButton, __ -> {
            // The callback runs before dismiss().
            Function0<Unit> onUpgradeClick = this.onUpgradeClick;
            if (onUpgradeClick != null) {
                onUpgradeClick.invoke();
            }

            dismiss();

            return Unit.INSTANCE;
        });
    }

    /**
     * Views found in the current content view, keyed by id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View findCachedView(int containerId) {
        Map<Integer, View> cache = this.viewCache;
        View result = cache.get(containerId);

        if (result != null) return result;

        final View view = getView();

        // Before a view exists, or after it is gone, lookups return null and cache nothing.
        if (view == null) {
            return null;
        }

        View containerView = view.findViewById(containerId);
        // Only views that were found are cached, so an absent id is looked up again on the next
        // call.
        if (containerView != null) {
            cache.put(containerId, containerView);
        } else {
            containerView = null;
        }

        return containerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so that views of the destroyed view tree are not handed out later.
        viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
}

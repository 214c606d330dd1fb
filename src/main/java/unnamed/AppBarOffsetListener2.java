/*
 * Reacts to each offset change of an app bar by updating the owning TimeFragment's views. The
 * offset is 0 when the bar is fully expanded and becomes negative as it collapses. Pull-to-refresh
 * is turned on only at a non-negative offset. The top title fades in once the header image has
 * scrolled fully away and is hidden otherwise. The floating window is dimmed or restored depending
 * on scroll direction. The fragment's refresh layout and both bindings must be set before the
 * first callback, or an uninitialized-property exception is thrown.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
    public final TimeFragment fragment;

    public AppBarOffsetListener2(TimeFragment timeFragment) {
        this.fragment = timeFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        TimeFragment timeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(timeFragment, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = timeFragment.currentRefreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentRefreshLayout");
            throw null;
        }
        // Refresh is allowed only when the bar is fully expanded at offset 0; any collapse gives a
        // negative offset and disables it.
        swipeRefreshLayout.setEnabled(i >= 0);
        float f = (float) i;
        TimeLayoutBinding timeBinding = timeFragment.timeBinding;
        if (timeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeBinding");
            throw null;
        }
        // Show the top title once the header has scrolled out of view.
        if (f <= (-((float) timeBinding.timeHeaderImageLayout.getRoot().getHeight()))) {
            TimeFragmentBinding viewBinding = timeFragment.viewBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            LinearLayout linearLayout = viewBinding.timeTopTitleLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "viewBinding.timeTopTitleLayout");
            ViewExtensionsKt.fadeIn(linearLayout);
        } else {
            TimeFragmentBinding viewBinding2 = timeFragment.viewBinding;
            if (viewBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            LinearLayout linearLayout2 = viewBinding2.timeTopTitleLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "viewBinding.timeTopTitleLayout");
            ViewExtensionsKt.setInvisible(linearLayout2);
        }
        // floatingWindowHeight holds the offset from the last direction change, so the sign of the
        // difference gives the scroll direction. Example: a stored -10 and a new -30 give -20, so
        // the window is dimmed and -30 is stored.
        int i2 = i - timeFragment.floatingWindowHeight;
        if (i2 < 0) {
            timeFragment.dimFloatingWindow();
            timeFragment.floatingWindowHeight = i;
        } else if (i2 > 0) {
            timeFragment.restoreFloatingWindow();
            timeFragment.floatingWindowHeight = i;
        }
    }
}

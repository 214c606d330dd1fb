package unnamed;

import android.view.View;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each scroll event overwrites the value of the shared Ref.BooleanRef, so whoever holds it reads only the
 * latest top state.
 */
public final class ScrollToTopListener implements View.OnScrollChangeListener {
    public final Ref.BooleanRef isScrollToTop;

    public ScrollToTopListener(Ref.BooleanRef isScrollToTop) {
        this.isScrollToTop = isScrollToTop;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Ref.BooleanRef isScrollToTop = this.isScrollToTop;
        Intrinsics.checkNotNullParameter(isScrollToTop, "$isScrollToTop");
        // The view counts as scrolled to the top only while its vertical offset is zero
        isScrollToTop.element = scrollY == 0;
    }
}

package unnamed;

import android.view.View;

/**
 * Each scroll event overwrites field a of the shared j92, so whoever holds it reads only the
 * latest top state.
 */
public final class ScrollToTopListener implements View.OnScrollChangeListener {
    public final j92 isScrollToTop;

    public ScrollToTopListener(j92 isScrollToTop) {
        this.isScrollToTop = isScrollToTop;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        j92 isScrollToTop = this.isScrollToTop;
        ei0.e(isScrollToTop, "$isScrollToTop");
        // The view counts as scrolled to the top only while its vertical offset is zero
        isScrollToTop.a = scrollY == 0;
    }
}

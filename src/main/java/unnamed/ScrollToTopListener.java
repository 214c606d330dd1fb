package unnamed;

import android.view.View;

/**
 * Each scroll event overwrites the value of the shared SerializableBoolean, so whoever holds it reads only the
 * latest top state.
 */
public final class ScrollToTopListener implements View.OnScrollChangeListener {
    public final SerializableBoolean isScrollToTop;

    public ScrollToTopListener(SerializableBoolean isScrollToTop) {
        this.isScrollToTop = isScrollToTop;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SerializableBoolean isScrollToTop = this.isScrollToTop;
        ei0.e(isScrollToTop, "$isScrollToTop");
        // The view counts as scrolled to the top only while its vertical offset is zero
        isScrollToTop.value = scrollY == 0;
    }
}

package unnamed;

import com.netease.boo.ui.quickLocate.QuickLocateCategory;

/** A blank row of the search results, [height] pixels high, between groups. */
public final class SearchResultFillViewItem extends QuickLocateHolder {
    public final int height;

    public SearchResultFillViewItem(int height) {
        super(QuickLocateCategory.FILL_VIEW);
        this.height = height;
    }
}

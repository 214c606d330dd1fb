/*
 * Quick-locate search result in the TAG_LIST category that wraps a list of highlighted location
 * items. Equality, hash and string form depend only on that list, which is compared element by
 * element.
 */
package unnamed;

import com.netease.boo.ui.quickLocate.QuickLocateCategory;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultTagListItem extends QuickLocateHolder {

    public final List<HighlightedLocationItem> tagList;

    public SearchResultTagListItem(List<HighlightedLocationItem> tagList) {
        super(QuickLocateCategory.TAG_LIST);
        this.tagList = tagList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchResultTagListItem)) return false;
        SearchResultTagListItem o = (SearchResultTagListItem) other;
        if (!Intrinsics.areEqual(this.tagList, o.tagList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is just the list's own hash, so equal lists give equal hashes, as equals
        // requires.
        int result = tagList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final List<HighlightedLocationItem> list = tagList;
        return "SearchResultTagListItem(tagList=" + list + ")";
    }
}

/*
 * Immutable value for one grouped quick-locate search entry in the GROUP category, identified by a
 * group time and a child birth time, both in milliseconds.
 */
package unnamed;

import com.netease.boo.ui.quickLocate.QuickLocateCategory;

public final class SearchResultGroupItem extends QuickLocateHolder {
    public final long groupTimeLocalMills;
    public final long childBirthTimeMillis;

    public SearchResultGroupItem(long groupTimeLocalMills, long childBirthTimeMillis) {
        super(QuickLocateCategory.GROUP);
        this.groupTimeLocalMills = groupTimeLocalMills;
        this.childBirthTimeMillis = childBirthTimeMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResultGroupItem)) {
            return false;
        }
        SearchResultGroupItem searchResultGroupItem = (SearchResultGroupItem)obj;
        // Equal only when both timestamps match, which keeps equals consistent with hashCode.
        return this.groupTimeLocalMills == searchResultGroupItem.groupTimeLocalMills
                ? this.childBirthTimeMillis == searchResultGroupItem.childBirthTimeMillis
                : false;
    }

    @Override
    public int hashCode() {
        // Example: groupTimeLocalMills 1 and childBirthTimeMillis 2 give 2 + 1 * 31 = 33.
        return Long.hashCode(this.childBirthTimeMillis)
                + Long.hashCode(this.groupTimeLocalMills) * 31;
    }

    @Override
    public String toString() {
        return "SearchResultGroupItem(groupTimeLocalMills=" + this.groupTimeLocalMills + ", childBirthTimeMillis="
                + this.childBirthTimeMillis + ")";
    }
}

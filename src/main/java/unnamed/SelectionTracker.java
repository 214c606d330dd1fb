/*
 * Tracks which items are selected across groups that each own an index range from start up to but
 * not including end. selectItem and deselectItem find the group for an index, flip the item's flag
 * and add or drop the item in items and selectedIds by its getKey value. They then update the
 * group's selectedCount and flag the group when every selectable item in it is selected. setGroups
 * installs a new group list and forgets the selection; clearAll resets flags, selection and counts
 * but keeps the groups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
* Selection tracker for items arranged in groups.
* Not thread safe.
* When select or deselect item, call {@link #selectItem} or {@link #deselectItem}
* Otherwise it may not handle input items correct
* maxItemCount: maximum elements that can be selected, null for variable size
*/
public final class SelectionTracker<ITEM extends ListItem & Selectable & Displayable, GROUP extends ListItem & Selectable> {
    /**
     * selectItem refuses a new item once size() reaches this count; null means no limit.
     */
    public final Integer maxItemCount;
    /**
     * Selected items in selection order, at most one per key.
     */
    public final List<ITEM> items;
    /**
     * Keys of selected items; selectItem checks it to ignore repeats.
     */
    public final Set<String> selectedIds;
    public final List<GroupInfo<GROUP>> groups;
    public final List<Integer> groupIndices;

    public SelectionTracker() {
        this(null);
    }

    public SelectionTracker(Integer maxItemCount) {
        this.maxItemCount = maxItemCount;
        items = new ArrayList<>();
        selectedIds = new LinkedHashSet<>();
        groups = new ArrayList<>();
        groupIndices = new ArrayList<>();
        // Starts with no groups, so findGroup, and with it selectItem and deselectItem, throws
        // until setGroups supplies ranges.
        setGroups(EmptyList.INSTANCE);
    }


    /** Simple data class to hold data used to track status of a group in SelectionTracker. The data
    * in GroupInfo should be strictly consistent with groupData. Do not modify it yourself !
    */
    public static final class GroupInfo<GROUP> {
        /**
         * First index covered by the group, inclusive; the selection methods return it.
         */
        public final int start;
        /**
         * End of the group's range, exclusive, as findGroup tests it.
         */
        public final int end;
        public final GROUP data;
        public final int selectableItemCount;
        /**
         * Changed by selectItem, deselectItem and clearAll, and compared with selectableItemCount
         * to set the group's flag.
         */
        public int selectedCount;

        public GroupInfo(int start, int end, GROUP data, int selectableItemCount, int selectedCount) {
            this.start = start;
            this.end = end;
            this.data = data;
            this.selectableItemCount = selectableItemCount;
            this.selectedCount = selectedCount;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof GroupInfo)) {
                return false;
            } else {
                GroupInfo other = (GroupInfo) o;
                if (this.start != other.start) {
                    return false;
                } else if (this.end != other.end) {
                    return false;
                } else if (!Intrinsics.areEqual(this.data, other.data)) {
                    return false;
                } else if (this.selectableItemCount != other.selectableItemCount) {
                    return false;
                } else {
                    return this.selectedCount == other.selectedCount;
                }
            }
        }


        @Override
        public int hashCode() {
            // Mixes the same five fields that equals compares, with a null data counting as 0.
            int result = (this.start * 31 + this.end) * 31;
            GROUP data = this.data;
            return ((result + (data == null ? 0 : data.hashCode())) * 31 + this.selectableItemCount) * 31 + this.selectedCount;
        }


        @Override
        public String toString() {
            int start = this.start;
            int end = this.end;
            GROUP data = this.data;
            int selectableItemCount = this.selectableItemCount;
            int selectedCount = this.selectedCount;
            return "GroupInfo(start=" + start + ", end=" + end + ", data=" + data + ", selectableItemCount=" + selectableItemCount + ", selectedCount=" + selectedCount + ")";
        }
    }

    public final void addOrReplaceItem(ITEM item) {
        // Linear search by key. A match is replaced at its index so selection order holds,
        // otherwise the item is appended; re-adding an existing key leaves the set unchanged.
        Iterator<ITEM> iterator = items.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            ITEM existing = iterator.next();
            if (Intrinsics.areEqual(((Displayable) existing).getKey(), ((Displayable) item).getKey())) {
                break;
            }

            ++index;
        }

        if (index >= 0) {
            items.set(index, item);
        } else {
            items.add(item);
        }

        selectedIds.add(((Displayable) item).getKey());
    }

    public final void clearAll() {
        Iterator<ITEM> iterator = items.iterator();

        while (iterator.hasNext()) {
            ITEM item = iterator.next();
            ((Selectable) item).setFlag(false);
        }

        items.clear();
        selectedIds.clear();

        // Group flags and counts are reset, but the groups themselves stay installed.
        for (GroupInfo<GROUP> group : groups) {
            group.selectedCount = 0;
            ((Selectable) group.data).setFlag(false);
        }

        groupIndices.clear();
    }

    public final int deselectItem(ITEM item, int itemIndexInGroup) {
        Intrinsics.checkNotNullParameter(item, "item");
        GroupInfo<GROUP> group = findGroup(itemIndexInGroup);
        // If isActive() returns false, nothing changes and only the group start is returned.
        if (!((Selectable) item).isActive()) {
            return group.start;
        } else {
            ((Selectable) item).setFlag(false);
            removeItem(item);
            group.selectedCount -= 1;
            ((Selectable) group.data).setFlag(group.selectedCount == group.selectableItemCount);
            return group.start;
        }
    }

    /**
     * Returns the first group whose range holds the index; e.g. with groups 0 to 3 and 3 to 7,
     * index 3 lands in the second. An index outside every range, or no groups at all, throws
     * IllegalArgumentException.
     */
    public final GroupInfo<GROUP> findGroup(int internalIndex) {
        GroupInfo<GROUP> found = null;
        Iterator<GroupInfo<GROUP>> iterator = groups.iterator();
        while (iterator.hasNext()) {
            GroupInfo<GROUP> group = iterator.next();
            if (internalIndex >= group.start && internalIndex < group.end) {
                found = group;
                break;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("index overflown " + internalIndex);
        } else {
            return found;
        }
    }

    public final boolean isEmpty() {
        return this.size() == 0;
    }

    public final int size() {
        return items.size();
    }

    public final void removeItem(ITEM item) {
        Iterator<ITEM> iterator = items.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            ITEM existing = iterator.next();
            if (Intrinsics.areEqual(((Displayable) existing).getKey(), ((Displayable) item).getKey())) {
                break;
            }

            ++index;
        }

        // An unknown key leaves items as they are, and removing it from the set is then a no-op.
        if (index >= 0) {
            items.remove(index);
        }

        selectedIds.remove(((Displayable) item).getKey());
    }

    public final void setGroups(List<GroupInfo<GROUP>> groupInfoList) {
        Intrinsics.checkNotNullParameter(groupInfoList, "groupInfoList");
        // Only clears the collections and leaves item and group flags alone. The given GroupInfo
        // objects are added themselves, so later selectedCount changes show up in the caller's
        // instances.
        items.clear();
        selectedIds.clear();
        groups.clear();
        groups.addAll(groupInfoList);
    }

    public final Integer selectItem(ITEM item, int itemIndexInGroup) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The group is looked up first, so an out-of-range index throws even for an already
        // selected item.
        GroupInfo<GROUP> group = findGroup(itemIndexInGroup);
        if (selectedIds.contains(((Displayable) item).getKey())) {
            return group.start;
        } else {
            int itemIndex = size();
            Integer maxCount = this.maxItemCount;
            // E.g. with maxItemCount 2 and two items selected, this returns null and changes
            // nothing; a key already selected returns the group start without touching the count.
            if (maxCount == null || itemIndex < maxCount) {
                ((Selectable) item).setFlag(true);
                addOrReplaceItem(item);
                ++group.selectedCount;
                ((Selectable) group.data).setFlag(group.selectedCount == group.selectableItemCount);
                return group.start;
            } else {
                return null;
            }
        }
    }
}

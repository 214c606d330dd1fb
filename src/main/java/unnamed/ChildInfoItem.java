/*
 * Wraps a Child as a list entry tagged CHILD_INFO whose equality and hash code depend only on the
 * wrapped child, so two entries holding equal children count as the same entry.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.jvm.internal.Intrinsics;

public final class ChildInfoItem extends ListItem {
    public final Child child;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ChildInfoItem))
            return false;
        ChildInfoItem childInfoItem = (ChildInfoItem) o;
        return Intrinsics.areEqual(this.child, childInfoItem.child);
    }

    public int hashCode() {
        return this.child.hashCode();
    }

    public String toString() {
        return "ChildInfoItem(currentChild=" + this.child + ')';
    }

    public ChildInfoItem(Child child) {
        super(ItemType.CHILD_INFO);
        this.child = child;
    }
}

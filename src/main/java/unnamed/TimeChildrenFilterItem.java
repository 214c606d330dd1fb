/*
 * Filter entry that pairs a Child with selected and selectable flags, with equals, hashCode and
 * toString over those three fields. The four-argument constructor follows Kotlin's
 * default-argument mask, which the shorter constructors call with 0. isFull takes no part in
 * equality, hashing or toString, and no constructor sets it.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.jvm.internal.Intrinsics;

public final class TimeChildrenFilterItem implements Selectable {
    public final Child child;
    public boolean selected;
    public boolean selectable;
    /** The child's album has no room for what is copied into it (the copy sheet's VIP gate). */
    public boolean isFull;

    public TimeChildrenFilterItem(Child child, boolean selected,
                                  boolean selectable, int defaults) {
        // Bits in defaults mark arguments that take their default value
        if ((defaults & 2) != 0) {
            selected = false;
        }
        if ((defaults & 4) != 0) {
            selectable = true;
        }

        this.child = child;
        this.selected = selected;
        this.selectable = selectable;
    }

    /** The defaults of the Kotlin callers: not selected, selectable. */
    public TimeChildrenFilterItem(Child child) {
        this(child, false, true, 0);
    }

    /**
     * selectable defaults to true.
     */
    public TimeChildrenFilterItem(Child child, boolean selected) {
        this(child, selected, true, 0);
    }

    public TimeChildrenFilterItem(Child child, boolean selected, boolean selectable) {
        this(child, selected, selectable, 0);
    }

    /**
     * Changing selected changes equals and hashCode, so take an item out of any hash-based
     * collection before toggling it.
     */
    public void setFlag(boolean flag) {
        this.selected = flag;
    }

    /**
     * Reports selectable, while isActive below reports selected.
     */
    public boolean isAttached() {
        return this.selectable;
    }

    public boolean isActive() {
        return this.selected;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeChildrenFilterItem)) {
            return false;
        } else {
            TimeChildrenFilterItem item = (TimeChildrenFilterItem) other;
            // Intrinsics.areEqual is null-safe, so two items whose child is null can still be
            // equal.
            if (!Intrinsics.areEqual(this.child, item.child)) {
                return false;
            } else if (this.selected != item.selected) {
                return false;
            } else {
                return this.selectable == item.selectable;
            }
        }
    }

    public int hashCode() {
        // A null child hashes to 0, matching the null-safe check in equals.
        int result = this.child == null ? 0 : this.child.hashCode();
        result = result * 31 + (this.selected ? 1 : 0);
        return result * 31 + (this.selectable ? 1 : 0);
    }

    public String toString() {
        Child child = this.child;
        boolean selected = this.selected;
        boolean selectable = this.selectable;
        return "TimeChildrenFilterItem(child=" + child + ", selected=" + selected + ", selectable=" + selectable + ")";
    }
}

/*
 * Iterates a ViewGroup's children by position, reading the child count again on each hasNext.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewChildIterator implements Iterator, KotlinIteratorMarker {
    public int index;
    public final ViewGroup viewGroup;

    public ViewChildIterator(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.viewGroup.getChildCount();
    }

    @Override
    public View next() {
        ViewGroup viewGroup = this.viewGroup;
        int i = this.index;
        this.index = i + 1;
        // index advances first, so the position is consumed even when getChildAt returns null,
        // which ends in IndexOutOfBoundsException.
        View childAt = viewGroup.getChildAt(i);
        if (childAt != null) {
            return childAt;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public void remove() {
        ViewGroup viewGroup = this.viewGroup;
        // Removes the child that next last returned and moves index back one, since later children
        // shift down and would otherwise be skipped.
        int i = this.index - 1;
        this.index = i;
        viewGroup.removeViewAt(i);
    }
}

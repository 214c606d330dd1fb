/*
 * A live view of a backing collection that shows only the elements the predicate accepts. The view
 * holds a reference to the backing collection, so reads and writes go straight through to it.
 * Queries such as size, isEmpty and contains rescan or probe the backing collection on each call,
 * so size costs a full pass every time. Adds must pass the predicate, and each removal path
 * removes only accepted elements, so rejected ones are left in place.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public class FilteredCollection<E> extends AbstractCollection<E> {

    public final Collection<E> unfiltered;
    public final FilterPredicate<? super E> predicate;

    public FilteredCollection(Collection<E> unfiltered, FilterPredicate<? super E> predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public boolean add(E element) {
        Checks.checkArgument(predicate.apply(element));
        return unfiltered.add(element);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Every element is checked before any is added, so a failing check anywhere in the
        // argument leaves the backing collection unchanged instead of partly filled.
        for (E element : collection) {
            Checks.checkArgument(predicate.apply(element));
        }
        return unfiltered.addAll(collection);
    }

    @Override
    public void clear() {
        // Removes every element the predicate accepts from the backing collection.
        if (unfiltered instanceof RandomAccess && unfiltered instanceof List) {
            List<E> list = (List<E>) unfiltered;
            Objects.requireNonNull(predicate);
            // to is the write index: rejected (kept) elements are compacted toward the front, so
            // [0, to) ends up holding exactly them; e.g. [a1, b, a2, c] with a's accepted copies b
            // to 0 and c to 1, giving to = 2, and the tail clear leaves [b, c].
            int to = 0;
            for (int from = 0; from < list.size(); from++) {
                E element = list.get(from);
                if (!predicate.apply(element)) {
                    // When nothing has been dropped yet the element is already in place, so the
                    // set is skipped.
                    if (from > to) {
                        try {
                            list.set(to, element);
                        } catch (UnsupportedOperationException | IllegalArgumentException e) {
                            // If the list refuses set, the remaining work goes to the helper with
                            // the current write and read positions, and the method returns without
                            // reaching the sublist clear.
                            IterableUtils.removeRemainingMatches(list, predicate, to, from);
                            return;
                        }
                    }
                    to++;
                }
            }
            // Everything from to onward is either an accepted element or a stale copy of one
            // already moved forward.
            list.subList(to, list.size()).clear();
        } else {
            // Lists without random access and all other collections are walked with their own
            // iterator, removing accepted elements one at a time.
            Iterator<E> itr = unfiltered.iterator();
            Objects.requireNonNull(predicate);
            while (itr.hasNext()) {
                if (predicate.apply(itr.next())) {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public boolean contains(@CheckForNull Object element) {
        Collection<E> unfiltered = this.unfiltered;
        Objects.requireNonNull(unfiltered);
        boolean result;
        // Backing collections that reject the argument's type or a null by throwing are treated as
        // not containing it.
        try {
            result = unfiltered.contains(element);
        } catch (NullPointerException | ClassCastException e) {
            result = false;
        }
        @SuppressWarnings("unchecked") // element is an E if the unfiltered collection contains it
        E e = (E) element;
        // The && short-circuits, so the predicate only receives element after the backing
        // collection has reported containing it, which is what makes the unchecked cast hold.
        return result && predicate.apply(e);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // any stops at the first accepted element, so an early match keeps this from scanning the
        // whole backing collection.
        return !any(unfiltered, predicate);
    }

    @Override
    public Iterator<E> iterator() {
        Iterator<E> itr = unfiltered.iterator();
        Objects.requireNonNull(itr);
        Objects.requireNonNull(predicate);
        return new FilteringIterator(itr, predicate);
    }

    @Override
    public boolean remove(@CheckForNull Object element) {
        // contains runs first, so an element the view hides is never removed; the backing remove
        // then drops a single matching occurrence.
        return contains(element) && unfiltered.remove(element);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        Iterator<E> itr = unfiltered.iterator();
        while (itr.hasNext()) {
            E e = itr.next();
            // Only accepted elements are candidates, so rejected ones stay even when the argument
            // collection contains them.
            if (predicate.apply(e) && collection.contains(e)) {
                itr.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean changed = false;
        Iterator<E> itr = unfiltered.iterator();
        while (itr.hasNext()) {
            E e = itr.next();
            // Rejected elements survive no matter what the argument collection holds; only
            // accepted ones missing from it are removed.
            if (predicate.apply(e) && !collection.contains(e)) {
                itr.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public int size() {
        int result = 0;
        for (E element : unfiltered) {
            if (predicate.apply(element)) {
                result++;
            }
        }
        return result;
    }

    @Override
    public Object[] toArray() {
        // The filtered elements are first copied into a new list, since the view's size is only
        // known after a full pass.
        return ListUtils.newArrayList(iterator()).toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return ListUtils.newArrayList(iterator()).toArray(array);
    }

    /**
     * Reports whether any element passes, stopping at the first match; index records where the
     * match was, but only its comparison with -1 decides the result.
     */
    private static <E> boolean any(Iterable<E> iter, FilterPredicate<? super E> predicate) {
        Iterator<E> itr = iter.iterator();
        Checks.checkNotNull(predicate, "predicate");
        int index = -1;
        int position = 0;
        while (itr.hasNext()) {
            E e = itr.next();
            if (predicate.apply(e)) {
                index = position;
                break;
            }
            position++;
        }
        return index != -1;
    }
}

/*
 * Base of immutable sets built from arrays through an open-addressing hash table. fromArrayDedup
 * removes duplicates by probing a power-of-two table, packing the unique elements into the front
 * of the given array. It sums their hashes as the set hash and returns the shared empty set, a
 * singleton, or a table-backed ImmutableSmallList. copyOf returns an existing instance where it
 * can; otherwise it rebuilds from an array. asList is built once and cached, and equals rejects
 * two table-backed sets early when their hashes differ.
 */
package unnamed;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.j2objc.annotations.RetainedWith;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

import javax.annotation.CheckForNull;

public abstract class ImmutableHashSet<E> extends ReadOnlyCollection<E> implements Set<E> {

    public static final int DEFAULT_FLAGS;

    @LazyInit
    @RetainedWith
    @CheckForNull
    public transient ImmutableList<E> asListCache;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Returns a power of two holding setSize at a load of at most 0.7. The highestOneBit step
     * gives the smallest power of two at or above setSize, and the loop doubles it while it is too
     * full. For example, 3 gives 4, and since 4*0.7=2.8<3 the result is 8. Sizes of 0 or 1 are
     * treated as 2. Large sizes are capped at 1073741824 slots, and sizes from 1073741824 up are
     * rejected.
     */
    public static int chooseTableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        if (setSize < 751619276) {
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while ((double) tableSize * 0.7 < (double) setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        } else {
            boolean flag = setSize < 1073741824;
            if (!flag) {
                throw new IllegalArgumentException("collection too large");
            }
            return 1073741824;
        }
    }

    /**
     * Only the first n entries of elements are read. The array is overwritten in place: unique
     * elements are packed to the front and the rest of the first n slots are set to null.
     */
    public static <E> ImmutableHashSet<E> fromArrayDedup(int n, Object... elements) {
        if (n != 0) {
            if (n == 1) {
                Object first = elements[0];
                Objects.requireNonNull(first);
                return (ImmutableHashSet) (new SingletonImmutableSet(first));
            } else {
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int uniques = 0;
                int hashCode = 0;

                int index;
                // The loop always finds an empty slot or an equal element, because the table's
                // load stays at or below 0.7.
                for (index = 0; index < n; ++index) {
                    Object element = elements[index];
                    CollectionPreconditions.checkElementNotNull(element, index);
                    int elementHash = element.hashCode();
                    int i = Hashing.smear(elementHash);

                    int location;
                    while (true) {
                        // Linear probing: the smeared hash is masked to a slot, and each collision
                        // with an unequal element moves one slot on.
                        location = i & mask;
                        Object value = table[location];
                        if (value == null) {
                            // uniques never exceeds index, so packing a new element to position
                            // uniques never overwrites an unread element.
                            elements[uniques] = element;
                            table[location] = element;
                            hashCode += elementHash;
                            ++uniques;
                            break;
                        }

                        if (value.equals(element)) {
                            break;
                        }

                        ++i;
                    }
                }

                Arrays.fill(elements, uniques, n, null);
                if (uniques == 1) {
                    Object onlyElement = elements[0];
                    Objects.requireNonNull(onlyElement);
                    return (ImmutableHashSet) (new SingletonImmutableSet(onlyElement));
                } else if (chooseTableSize(uniques) < tableSize / 2) {
                    return fromArrayDedup(uniques, elements);
                } else {
                    int length = elements.length;
                    // The array is trimmed when fewer than three quarters of its slots hold
                    // elements. For example, length 8 gives a limit of 4+2=6, so 5 unique elements
                    // are copied into an array of 5; otherwise the array is kept with its null
                    // tail.
                    boolean shouldScaleDown = uniques < (length >> 1) + (length >> 2);
                    Object[] maybeScaledElements;
                    if (shouldScaleDown) {
                        maybeScaledElements = Arrays.copyOf(elements, uniques);
                    } else {
                        maybeScaledElements = elements;
                    }
                    return (ImmutableHashSet<E>) new ImmutableSmallList(maybeScaledElements, hashCode, table, mask, uniques);
                }
            }
        } else {
            return (ImmutableHashSet<E>) ImmutableSmallList.EMPTY;
        }
    }

    public static <E> ImmutableHashSet<E> copyOf(Collection<? extends E> elements) {
        // Sorted sets and partial views are always copied, even when they are already an
        // ImmutableHashSet.
        if (elements instanceof ImmutableHashSet && !(elements instanceof SortedSet)) {
            ImmutableHashSet<E> set = (ImmutableHashSet) elements;
            if (!set.isPartialView()) {
                return set;
            }
        }

        // fromArrayDedup compacts this array in place; under the Collection.toArray contract it is
        // a new array not held by the source collection.
        Object[] array = elements.toArray();
        return fromArrayDedup(array.length, array);
    }

    public static <E> ImmutableHashSet<E> of(E e1, E e2, E e3) {
        // Equal arguments collapse; for example, of(a, a, b) yields a two-element set.
        return fromArrayDedup(3, e1, e2, e3);
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public ImmutableList<E> asList() {
        // The list is created on the first call and the same instance is returned afterwards.
        ImmutableList<E> maybeResult = this.asListCache;
        ImmutableList<E> result = maybeResult != null ? maybeResult : (this.asListCache = this.createAsList());
        return result;
    }

    public ImmutableList<E> createAsList() {
        return ImmutableList.asImmutableList(this.toArray());
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        } else {
            // Equal sets have equal hash codes, so two table-backed sets with different hashes are
            // rejected without comparing elements. Every other case goes to SetUtils.equalsImpl.
            if (object instanceof ImmutableHashSet && this instanceof ImmutableSmallList &&
                    object instanceof ImmutableSmallList && this.hashCode() != object.hashCode()) {
                return false;
            }

            return SetUtils.equalsImpl(this, object);
        }
    }

    @Override
    public int hashCode() {
        return SetUtils.hashCodeImpl(this);
    }
}

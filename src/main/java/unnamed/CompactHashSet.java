package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Set backed by two parallel arrays sorted by hash. Lookups binary-search the hash array, then
 * scan the neighbours that share the same hash. Elements with equal hashes always sit next to each
 * other.
 */
public final class CompactHashSet<E> implements Collection<E>, Set<E> {

	/**
	 * Free list of recycled 4-slot array pairs, guarded by the class lock and capped at 10
	 * entries. In each pooled values array, slot 0 links to the next pooled array and slot 1 holds
	 * its matching hashes array.
	 */
	public static Object[] smallPool;
	public static int smallPoolSize;

	/**
	 * Same free list as smallPool, but for 8-slot pairs.
	 */
	public static Object[] largePool;
	public static int largePoolSize;

	public static final int[] EMPTY_INTS = new int[0];
	public static final Object[] EMPTY_OBJECTS = new Object[0];

	public int[] hashes = EMPTY_INTS;
	public Object[] values = EMPTY_OBJECTS;

	public MapWrapper<E, E> mapWrapper;

	public int count = 0;

	/**
	 * Create a new empty set.  The initial capacity is 0, and it
	 * will grow once items are added to it.
	 */
	public CompactHashSet() {
	}

	/**
	 * Only pairs of length 4 or 8 are pooled; any other size is dropped. Slots from size-1 down to
	 * 2 are nulled, and slots 0 and 1 are overwritten with the pool links.
	 */
	public static void recycleArrays(int[] hashes, Object[] values, int size) {
		if (hashes.length == 8) {
			synchronized (CompactHashSet.class) {
				if (largePoolSize < 10) {
					values[0] = largePool;
					values[1] = hashes;
					// Dropping element references means a pooled array does not keep former
					// elements reachable.
					for (int i = (size - 1); i >= 2; i--) {
						values[i] = null;
					}
					largePool = values;
					largePoolSize++;
				}
			}
		} else if (hashes.length == 4) {
			synchronized (CompactHashSet.class) {
				if (smallPoolSize < 10) {
					values[0] = smallPool;
					values[1] = hashes;
					for (int i = (size - 1); i >= 2; i--) {
						values[i] = null;
					}
					smallPool = values;
					smallPoolSize++;
				}
			}
		}
	}

	/**
	 * Takes a pooled pair when size is 4 or 8 and that pool is non-empty, and otherwise allocates
	 * a new pair. The current arrays are replaced, so callers must hold the old ones first if they
	 * still need to copy from them.
	 */
	public final void allocArrays(final int size) {
		if (size == 8) {
			synchronized (CompactHashSet.class) {
				if (largePool != null) {
					final Object[] array = largePool;
					values = array;
					largePool = (Object[]) array[0];
					hashes = (int[]) array[1];
					// Clears the pool links so a reused array comes back with every slot null.
					array[1] = array[0] = null;
					largePoolSize--;
					return;
				}
			}
		} else if (size == 4) {
			synchronized (CompactHashSet.class) {
				if (smallPool != null) {
					final Object[] array = smallPool;
					values = array;
					smallPool = (Object[]) array[0];
					hashes = (int[]) array[1];
					array[1] = array[0] = null;
					smallPoolSize--;
					return;
				}
			}
		}
		hashes = new int[size];
		values = new Object[size];
	}

	/**
	 * Add the specified item to the set.
	 *
	 * @param value The object to add.
	 * @return {@code true} if this set did not already contain the specified element.
	 */
	@Override
	public boolean add(E value) {
		final int index;
		final int hash;
		if (value == null) {
			hash = 0;
			index = indexOfNull();
		} else {
			hash = value.hashCode();
			index = findIndex(value, hash);
		}
		if (index >= 0) {
			return false;
		}
		// A negative lookup result encodes the insertion point as ~index. For example, -3 means
		// insert at 2.
		final int indexToAdd = ~index;
		if (count >= hashes.length) {
			// Growth steps: a count of 0-3 gives 4 slots, 4-7 gives 8, and 8 or more grows by
			// half. For example, 12 grows to 18.
			int n = 4;
			if (count >= 8) {
				n = (count >> 1) + count;
			} else if (count >= 4) {
				n = 8;
			}
			final int[] oHashes = hashes;
			final Object[] oValues = values;
			allocArrays(n);
			if (hashes.length > 0) {
				System.arraycopy(oHashes, 0, hashes, 0, oHashes.length);
				System.arraycopy(oValues, 0, values, 0, oValues.length);
			}
			// The old pair goes to the pool only after copying, because recycling overwrites slots
			// 0 and 1.
			recycleArrays(oHashes, oValues, count);
		}
		// Shifting the tail right one slot keeps the hash array sorted.
		if (indexToAdd < count) {
			System.arraycopy(hashes, indexToAdd, hashes, indexToAdd + 1, count - indexToAdd);
			System.arraycopy(values, indexToAdd, values, indexToAdd + 1, count - indexToAdd);
		}
		hashes[indexToAdd] = hash;
		values[indexToAdd] = value;
		count++;
		return true;
	}

	/**
	 * Perform a {@link #add(Object)} of all values in <var>set</var>
	 *
	 * @param set The set from which to retrieve the values to add.
	 * @return {@code true} if this array changed.
	 */
	@Override
	public boolean addAll(Collection<? extends E> set) {
		// Sizes for the case where every incoming element is new, so duplicates leave spare
		// capacity. The pool only applies when N is exactly 4 or 8.
		final int N = count + set.size();
		if (hashes.length < N) {
			final int[] oHashes = hashes;
			final Object[] oValues = values;
			allocArrays(N);
			if (count > 0) {
				System.arraycopy(oHashes, 0, hashes, 0, count);
				System.arraycopy(oValues, 0, values, 0, count);
			}
			recycleArrays(oHashes, oValues, count);
		}
		boolean r = false;
		for (final E value : set) {
			r |= add(value);
		}
		return r;
	}

	/**
	 * Return whether the set contains the specified <var>value</var>.
	 *
	 * @param value The value to search for.
	 * @return Returns true if the value is contained in the set, else false.
	 */
	@Override
	public boolean contains(Object value) {
		return indexOf(value) >= 0;
	}

	/**
	 * Check whether a value exists in the set.
	 *
	 * @param key The value to check for.
	 * @return Returns the index of the value if it exists, else a negative integer.
	 */
	public int indexOf(Object key) {
		return key == null ? indexOfNull() : findIndex(key, key.hashCode());
	}

	/**
	 * Null is stored with hash 0. The binary search may land anywhere in the run of zero hashes,
	 * so both directions are scanned. A negative search result is returned as is, and add reads it
	 * as ~insertion point.
	 */
	public final int indexOfNull() {
		final int count = this.count;
		if (count == 0) {
			return -1;
		}
		final int index = ArrayUtils.binarySearchInts(hashes, count, 0);
		// bail early if not found
		if (index < 0) {
			return index;
		}
		if (values[index] == null) {
			return index;
		}
		int end;
		for (end = index + 1; end < count && hashes[end] == 0; end++) {
			if (values[end] == null) {
				return end;
			}
		}
		for (int i = index - 1; i >= 0 && hashes[i] == 0; i--) {
			if (values[i] == null) {
				return i;
			}
		}
		// When not found, the insertion point is just past the run of zero hashes.
		return ~end;
	}

	/**
	 * value must be non-null, since equals is called on it.
	 */
	public final int findIndex(Object value, int hash) {
		final int count = this.count;
		if (count == 0) {
			return -1;
		}
		final int index = ArrayUtils.binarySearchInts(hashes, count, hash);
		// bail early if not found
		if (index < 0) {
			return index;
		}
		if (value.equals(values[index])) {
			return index;
		}
		int end;
		for (end = index + 1; end < count && hashes[end] == hash; end++) {
			if (value.equals(values[end])) {
				return end;
			}
		}
		for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
			if (value.equals(values[i])) {
				return i;
			}
		}
		// When not found, the new element goes just after the run of equal hashes.
		return ~end;
	}

	/**
	 * Return whether the set contains all of the items in the
	 * <var>collection</var>
	 *
	 * @param collection The collection whose contents are to be checked
	 *                   against.
	 * @return Returns true if this set contains all elements of the
	 * provided collection.
	 */
	@Override
	public boolean containsAll(Collection<?> collection) {
		for (final Object o : collection) {
			if (!contains(o)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Remove all values from the set.
	 */
	@Override
	public void clear() {
		if (count != 0) {
			recycleArrays(hashes, values, count);
			hashes = EMPTY_INTS;
			values = EMPTY_OBJECTS;
			count = 0;
		}
	}

	/**
	 * This implementation returns false if the object is not a set, or
	 * if the sets have different sizes.  Otherwise, for each value in this
	 * set, it checks to make sure the value also exists in the other set.
	 * If any value doesn't exist, the method returns false; otherwise, it
	 * returns true.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof Set) {
			final Set<?> set = (Set<?>) object;
			if (count != set.size()) {
				return false;
			}

			// A NullPointerException or ClassCastException from the other set's contains is
			// treated as not equal.
			try {
				for (int i = 0; i < count; i++) {
					final Object mine = values[i];
					if (!set.contains(mine)) {
						return false;
					}
				}
			} catch (NullPointerException ignored) {
				return false;
			} catch (ClassCastException ignored) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * @return A {@link Set#hashCode()} compatible hashcode
	 */
	@Override
	public int hashCode() {
		final int[] hashes = this.hashes;
		int result = 0;
		final int count = this.count;
		for (int i = 0; i < count; i++) {
			result += hashes[i];
		}
		return result;
	}

	/**
	 * Returns {@code true} if the set contains no items.
	 */
	@Override
	public boolean isEmpty() {
		return count <= 0;
	}

	/**
	 * Returns an iterator over the values, backed by a lazily created key set view.
	 */
	@Override
	public Iterator<E> iterator() {
		// The view is created on first use and reused for later iterators.
		if (mapWrapper == null) {
			mapWrapper = (MapWrapper<E, E>) new ListMapView(this);
		}
		final MapWrapper<E, E> wrapper = mapWrapper;
		if (wrapper.keySet == null) {
			wrapper.keySet = wrapper.new KeySet();
		}
		return wrapper.keySet.iterator();
	}

	/**
	 * Remove a specified item from the set.
	 *
	 * @param value The item to remove.
	 * @return Returns true if the item was present in the set, else false.
	 */
	@Override
	public boolean remove(Object value) {
		final int index = indexOf(value);
		if (index >= 0) {
			removeAt(index);
			return true;
		}
		return false;
	}

	/**
	 * Remove all values in the specified collection from the set.
	 *
	 * @param collection The collection whose contents are to be used to
	 *                   remove values.
	 * @return Returns true if any values were removed from the set, else false.
	 */
	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean r = false;
		for (final Object o : collection) {
			r |= remove(o);
		}
		return r;
	}

	/**
	 * Remove an item from the set at a given index.
	 *
	 * @param index The index of the item to remove.
	 * @return Returns the item that was removed.
	 */
	public E removeAt(int index) {
		final Object old = values[index];
		if (count <= 1) {
			// Now empty.
			recycleArrays(hashes, values, count);
			hashes = EMPTY_INTS;
			values = EMPTY_OBJECTS;
			count = 0;
		} else {
			final int n = hashes.length;
			// Shrinks when capacity is above 8 and fewer than a third is used. The new size is 1.5
			// times count, but never below 8. For example, count 10 in 36 slots gives 15.
			if (n > 8 && count < hashes.length / 3) {
				// Shrunk enough to reduce size of arrays; never below 8.
				final int n2 = count > 8 ? count + (count >> 1) : 8;
				final int[] ohashes = hashes;
				final Object[] ovalues = values;
				allocArrays(n2);
				// Decremented only after allocArrays, because the copy bounds use the new count.
				count--;
				if (index > 0) {
					System.arraycopy(ohashes, 0, hashes, 0, index);
					System.arraycopy(ovalues, 0, values, 0, index);
				}
				if (index < count) {
					System.arraycopy(ohashes, index + 1, hashes, index, count - index);
					System.arraycopy(ovalues, index + 1, values, index, count - index);
				}
			} else {
				count--;
				if (index < count) {
					System.arraycopy(hashes, index + 1, hashes, index, count - index);
					System.arraycopy(values, index + 1, values, index, count - index);
				}
				// Clears the vacated last slot so the removed element is not retained.
				values[count] = null;
			}
		}
		return (E) old;
	}

	/**
	 * Remove all values that are not in the specified collection.
	 *
	 * @param collection The collection whose values are kept.
	 * @return Returns true if any values were removed from the set, else false.
	 */
	@Override
	public boolean retainAll(Collection<?> collection) {
		boolean r = false;
		// Walking backwards means the shifts done by removeAt never skip an entry that has not
		// been checked yet.
		for (int i = count - 1; i >= 0; i--) {
			if (!collection.contains(values[i])) {
				removeAt(i);
				r = true;
			}
		}
		return r;
	}

	/**
	 * Return the number of items in this set.
	 */
	@Override
	public int size() {
		return count;
	}

	/**
	 * Create a new array with the contents of the set.
	 *
	 * @return Returns a new array containing all of the items in the set.
	 */
	@Override
	public Object[] toArray() {
		final int count = this.count;
		final Object[] arr = new Object[count];
		System.arraycopy(values, 0, arr, 0, count);
		return arr;
	}

	/**
	 * Create a new array with the contents of the set.  If the supplied
	 * array is large enough to hold the data, it is used as the return value;
	 * otherwise, a new array is created with the same type of the supplied
	 * array and the size of the set.
	 *
	 * @param array An existing array to use if it is large enough.
	 * @return Returns either the <var>array</var> that was supplied or a
	 * new array created with the contents of the set.
	 */
	@Override
	public <T> T[] toArray(T[] array) {
		if (array.length < count) {
			array = (T[]) Array.newInstance(array.getClass().getComponentType(), count);
		}
		System.arraycopy(values, 0, array, 0, count);
		if (array.length > count) {
			// Per the Collection.toArray contract, a null marks the end when the given array is
			// larger.
			array[count] = null;
		}
		return array;
	}

	/**
	 * This implementation composes a string by iterating over its values. If
	 * this set contains itself as a value, the string "(this Set)"
	 * will appear in its place.
	 */
	@Override
	public String toString() {
		if (isEmpty()) {
			return "{}";
		}
		// Initial buffer size assumes about 14 characters per element.
		final StringBuilder buffer = new StringBuilder(count * 14);
		buffer.append('{');
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			final Object value = values[i];
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Set)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

}

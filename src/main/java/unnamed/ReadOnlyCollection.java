/*
 * Base for read-only collections. Every mutator is final and throws, and iteration goes through
 * the subclass's unmodifiableIterator. toArray and asList copy the elements, either with copyInto
 * or, when a subclass exposes a backing array range, with Arrays.copyOfRange. The nested builder
 * classes grow a backing array and copy it before writing when it is marked shared.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotCall;
import com.google.errorprone.annotations.DoNotMock;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import javax.annotation.CheckForNull;
import kotlin.collections.EmptyList;

@DoNotMock("Use ImmutableList.of or another implementation")
public abstract class ReadOnlyCollection<E> extends AbstractCollection<E>
		implements Serializable {

	/**
	 * Shared zero-length array, used as the toArray seed and as the backing array for an empty
	 * list.
	 */
	public static final Object[] emptyArray = new Object[0];

	/**
	 * An empty collection is backed by the shared empty array. Any other collection gets a
	 * snapshot taken through toArray.
	 */
	public ImmutableList<E> asList() {
		ImmutableList list;
		if (isEmpty()) {
			EmptyListHolder<Object> emptyHolder = ImmutableList.EMPTY_HOLDER;
			list = ImmutableList.asImmutableList(emptyArray);
		} else {
			list = ImmutableList.asImmutableList(toArray());
		}
		return list;
	}

	@CanIgnoreReturnValue
	public int copyInto(Object[] dst, int offset) {
		// Writes the elements in iteration order starting at offset and returns the index after
		// the last one. dst must have room for them. For example, 3 elements at offset 2 fill
		// slots 2 to 4 and the method returns 5.
		for (Iterator i = unmodifiableIterator(); i.hasNext(); ) {
			dst[offset++] = i.next();
		}
		return offset;
	}

	@Override
	public Iterator iterator() {
		return unmodifiableIterator();
	}

	public abstract UnmodifiableIterator<E> unmodifiableIterator();

	/**
	 * Null means there is no backing array. A subclass that returns an array must also override
	 * getArrayStart and getArrayEnd, which otherwise throw.
	 */
	@CheckForNull
	public Object[] getInternalArray() {
		return null;
	}

	public int getArrayStart() {
		throw new UnsupportedOperationException();
	}

	public int getArrayEnd() {
		throw new UnsupportedOperationException();
	}

	public abstract boolean isPartialView();

	@Override
	@Deprecated
	@CanIgnoreReturnValue
	@DoNotCall("Always throws UnsupportedOperationException")
	public final boolean add(E e) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	@CanIgnoreReturnValue
	@DoNotCall("Always throws UnsupportedOperationException")
	public final boolean remove(@CheckForNull Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	@CanIgnoreReturnValue
	@DoNotCall("Always throws UnsupportedOperationException")
	public final boolean addAll(Collection<? extends E> newElements) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	@CanIgnoreReturnValue
	@DoNotCall("Always throws UnsupportedOperationException")
	public final boolean removeAll(Collection<?> oldElements) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	@CanIgnoreReturnValue
	@DoNotCall("Always throws UnsupportedOperationException")
	public final boolean retainAll(Collection<?> elementsToKeep) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	@DoNotCall("Always throws UnsupportedOperationException")
	public final void clear() {
		throw new UnsupportedOperationException();
	}

	/** @inheritDoc */
	@Override
	public final Object[] toArray() {
		return toArray(emptyArray);
	}

	/** @inheritDoc */
	@CanIgnoreReturnValue
	@Override
	public final <T> T[] toArray(T[] other) {
		Objects.requireNonNull(other);
		int size = size();
		// For example, size 2 with an array of length 5 fills slots 0 and 1, sets slot 2 to null
		// and leaves the rest untouched. An array that is too short is replaced by a new one of
		// the same component type.
		if (other.length < size) {
			Object[] internal = getInternalArray();
			// A backing array range is copied straight into an array of the argument's runtime
			// type.
			if (internal != null) {
				return (T[]) Arrays.copyOfRange(
						internal, getArrayStart(), getArrayEnd(), other.getClass());
			}
			other = (T[]) Array.newInstance(other.getClass().getComponentType(), size);
		} else if (other.length > size) {
			other[size] = null;
		}
		copyInto((Object[]) other, 0);
		return other;
	}

	public abstract static class ArrayBuilder<E> extends CapacityGrowth<E> {
		public Object[] contents;
		public int size;
		/**
		 * When true, contents may be referenced elsewhere, so ensureCapacity clones it before it
		 * can be written.
		 */
		public boolean shared;

		public ArrayBuilder(int initialCapacity) {
			Preconditions2.checkNonnegative(initialCapacity, "initialCapacity");
			this.contents = new Object[initialCapacity];
			this.size = 0;
		}

		/**
		 * Growing always produces a fresh copy, which is no longer shared. Without growth, a
		 * shared array is cloned so writes cannot reach other holders.
		 */
		public final void ensureCapacity(int minCapacity) {
			Object[] contents = this.contents;
			if (contents.length < minCapacity) {
				this.contents = Arrays.copyOf(contents, calculateNewCapacity(contents.length, minCapacity));
				this.shared = false;
			} else if (this.shared) {
				this.contents = contents.clone();
				this.shared = false;
			}
		}

	}

	@Override
	public abstract boolean contains(@CheckForNull Object object);

	@DoNotMock
	public abstract static class CapacityGrowth<E> {

		/**
		 * A negative minCapacity means the requested size overflowed int. Growth is 1.5 × old + 1,
		 * and if that still falls short the next power of two is used. For example, old 10 gives
		 * 16, while min 20 gives highestOneBit(19) << 1 = 32. A result that overflows becomes
		 * Integer.MAX_VALUE.
		 */
		public static int calculateNewCapacity(int oldCapacity, int minCapacity) {
			if (minCapacity < 0) {
				throw new AssertionError("cannot store more than MAX_VALUE elements");
			} else {
				int newCapacity =
						oldCapacity + (oldCapacity >> 1) + 1;
				if (newCapacity < minCapacity) {
					int nextHighestOneBit = Integer.highestOneBit(minCapacity - 1);
					newCapacity = nextHighestOneBit << 1;
				}
				return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
			}
		}

	}
}

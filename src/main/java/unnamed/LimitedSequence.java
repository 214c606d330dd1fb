/*
 * Lazy sequence that skips the first count elements of a wrapped source and yields the rest. Each
 * iterator call opens a fresh iterator on the source. Skipping happens on the first hasNext or
 * next, not when the iterator is created. drop stacks further skips by adding to count rather than
 * nesting wrappers.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * A sequence that skips the first [count] elements of its underlying [sequence].
 */
public final class LimitedSequence<T> implements ItemSource<T>, IndexedSourceProvider<T> {

  public final ItemSource<T> sequence;
  public final int count;

  public LimitedSequence(ItemSource<? extends T> sequence, int count) {
    super();
    Intrinsics.checkNotNullParameter(sequence, "sequence");

    this.sequence = (ItemSource<T>) sequence;
    this.count = count;
    boolean valid;
    if (this.count >= 0) {
      valid = true;
    } else {
      valid = false;
    }

    // A negative count is rejected with its value in the message.
    if (!valid) {
      String message = "count must be non-negative, but was " + this.count + '.';
      throw new IllegalArgumentException(message.toString());
    }
  }

  @Override
  public ItemSource<T> drop(int n) {
    // Folds drops together: dropping 3 from a sequence that skips 2 gives one that skips 5 over
    // the same source. If the sum is negative, as when the int addition overflows, this sequence
    // is wrapped with n instead.
    int total = this.count + n;
    return (ItemSource<T>) (total < 0 ? (IndexedSourceProvider<T>) (new LimitedSequence<T>((ItemSource<? extends T>) this,
        n))
        : new LimitedSequence<>(this.sequence, total));
  }

  @Override
  public Iterator<T> iterator() {
    return (Iterator<T>) (new SkippingIterator(this));
  }

  private final class SkippingIterator implements Iterator<T>, KotlinIteratorMarker {
    private final Iterator<T> iterator;
    /**
     * Elements still to discard before the first value is returned.
     */
    private int remaining;

    SkippingIterator(LimitedSequence<T> source) {
      super();

      this.iterator = source.sequence.iterator();
      this.remaining = source.count;
    }

    /**
     * Discards up to remaining elements and stops early if the source runs out. Once remaining
     * reaches zero, later calls do nothing.
     */
    private void skip() {
      while (this.remaining > 0 && this.iterator.hasNext()) {
        this.iterator.next();
        --this.remaining;
      }
    }

    @Override
    public boolean hasNext() {
      this.skip();
      return this.iterator.hasNext();
    }

    @Override
    public T next() {
      // Skipping first means next works even if hasNext was never called.
      this.skip();
      return this.iterator.next();
    }

    @Override
    public void remove() {
      throw (new UnsupportedOperationException("Operation is not supported for read-only collection"));
    }
  }
}

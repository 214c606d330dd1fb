/*
 * Exposes an int array as Iterable<Integer>, with no copy. Each iterator() call makes a fresh
 * IntArrayIterator over the same array.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class IntArrayIterable implements Iterable<Integer>, KotlinIteratorMarker {
    public final int[] array;

    public IntArrayIterable(int[] iArr) {
        this.array = iArr;
    }

    @Override
    public Iterator<Integer> iterator() {
        int[] iArr = this.array;
        Intrinsics.checkNotNullParameter(iArr, "array");
        return new IntArrayIterator(iArr);
    }
}

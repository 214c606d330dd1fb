/*
 * Holds shared empty arrays, size-rounding helpers for growing arrays, and binary searches over
 * the sorted prefix of int and long arrays.
 */
package unnamed;

public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns the smallest value of the form 2^i minus 12, for i from 4 to 31, that is at least
     * need, or need itself if there is none. For example, need 21 skips 4 and 20 and returns 52.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }

    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    public static boolean equal(final Object a, final Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Searches the first size elements, which must be sorted ascending. On a miss it returns the
     * complement of the insertion point: searching for 5 in [1, 3, 7] ends with lo at 2 and
     * returns -3.
     */
    public static int binarySearchInts(final int[] a, final int size, final int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = a[mid];
            if (midVal < value)
                lo = mid + 1;
            else if (midVal > value)
                hi = mid - 1;
            else
                return mid;
        }
        return ~lo;
    }

    public static int binarySearchLongs(final long[] a, final int size, final long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = a[mid];
            if (midVal < value)
                lo = mid + 1;
            else if (midVal > value)
                hi = mid - 1;
            else
                return mid;
        }
        return ~lo;
    }
}

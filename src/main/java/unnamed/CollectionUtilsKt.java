/*
 * Static helpers: a lazily built cache handle over one process-wide database, a null-tolerant
 * comparison, an index bound check, integer progressions and ranges, in-place list mapping and
 * tail removal. Only obtainInstance touches shared state, through the static fields of CacheHolder
 * and CacheDatabase.
 */
package unnamed;

import android.content.Context;
import android.util.LruCache;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class CollectionUtilsKt {
    /**
     * Returns null for a null context. Otherwise the first call creates the CacheDatabase
     * singleton under a class lock, then stores it and a new CacheHolder. Later calls return that
     * same handle, and str has no effect once the database exists.
     */
    public static CacheHandle obtainInstance(Context context, String str) {
        if (context == null) {
            return null;
        }
        if (CacheHolder.handle == null) {
            CacheDatabase database;
            synchronized (CacheDatabase.class) {
                if (CacheDatabase.instance == null) {
                    CacheDatabase.instance = new CacheDatabase(context, str);
                }
                database = CacheDatabase.instance;
            }
            CacheHolder.database = database;
            CacheHolder.handle = new CacheHolder();
        }
        return CacheHolder.handle;
    }

    /**
     * Nulls sort first: (null, "a") gives −1 and ("a", null) gives 1. The same reference,
     * including two nulls, gives 0 without calling compareTo.
     */
    public static final <T extends Comparable<?>> int compareValues(T t, T t2) {
        if (t == t2) {
            return 0;
        }
        if (t == null) {
            return -1;
        }
        if (t2 == null) {
            return 1;
        }
        return ((Comparable<T>) t).compareTo(t2);
    }

    public static final void checkSubRangeBounds(int i, int i2) {
        if (i > i2) {
            throw new IndexOutOfBoundsException(StringConcat7.concat("toIndex (", i, ") is greater than size (", i2, ")."));
        }
    }

    /**
     * Builds a progression that counts down from i toward i2 with step −1.
     */
    public static final IntProgression rangeUntil(int i, int i2) {
        return new IntProgression(i, i2, -1);
    }

    public static final <T> void replaceAllInPlace(List<T> list, Function1<? super T, ? extends T> singleArgFunction) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        ListIterator<T> listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            // set replaces the element that next just returned, so the list keeps its size; the
            // list must support set.
            listIterator.set(singleArgFunction.invoke(listIterator.next()));
        }
    }

    public static final <K, V> V putInCache(LruCache<K, V> lruCache, K k, V v) {
        Intrinsics.checkNotNullParameter(lruCache, "<this>");
        return lruCache.put(k, v);
    }

    /**
     * Keeps first and last and takes the step's size from i but its sign from the existing step.
     * So a descending progression passed withStep(2) gets step −2. Zero or a negative i throws.
     */
    public static final IntProgression withStep(IntProgression intProgression, int i) {
        Intrinsics.checkNotNullParameter(intProgression, "<this>");
        boolean z = true;
        if (!(i > 0)) {
            z = false;
        }
        Integer valueOf = i;
        Intrinsics.checkNotNullParameter(valueOf, "step");
        if (z) {
            int i2 = intProgression.first;
            int i3 = intProgression.last;
            if (intProgression.step <= 0) {
                i = -i;
            }
            return new IntProgression(i2, i3, i);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + valueOf + ".");
    }

    public static final <T> void removeRange(List<T> list, int i) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Walks indices downward from the last one toward i, so each removal leaves the lower
        // indices still to be removed unshifted.
        Iterator it = rangeUntil(list.size() - 1, i).iterator();
        while (((IntProgressionIterator) it).hasMore) {
            list.remove(((IntIterator) it).nextInt());
        }
    }

    /**
     * Half-open range: (0, 3) gives 0..2. For i2 equal to Integer.MIN_VALUE, computing i2 − 1
     * would wrap around, so the empty range is returned instead.
     */
    public static final IntRange rangeTo(int i, int i2) {
        if (i2 <= Integer.MIN_VALUE) {
            IntRange intRange = IntRange.NULL_RANGE;
            return IntRange.EMPTY;
        }
        return new IntRange(i, i2 - 1);
    }

    public static final long minOf(long j, long j2) {
        // On a tie it returns j.
        return j > j2 ? j2 : j;
    }
}

/*
 * Helpers that build maps from Pair3 entries and lists from maps. Each pair's first becomes the
 * key and second the value. Results that are built here use LinkedHashMap, so iteration follows
 * input order. Empty and single-entry results are often swapped for the shared EmptyMap or
 * ArgsBuilder's single-entry form, so callers should treat those results as read-only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public class MapsKt extends ArgsBuilder {

    /**
     * With no pairs, it returns the shared EmptyMap. Otherwise a duplicate key takes the later
     * value but keeps its first position. For example, (a,1),(b,2),(a,3) gives {a=3, b=2}.
     */
    public static final Map mapOf(Pair3... pair3) {
        Map map;
        if (pair3.length > 0) {
            Map linkedHashMap = new LinkedHashMap(ArgsBuilder.mapCapacity(pair3.length));
            putAllPairs(linkedHashMap, pair3);
            map = linkedHashMap;
        } else {
            map = EmptyMap.INSTANCE;
        }
        return map;
    }

    /**
     * Always returns a new mutable LinkedHashMap, even for zero pairs.
     */
    public static final Map mapOfLinked(Pair3... pair3) {
        LinkedHashMap linkedHashMap = new LinkedHashMap(ArgsBuilder.mapCapacity(pair3.length));
        putAllPairs(linkedHashMap, pair3);
        return linkedHashMap;
    }

    /**
     * For two or more entries, the given map itself is returned, not a copy, so later changes to
     * it show through.
     */
    public static final <K, V> Map<K, V> optimizeReadOnlyMap(Map<K, ? extends V> map) {
        switch (map.size()) {
            case 0:
                return EmptyMap.INSTANCE;
            case 1:
                return ArgsBuilder.singleEntryMap(map);
            default:
                return (Map<K, V>) map;
        }
    }

    /**
     * Pairs are put in array order, so later duplicates overwrite earlier values.
     */
    public static final void putAllPairs(Map map, Pair3[] pair3Arr) {
        for (Pair3 pair3 : pair3Arr) {
            map.put(pair3.first, pair3.second);
        }
    }

    /**
     * A single entry becomes a singleton list. Larger maps become an ArrayList in iteration order.
     * For example, {a=1, b=2} gives [(a,1),(b,2)].
     */
    public static final <K, V> List<Pair3<K, V>> toPairList(Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        if (map.size() == 0) {
            EmptyList emptyList = EmptyList.INSTANCE;
            return emptyList;
        }
        Iterator it = map.entrySet().iterator();
        // Also covers a map that reports a nonzero size but yields no entries.
        if (!it.hasNext()) {
            EmptyList emptyList2 = EmptyList.INSTANCE;
            return emptyList2;
        }
        Map.Entry entry = (Map.Entry) it.next();
        if (!it.hasNext()) {
            return GeneralUtils.singletonList2(new Pair3(entry.getKey(), entry.getValue()));
        }
        List arrayList = new ArrayList(map.size());
        arrayList.add(new Pair3(entry.getKey(), entry.getValue()));
        do {
            Map.Entry entry2 = (Map.Entry) it.next();
            arrayList.add(new Pair3(entry2.getKey(), entry2.getValue()));
        } while (it.hasNext());
        return arrayList;
    }

    /**
     * The source must be an ItemSequence, or the cast throws ClassCastException. Entries are
     * gathered into a linked map, which is then shrunk by optimizeReadOnlyMap.
     */
    public static final <K, V> Map<K, V> toMapFromSequence(ItemSource<? extends Pair3<? extends K, ? extends V>> itemSource) {
        Map linkedHashMap = new LinkedHashMap();
        ItemSequence sequence = (ItemSequence) itemSource;
        ItemSequence.ItemIterator it = new ItemSequence.ItemIterator(sequence);
        while (it.hasNext()) {
            Pair3 pair3 = (Pair3) it.next();
            linkedHashMap.put(pair3.first, pair3.second);
        }
        return optimizeReadOnlyMap(linkedHashMap);
    }

    /**
     * The iterable must be a Collection, and a List when it holds one pair, or a cast throws
     * ClassCastException.
     */
    public static final <K, V> Map<K, V> toMapFromIterable(Iterable<? extends Pair3<? extends K, ? extends V>> iterable) {
        int size = ((Collection)iterable).size();
        if (size == 0) {
            return EmptyMap.INSTANCE;
        }
        if (size == 1) {
            return ArgsBuilder.mapOfPair((Pair3) ((List) iterable).get(0));
        }
        Map linkedHashMap = new LinkedHashMap(ArgsBuilder.mapCapacity(((Collection)iterable).size()));
        putAllPairsInto(iterable, linkedHashMap);
        return linkedHashMap;
    }

    /**
     * Returns the same target map so calls can be chained. Later pairs overwrite earlier ones.
     */
    public static final <K, V, M extends Map<? super K, ? super V>> M putAllPairsInto(
            Iterable<? extends Pair3<? extends K, ? extends V>> iterable,
            M m) {
        for (Object next : iterable) {
            Pair3<? extends K, ? extends V> pair3 = (Pair3) next;
            m.put(pair3.first, pair3.second);
        }
        return m;
    }

    /**
     * Unlike optimizeReadOnlyMap, a map of two or more entries is copied, so the result never
     * shares the caller's map.
     */
    public static final <K, V> Map<K, V> toMapOrEmpty(Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        int size = map.size();
        switch (size) {
            case 0:
                return EmptyMap.INSTANCE;
            case 1:
                return ArgsBuilder.singleEntryMap(map);
            default:
                return copyToLinkedMap(map);
        }
    }

    public static final <K, V> Map<K, V> copyToLinkedMap(Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        return new LinkedHashMap(map);
    }
}

/*
 * Map implementation over ArrayMap2's flat entry array. entrySet, keySet and values all go through
 * one lazily created CollectionViews adapter. Its col* callbacks turn each view operation back
 * into the map's own index-based methods, such as indexOfKey, removeAt and setValueAt, so the
 * views read and write the map directly. Each view object is built on first request and reused
 * afterwards.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class IndexedMap<K, V> extends ArrayMap2<K, V> implements Map<K, V> {
    public CollectionViews<K, V> collections;

    public IndexedMap() {
    }

    public IndexedMap(int i) {
        super(i);
    }

    public final CollectionViews<K, V> getCollections() {
        if (this.collections == null) {
            // Created once per map and kept in collections, so every view shares the same adapter.
            this.collections = new CollectionViews<K, V>() {
                @Override
                public void colClear() {
                    IndexedMap.this.clear();
                }

                @Override
                public Object colGetEntry(int i, int i2) {
                    // Entries are stored in pairs in array: entry i takes slots 2i and 2i+1, and
                    // i2 is added to pick the slot. For example, i = 3 and i2 = 1 reads array[7].
                    return IndexedMap.this.array[(i << 1) + i2];
                }

                @Override
                public Map<K, V> colGetMap() {
                    return IndexedMap.this;
                }

                @Override
                public int colGetSize() {
                    return IndexedMap.this.count;
                }

                @Override
                public int colIndexOfKey(Object obj) {
                    return IndexedMap.this.indexOfKey(obj);
                }

                @Override
                public int colIndexOfValue(Object obj) {
                    return IndexedMap.this.indexOfValue(obj);
                }

                @Override
                public void colPut(K k, V v) {
                    IndexedMap.this.put(k, v);
                }

                @Override
                public void colRemoveAt(int i) {
                    IndexedMap.this.removeAt(i);
                }

                @Override
                public V colSetValue(int i, V v) {
                    return IndexedMap.this.setValueAt(i, v);
                }
            };
        }
        return this.collections;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        CollectionViews<K, V> collections = getCollections();
        if (collections.entrySetView == null) {
            collections.entrySetView = collections.new EntrySet();
        }
        return collections.entrySetView;
    }

    /**
     * A null source leaves the map empty; otherwise putAllFrom copies its entries.
     */
    public IndexedMap(ArrayMap2 map) {
        if (map != null) {
            putAllFrom(map);
        }
    }

    @Override
    public Set<K> keySet() {
        CollectionViews<K, V> collections = getCollections();
        if (collections.keySetView == null) {
            collections.keySetView = collections.new KeySet();
        }
        return collections.keySetView;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Reserving room for both maps up front avoids repeated growth during the puts. Keys that
        // are already present only make the reservation larger than needed.
        ensureCapacity(map.size() + this.count);
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        CollectionViews<K, V> collections = getCollections();
        if (collections.valuesView == null) {
            collections.valuesView = collections.new ValuesCollection();
        }
        return collections.valuesView;
    }
}

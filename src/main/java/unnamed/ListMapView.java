/*
 * Adapts a CompactHashSet to MapCollectionView's map-style callbacks, treating each element as
 * both key and value. Lookups by key or by value use the same indexOf, entries come from the
 * values array by index, puts add only the key, and getting the map or setting a value throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

public class ListMapView extends MapCollectionView<Object, Object> {
    public final CompactHashSet backingList;

    public ListMapView(CompactHashSet backingList) {
        this.backingList = backingList;
    }

    @Override
    public int collectionGetSize() {
        return backingList.count;
    }

    @Override
    public int collectionIndexOfKey(Object key) {
        return this.backingList.indexOf(key);
    }

    @Override
    public int collectionIndexOfValue(Object key) {
        return this.backingList.indexOf(key);
    }

    @Override
    public void collectionClear() {
        this.backingList.clear();
    }

    @Override
    public Map<Object, Object> collectionGetMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public Object collectionGetEntry(int index, int arg1) {
        // arg1 is ignored, so key and value requests at one index return the same element.
        return this.backingList.values[index];
    }

    @Override
    public void collectionPut(Object key, Object value) {
        this.backingList.add(key);
    }

    @Override
    public void collectionRemoveAt(int index) {
        this.backingList.removeAt(index);
    }

    @Override
    public Object collectionSetValue(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }
}

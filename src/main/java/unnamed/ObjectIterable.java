/*
 * Each iterator call goes to the source, so iteration order, state and removal come entirely from
 * the source's iterator.
 */
package unnamed;

import java.util.Iterator;

// Exposes an ItemSource as an Iterable.
public final class ObjectIterable implements Iterable<Object>, KotlinIteratorMarker {
    public final ItemSource source;

    public ObjectIterable(ItemSource source) {
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return source.iterator();
    }
}

/*
 * A Map that also offers getOrImplicitDefault, a lookup by key returning V.
 */
package unnamed;

import java.util.Map;

public interface LruMap<K, V> extends Map<K, V>, KotlinIteratorMarker {
    V getOrImplicitDefault(K key);
}

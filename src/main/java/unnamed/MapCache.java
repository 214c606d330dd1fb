package unnamed;

import java.util.HashMap;

/**
 * Iterable map that also keeps a hash index of its nodes for direct lookup by key.
 */

public class MapCache<K, V> extends SafeIterableMap<K, V> {
   /**
    * holder to save cached nodes
    */
   public HashMap<K, Node<K, V>> map = new HashMap<>();

   /**
    * Lookup goes through the hash index, so every node must be registered in map.
    */
   @Override
   public Node<K, V> find( K k) {
      return map.get(k);
   }

   public boolean contains( K k) {
      return map.containsKey(k);
   }

   @Override
   public V putIfAbsent( K k,  V v) {
      // An existing key keeps its value and returns it. A new key is added to both the list and
      // the index.
      Node<K, V> current = map.get(k);
      if (current != null) {
         return current.value;
      }
      map.put(k, put(k, v));
      return null;
   }

   @Override
   public V remove( K k) {
      // The key is removed from both structures so the index never points at a removed node.
      V remove = super.remove(k);
      map.remove(k);
      return remove;
   }
}

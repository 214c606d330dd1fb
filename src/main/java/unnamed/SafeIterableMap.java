/*
 * Insertion-ordered map built on a doubly linked list, where entries may be removed while
 * iterating. Every iterator handed out is registered in a WeakHashMap. remove tells each
 * registered iterator about the node before unlinking it, so the iterators step past that node
 * instead of losing their place. Lookups walk the list from head, so find, putIfAbsent and remove
 * take time linear in the size. put appends without looking for the key, while putIfAbsent checks
 * first.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 链表实现的映射，迭代过程中可以删除元素。
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * First node, or null when empty; remove moves it forward when the first node goes.
     */
    public Node<K, V> head;

    /**
     * Last node; put links new nodes after it, and a null tail is how put detects an empty map.
     */
    public Node<K, V> tail;

    /**
     * Weak keys let iterators that are no longer referenced drop out of the notification set
     * without being unregistered.
     */
    public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();

    /**
     * Counts put calls minus removes that found their key.
     */
    public int size = 0;

    /**
     * Walks from head calling equals on each stored key and returns the first match, or null;
     * stored keys therefore must not be null.
     */
    public Node<K, V> find(K key) {
        Node<K, V> currentNode = head;
        while (currentNode != null) {
            if (currentNode.key.equals(key)) {
                break;
            }
            currentNode = currentNode.next;
        }
        return currentNode;
    }

    /**
     * Registered like the other iterators so remove can adjust it; it reads head and next links
     * live, so it also reaches entries put after it was created.
     */
    public SupportRemoveIterator supportRemoveIterator() {
        SupportRemoveIterator iterator = new SupportRemoveIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Appends at the tail without searching, so putting an existing key again adds a second node;
     * find and remove then reach the earlier one first.
     */
    public Node<K, V> put(K key, V val) {
        final Node<K, V> newNode = new Node<>(key, val);
        size++;
        if (tail == null) {
            head = newNode;
            tail = newNode;
            return newNode;
        }

        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * Returns the value already stored for key, leaving it unchanged, or null after appending the
     * new pair.
     */
    public V putIfAbsent(K key, V val) {
        Node<K, V> node = find(key);
        if (node != null) {
            return node.value;
        } else {
            put(key, val);
            return null;
        }
    }

    public V remove(K key) {
        Node<K, V> node = find(key);
        if (node == null) {
            return null;
        }

        size--;

        // Iterators are told before unlinking because they step off the removed node through its
        // still-intact prev and next links.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.supportRemoval(node);
            }
        }

        // Unlinks from both neighbours, moving head or tail when the node sat at an end.
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        node.next = null;
        node.prev = null;

        return node.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof SafeIterableMap)) {
            return false;
        }

        SafeIterableMap map = (SafeIterableMap) o;
        // Sizes are compared first so maps of different length fail without iterating.
        if (size != map.size) {
            return false;
        }

        // Pairs are compared in list order, so the same pairs in a different order make the maps
        // unequal.
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        //两个迭代器都应已遍历结束
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public int hashCode() {
        // Sum of entry hashes, so order does not affect it; maps that equals accepts still get the
        // same value.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Each call registers a new iterator, including the ones made inside equals, hashCode and
        // toString. The iterator's end is fixed to the current tail, so entries put after it is
        // created are not visited.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Fixed key and value; setValue throws. equals and hashCode call methods on both key and
     * value, so neither may be null there.
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Node)) {
                return false;
            }

            Node entry = (Node) obj;
            return this.key.equals(entry.key) && this.value.equals(entry.value);
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            // XOR of the key and value hashes, as Map.Entry specifies.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    public interface SupportRemove<K, V> {
        void supportRemoval(Node<K, V> node);
    }

    /**
     * Iterator that starts before head and follows next links, with no fixed end node.
     */
    public class SupportRemoveIterator implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        public Node<K, V> current;
        /**
         * True until the first next(), and again if removal backs current off the front of the
         * list.
         */
        public boolean beforeStart = true;

        @Override
        public void supportRemoval(Node<K, V> entry) {
            // If the current node is removed, current backs up to its predecessor so the next call
            // to next() returns the removed node's successor. For example, with A, B and C and
            // current at B, removing B sets current to A and next() then returns C. Without a
            // predecessor, the iterator returns to before-start and resumes at the new head.
            if (entry == current) {
                current = current.prev;
                beforeStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = (current != null ? current.next : null);
            }
            return current;
        }
    }

    /**
     * next holds the node to return next and last holds the end node; iteration stops after
     * returning last.
     */
    public static abstract class BaseIterator<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {

        public Node<K, V> last;
        public Node<K, V> next;

        public BaseIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.last = expectedEnd;
            this.next = start;
        }

        @Override
        public void supportRemoval(Node<K, V> entry) {
            // Removing a node that is both the pending and the end node ends the iteration.
            if (last == entry && entry == next) {
                last = null;
                next = null;
            }

            // If the end node goes, the end moves one step back toward the start.
            if (last == entry) {
                last = backward(last);
            }

            // If the pending node goes, it advances past it, or stops when it was the end;
            // ascending over A, B and C with next at B, removing B makes next C.
            if (next == entry) {
                next = nullableNode(next);
            }
        }

        public abstract Node<K, V> backward(Node<K, V> entry);

        public abstract Node<K, V> forward(Node<K, V> entry);

        /**
         * Null once entry is the end or the end is gone; otherwise one step forward.
         */
        private Node<K, V> nullableNode(Node<K, V> entry) {
            return last == entry || last == null ? null : forward(entry);
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = next;
            next = nullableNode(next);
            return result;
        }
    }

    /**
     * Walks from start toward expectedEnd through next links.
     */
    public static class AscendingIterator<K, V> extends BaseIterator<K, V> {

        public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Node<K, V> forward(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        public Node<K, V> backward(Node<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Walks through prev links, so start should be the later node and expectedEnd the earlier one.
     */
    public static class DescendingIterator<K, V> extends BaseIterator<K, V> {

        public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Node<K, V> forward(Node<K, V> entry) {
            return entry.prev;
        }

        @Override
        public Node<K, V> backward(Node<K, V> entry) {
            return entry.next;
        }
    }
}

/*
 * Orders ChildSelection items by key, descending, by comparing b's key before a's.
 */
package unnamed;

import java.util.Comparator;

public final class DescendingKeyComparator<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((ChildSelection) b).key, ((ChildSelection) a).key);
   }
}

/*
 * A single Comparator whose kind field picks the ordering. Kind 0 orders Tally.Entry by count,
 * highest first, and kind 1 delegates to SortUtils.SortItem.compare. Any other kind orders
 * SlidingWindowPercentile.Sample by value, lowest first. The three shared instances use kinds 0, 1
 * and 2.
 */
package unnamed;

import java.util.Comparator;

public final class ComparatorKind implements Comparator {
   public static final ComparatorKind countComparator = new ComparatorKind(0);
   public static final ComparatorKind rankComparator = new ComparatorKind(1);
   public static final ComparatorKind scoreComparator = new ComparatorKind(2);
   public final int kind;

   @Override
   public final int compare(Object first, Object second) {
      // Kinds other than 0 and 1 all fall to the default branch.
      switch(this.kind) {
      case 0:
         Tally.Entry firstEntry = (Tally.Entry)first;
         Tally.Entry secondEntry = (Tally.Entry)second;
         first = firstEntry.count;
         // The operands are swapped below: for counts 3 and 7, compare(7, 3) is positive, so 7
         // sorts before 3.
         second = secondEntry.count;
         // Higher counts come first
         return Integer.compare((Integer)second, (Integer)first);
      case 1:
         SortUtils.SortItem firstItem = (SortUtils.SortItem)first;
         SortUtils.SortItem secondItem = (SortUtils.SortItem)second;
         return SortUtils.SortItem.compare(firstItem, secondItem);
      default:
         SlidingWindowPercentile.Sample firstSample = (SlidingWindowPercentile.Sample)first;
         SlidingWindowPercentile.Sample secondSample = (SlidingWindowPercentile.Sample)second;
         first = firstSample.value;
         second = secondSample.value;
         // Float.compare places NaN after every other value and -0.0 before 0.0.
         return Float.compare((Float)first, (Float)second);
      }
   }

   public ComparatorKind(int kind) {
      this.kind = kind;
   }
}

/*
 * A singleton ordering that compares values by their own compareTo, rejecting nulls; its reverse
 * is the reverse-natural singleton.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class NaturalOrdering extends Ordering implements Serializable {

  public static final NaturalOrdering INSTANCE = new NaturalOrdering();

  @Override
  public Ordering reverse() {
    return ReverseNaturalOrdering.INSTANCE;
  }

  @Override
  public int compare(Object left, Object right) {
    // A value that does not implement Comparable fails here with a ClassCastException.
    Comparable leftComparable = (Comparable) left;
    Comparable rightComparable = (Comparable) right;
    // A null on either side throws NullPointerException before any comparison runs.
    Objects.requireNonNull(leftComparable);
    Objects.requireNonNull(rightComparable);
    return leftComparable.compareTo(rightComparable);
  }

  @Override
  public String toString() {
    return "Ordering.natural()";
  }
}

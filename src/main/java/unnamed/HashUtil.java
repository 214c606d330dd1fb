/*
 * Mixes an object's hash code with an addend and a multiplier.
 */
package unnamed;

/** Hash helper class. */
public final class HashUtil {

  /**
   * Example: hashCode 7, addend 3, factor 31 gives (3 + 7) * 31 = 310. A null text throws
   * NullPointerException.
   */
  public static int combineHash(Object text, int addend, int factor) {
    return (addend + text.hashCode()) * factor;
  }
}

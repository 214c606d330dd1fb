/*
 * IllegalStateException subtype built from a timeline, an int and a long.
 */
package unnamed;

public final class StateViolationException extends IllegalStateException {
  public StateViolationException(Timeline timeline, int from, long now) {
  }
}

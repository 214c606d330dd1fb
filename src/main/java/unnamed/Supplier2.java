/*
 * Single-method supplier whose result callers may discard without an Error Prone warning.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

public interface Supplier2<T> {
  /** Returns a value. */
  @CanIgnoreReturnValue
  T get();
}

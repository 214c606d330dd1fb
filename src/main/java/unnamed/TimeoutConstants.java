/*
 * Exposes DEFAULT_INDEX, fixed at 0 by the static initializer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class TimeoutConstants {
  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
    new AtomicLong(3000L);
  }

  public TimeoutConstants() {
  }
}

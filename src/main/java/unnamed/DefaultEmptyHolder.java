/*
 * Shared ChildEvent subclass that passes null to the ChildEvent constructor. Callers reuse
 * INSTANCE.
 */
package unnamed;

import com.netease.boo.repository.ChildEvent;

public final class DefaultEmptyHolder extends ChildEvent {
  public static final DefaultEmptyHolder INSTANCE = new DefaultEmptyHolder();
  
  public DefaultEmptyHolder() {
    super(null);
  }
}

/*
 * Base class giving subclasses a mutable string-keyed property map and an overridable no-op reset.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class PropertyHolder {
   public final Map<String, Object> properties = new HashMap<>();

   public void reset() {
   }
}

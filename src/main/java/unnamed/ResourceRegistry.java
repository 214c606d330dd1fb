/*
 * Registry of PropertyHolder entries keyed by string. closeAll closes every Closeable value in
 * each holder's property map, resets each holder and then empties the registry.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ResourceRegistry {
    public final HashMap<String, PropertyHolder> entries = new HashMap<>();

    public final void closeAll() {
        for (PropertyHolder holder : entries.values()) {
            Map<String, Object> properties = holder.properties;
            if (properties != null) {
                // Holding the map's lock keeps other code that synchronizes on it from changing it
                // mid-iteration.
                synchronized (properties) {
                    Iterator<Object> it = holder.properties.values().iterator();
                    while (it.hasNext()) {
                        Object o = it.next();
                        if (o instanceof Closeable) {
                            try {
                                ((Closeable)o).close();
                            } catch (IOException e) {
                                // An IOException ends closeAll here, so later holders are neither
                                // closed nor reset and entries is not cleared.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            holder.reset();
        }
        entries.clear();
    }
}

/*
 * Hands out a read-only copy of map, built on the first getSnapshot call and reused after that.
 * Entries put into map later do not appear in the cached snapshot.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UnmodifiableMapCache {
    public final Map<String, String> map = new HashMap<String, String>();
    public Map<String, String> snapshot;

    public synchronized Map<String, String> getSnapshot() {
        if (snapshot == null) {
            this.snapshot = Collections.unmodifiableMap(new HashMap<String, String>(this.map));
        }
        return snapshot;
    }
}

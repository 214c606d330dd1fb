/*
 * A process-wide static store: a list of recent search strings and a mutable string map, both
 * created empty when the class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SharedCache {
    public static final List<String> recentSearches;
    public static final SharedCache instance;
    public static HashMap<String, String> cache;

    static {
        // No instance is created, so callers use the static fields directly.
        instance = null;
        recentSearches = new ArrayList<String>();
        cache = new HashMap<>();
    }
}

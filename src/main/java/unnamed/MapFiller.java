/*
 * Puts four string keys with their int values into a map in one call.
 */
package unnamed;

import java.util.HashMap;

public final class MapFiller {

    /**
     * Parameters alternate value then key; on equal keys, later puts overwrite earlier ones.
     */
    public static void fillMap(final int int1, final HashMap map, final String key1, final int int2, final String key2, final int int3, final String key3, final int int4, final String key4) {
        map.put(key1, int1);
        map.put(key2, int2);
        map.put(key3, int3);
        map.put(key4, int4);
    }

}

/*
 * Hands out, through MapProvider, the map given to its constructor, returning that same reference
 * each time.
 */
package unnamed;

import java.util.Map;

public final class MapHolder implements MapProvider {
    public final Map map;

    public MapHolder(Map map) {
        this.map = map;
    }

    @Override
    public final Map getMap() {
        return this.map;
    }
}

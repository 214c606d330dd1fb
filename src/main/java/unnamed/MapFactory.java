package unnamed;

import java.util.Map;
import kotlin.Pair;

public final class MapFactory {

    /**
     * Builds a map holding the single pair key to value.
     */
    public static Map create(String key, String value) {
        return MapUtil.ofPairs(new Pair<>(key, value));
    }
}

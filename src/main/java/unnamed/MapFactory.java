/*
 * Builds a single-entry map from one key and one value.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapFactory {

    public static Map create(String key, String value) {
        return MapsKt.mapOf(new Pair<>(key, value));
    }
}

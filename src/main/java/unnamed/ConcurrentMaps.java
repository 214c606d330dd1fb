package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ConcurrentMaps {

    /**
     * Returns a {@link ConcurrentHashMap} copy of the input, or {@code null} if the input is {@code null}.
     */
    public static <K, V> Map<K, V> copyOf(Map<K, V> map) {
        // ConcurrentHashMap rejects null keys and values, so a map holding them makes this throw
        // NullPointerException.
        return map != null ? new ConcurrentHashMap<>(map) : null;
    }
}

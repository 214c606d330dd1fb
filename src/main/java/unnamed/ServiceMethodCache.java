/*
 * Holds a shared placeholder ServiceMethod typed on Object throughout, plus a per-instance map
 * from CacheKey to ServiceMethod and the most recent key.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceMethodCache {
    public static final ServiceMethod<?, ?, ?> PLACEHOLDER = new ServiceMethod<>(
            Object.class, Object.class, Object.class,
            Collections.singletonList(new ConverterInfo<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.emptyList(),
                    new IdentityTransformation<>(),
                    null
            )),
            null
    );
    public final IndexedMap<CacheKey, ServiceMethod<?, ?, ?>> cache = new IndexedMap<>();
    /**
     * Starts null, and AtomicReference lets threads read and swap it without locking.
     */
    public final AtomicReference<CacheKey> lastKey = new AtomicReference<>();
}

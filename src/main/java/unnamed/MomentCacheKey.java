/*
 * Zero-argument function that returns a constant key string. Callers share its stateless INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 缓存 moment
 */
public final class MomentCacheKey extends Lambda<String> implements Function0<String> {
    public static final MomentCacheKey INSTANCE = new MomentCacheKey();

    public MomentCacheKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "moment_cache";
    }

}

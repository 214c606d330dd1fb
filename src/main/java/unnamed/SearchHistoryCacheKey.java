/*
 * Zero-argument function that returns one constant key string. Callers can reuse the stateless
 * INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchHistoryCacheKey extends Lambda<String> implements Function0<String> {
    public static final SearchHistoryCacheKey INSTANCE = new SearchHistoryCacheKey();

    public SearchHistoryCacheKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "search_history_cache";
    }

}

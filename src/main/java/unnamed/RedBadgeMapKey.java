/*
 * Returns a fixed key through a zero-argument function. The stateless INSTANCE is shared by
 * callers.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RedBadgeMapKey extends Lambda<String> implements Function0<String> {
    public static final RedBadgeMapKey INSTANCE = new RedBadgeMapKey();

    public RedBadgeMapKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "red_badge_map";
    }

}

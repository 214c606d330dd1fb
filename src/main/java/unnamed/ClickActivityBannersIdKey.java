/*
 * Supplies one constant preference key through a zero-argument function. The object keeps no
 * state, so INSTANCE can be shared.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClickActivityBannersIdKey extends Lambda<String> implements Function0<String> {
    public static final ClickActivityBannersIdKey INSTANCE = new ClickActivityBannersIdKey();

    public ClickActivityBannersIdKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "click_activity_banners_id";
    }

}

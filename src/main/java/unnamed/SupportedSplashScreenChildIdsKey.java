/*
 * Zero-argument function returning a constant key string. The object keeps no state, so its
 * singleton INSTANCE is what callers share.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SupportedSplashScreenChildIdsKey extends Lambda<String> implements Function0<String> {
    public static final SupportedSplashScreenChildIdsKey INSTANCE = new SupportedSplashScreenChildIdsKey();

    public SupportedSplashScreenChildIdsKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "supported_splash_screen_child_ids";
    }

}

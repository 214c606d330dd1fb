/*
 * Zero-argument function that returns a fixed key string. The stateless INSTANCE is meant to be
 * shared.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AndroidConfigsKey extends Lambda<String> implements Function0<String> {
    public static final AndroidConfigsKey INSTANCE = new AndroidConfigsKey();

    public AndroidConfigsKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "android_configs";
    }

}

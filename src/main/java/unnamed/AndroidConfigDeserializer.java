/*
 * Rebuilds an AndroidConfig from a stored JSON string by passing it, with the target class, to the
 * shared MoshiJson converter. The object is stateless, so its singleton INSTANCE can be reused for
 * any number of calls.
 */
package unnamed;

import com.netease.boo.model.config.AndroidConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidConfigDeserializer extends Lambda<AndroidConfig> implements Function1<String, AndroidConfig> {
    public static final AndroidConfigDeserializer INSTANCE = new AndroidConfigDeserializer();

    public AndroidConfigDeserializer() {
        super(1);
    }

    @Override
    public AndroidConfig invoke(String str) {
        String it = str;
        // Throws on a null input before the converter is touched.
        Intrinsics.checkNotNullParameter(it, "it");
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        return jsonConverter.fromJson(it, AndroidConfig.class, false);
    }
}

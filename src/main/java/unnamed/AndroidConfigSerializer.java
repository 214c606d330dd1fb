/*
 * Serializes an AndroidConfig to a JSON string. The converter writes into a new okio Buffer under
 * the AndroidConfig class, and the Buffer is drained as UTF-8.
 */
package unnamed;

import com.netease.boo.model.config.AndroidConfig;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AndroidConfigSerializer extends Lambda<String> implements Function1<AndroidConfig, String> {
    public static final AndroidConfigSerializer INSTANCE = new AndroidConfigSerializer();

    public AndroidConfigSerializer() {
        super(1);
    }

    @Override
    public String invoke(AndroidConfig androidConfig) {
        AndroidConfig it = androidConfig;
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        // The declared AndroidConfig class, not the runtime type, is what the converter is told to
        // write.
        jsonConverter.toJson(it, AndroidConfig.class, buffer, null);
        return buffer.readUtf8();
    }
}

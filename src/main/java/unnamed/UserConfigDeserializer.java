/*
 * Rebuilds a UserConfig from its JSON string by handing it, with the target class, to the shared
 * MoshiJson converter. The singleton INSTANCE is stateless.
 */
package unnamed;

import com.netease.boo.model.server.UserConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UserConfigDeserializer extends Lambda<UserConfig> implements Function1<String, UserConfig> {
    public static final UserConfigDeserializer INSTANCE = new UserConfigDeserializer();

    public UserConfigDeserializer() {
        super(1);
    }

    @Override
    public UserConfig invoke(String str) {
        String it = str;
        // Throws on a null input before conversion starts.
        Intrinsics.checkNotNullParameter(it, "it");
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        return jsonConverter.fromJson(it, UserConfig.class, false);
    }
}

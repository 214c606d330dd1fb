/*
 * Parses a JSON string into a User by passing it, with the User class, to the shared MoshiJson
 * converter. INSTANCE holds no state.
 */
package unnamed;

import com.netease.boo.model.User;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UserDeserializer extends Lambda<User> implements Function1<String, User> {
    public static final UserDeserializer INSTANCE = new UserDeserializer();

    public UserDeserializer() {
        super(1);
    }

    @Override
    public User invoke(String str) {
        String it = str;
        // Throws on a null input before it reaches the converter.
        Intrinsics.checkNotNullParameter(it, "it");
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        return jsonConverter.fromJson(it, User.class, false);
    }
}

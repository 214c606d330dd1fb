/*
 * Serializes a User to JSON. The converter writes under the User class into a new okio Buffer, and
 * the Buffer is drained as a UTF-8 string.
 */
package unnamed;

import com.netease.boo.model.User;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserSerializer extends Lambda<String> implements Function1<User, String> {
    public static final UserSerializer INSTANCE = new UserSerializer();

    public UserSerializer() {
        super(1);
    }

    @Override
    public String invoke(User user) {
        User it = user;
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        jsonConverter.toJson(it, User.class, buffer, null);
        // The returned text is exactly what this call wrote, because the buffer is new and fully
        // drained.
        return buffer.readUtf8();
    }
}

/*
 * Encodes a Child to JSON. The shared converter writes under the Child class into a new okio
 * Buffer, which is then drained as a UTF-8 string.
 */
package unnamed;

import com.netease.boo.model.Child;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChildSerializer extends Lambda<String> implements Function1<Child, String> {
    public static final ChildSerializer INSTANCE = new ChildSerializer();

    public ChildSerializer() {
        super(1);
    }

    @Override
    public String invoke(Child child) {
        Child it = child;
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        jsonConverter.toJson(it, Child.class, buffer, null);
        // readUtf8 consumes the whole buffer, so the result is exactly this call's output.
        return buffer.readUtf8();
    }
}

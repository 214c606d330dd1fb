package unnamed;

import com.netease.boo.model.Child;

import okio.Buffer;
import kotlin.jvm.functions.Function1;

public final class ChildSerializer extends Lambda implements Function1<Child, String> {
    public static final ChildSerializer INSTANCE = new ChildSerializer();

    public ChildSerializer() {
        super(1);
    }

    @Override
    public String invoke(Child child) {
        Child it = child;
        JsonConverter jsonConverter = JsonConverter.INSTANCE;
        Buffer buffer = new Buffer();
        // Declared type Child.class, so the object is written by that class's shape.
        jsonConverter.writeJson(it, Child.class, buffer, null);
        // Drains the fresh buffer.
        return buffer.readUtf8();
    }
}

/*
 * Parses a JSON string into a Child through the shared MoshiJson converter, naming Child as the
 * target class. The singleton INSTANCE is stateless and reusable.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildDeserializer extends Lambda<Child> implements Function1<String, Child> {
    public static final ChildDeserializer INSTANCE = new ChildDeserializer();

    public ChildDeserializer() {
        super(1);
    }

    @Override
    public Child invoke(String str) {
        String it = str;
        // Throws on a null input before it reaches the converter.
        Intrinsics.checkNotNullParameter(it, "it");
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        return jsonConverter.fromJson(it, Child.class, false);
    }
}

/*
 * Turns JSON text into a string-keyed map using the shared MoshiJson converter. The stateless
 * singleton INSTANCE can be reused for every call.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildMapDeserializer extends Lambda<Map<String, ? extends Object>> implements Function1<String, Map<String, ? extends Object>> {
    public static final ChildMapDeserializer INSTANCE = new ChildMapDeserializer();

    public ChildMapDeserializer() {
        super(1);
    }

    @Override
    public Map<String, ? extends Object> invoke(String str) {
        String it = str;
        // Throws on a null input before parsing.
        Intrinsics.checkNotNullParameter(it, "it");
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The converter is asked only for Map.class, so the cast to the generic map type goes
        // unchecked.
        return (Map) jsonConverter.fromJson(it, Map.class, false);
    }
}

/*
 * Decodes JSON text into a map from string keys to lists of strings. It builds the parameterized
 * type Map<String, List<String>> and passes it to the shared MoshiJson converter. INSTANCE is
 * stateless and reusable.
 */
package unnamed;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RedBadgeMapDeserializer extends Lambda<Map<String, ? extends List<? extends String>>> implements Function1<String, Map<String, ? extends List<? extends String>>> {
    public static final RedBadgeMapDeserializer INSTANCE = new RedBadgeMapDeserializer();

    public RedBadgeMapDeserializer() {
        super(1);
    }

    @Override
    public final Map<String, List<String>> invoke(String it) {
        // Throws on a null input before conversion.
        Intrinsics.checkNotNullParameter(it, "it");
        // The element type String is stated explicitly for the inner lists.
        ParameterizedType listType = Types.newParameterizedType(List.class, String.class);
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The result is cast to the declared map type without a check.
        return (Map) jsonConverter.fromJson(it, Types.newParameterizedType(Map.class, String.class, listType), false);
    }
}

/*
 * Reads JSON text into a map from string keys to lists of WidgetDataSource. It builds the
 * parameterized type Map<String, List<WidgetDataSource>> and passes it to the shared MoshiJson
 * converter. INSTANCE is stateless and can be shared across calls.
 */
package unnamed;

import com.netease.boo.widget.model.WidgetDataSource;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NewTimeCursorWidgetMapDeserializer extends Lambda<Map<String, ? extends List<? extends WidgetDataSource>>> implements Function1<String, Map<String, ? extends List<? extends WidgetDataSource>>> {
    public static final NewTimeCursorWidgetMapDeserializer INSTANCE = new NewTimeCursorWidgetMapDeserializer();

    public NewTimeCursorWidgetMapDeserializer() {
        super(1);
    }

    @Override
    public final Map<String, ? extends List<? extends WidgetDataSource>> invoke(String str) {
        String it = str;
        // Throws on a null input before any type is built.
        Intrinsics.checkNotNullParameter(it, "it");
        // The inner list type carries WidgetDataSource as the element class, which is what lets
        // list entries be decoded to that model.
        ParameterizedType listType = Types.newParameterizedType(List.class, WidgetDataSource.class);
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The list type is wrapped as the map's value type. The final cast to the declared map is
        // unchecked.
        return (Map) jsonConverter.fromJson(it, Types.newParameterizedType(Map.class, String.class, listType), false);
    }
}

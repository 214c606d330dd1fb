/*
 * Reads JSON text into a map from string keys to lists of WidgetConfigure. It builds the
 * parameterized type Map<String, List<WidgetConfigure>> and passes it to the shared MoshiJson
 * converter. INSTANCE is stateless and reusable.
 */
package unnamed;

import com.netease.boo.widget.model.WidgetConfigure;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetConfigureMapDeserializer extends Lambda<Map<String, ? extends List<? extends WidgetConfigure>>> implements Function1<String, Map<String, ? extends List<? extends WidgetConfigure>>> {
    public static final WidgetConfigureMapDeserializer INSTANCE = new WidgetConfigureMapDeserializer();

    public WidgetConfigureMapDeserializer() {
        super(1);
    }

    @Override
    public Map<String, ? extends List<? extends WidgetConfigure>> invoke(String str) {
        String it = str;
        // Throws on a null input before any type is constructed.
        Intrinsics.checkNotNullParameter(it, "it");
        // The inner list type carries WidgetConfigure as its element class, which a raw Map.class
        // could not express.
        ParameterizedType listType = Types.newParameterizedType(List.class, WidgetConfigure.class);
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The list type is nested as the map's value type. The final cast to the declared result
        // is unchecked.
        return (Map) jsonConverter.fromJson(it, Types.newParameterizedType(Map.class, String.class, listType), false);
    }
}

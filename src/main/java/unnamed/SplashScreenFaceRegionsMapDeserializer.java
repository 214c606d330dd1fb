/*
 * Decodes JSON text into a string-keyed map via the shared MoshiJson converter, requesting only
 * the raw Map.class. INSTANCE holds no state and can be reused.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SplashScreenFaceRegionsMapDeserializer extends Lambda<Map<String, ? extends Object>> implements Function1<String, Map<String, ? extends Object>> {
    public static final SplashScreenFaceRegionsMapDeserializer INSTANCE = new SplashScreenFaceRegionsMapDeserializer();

    public SplashScreenFaceRegionsMapDeserializer() {
        super(1);
    }

    @Override
    public final Map<String, Object> invoke(String it) {
        // Throws on a null input before it reaches the converter.
        Intrinsics.checkNotNullParameter(it, "it");
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The raw Map result is returned as is under the declared generic type.
        return jsonConverter.fromJson(it, Map.class, false);
    }
}

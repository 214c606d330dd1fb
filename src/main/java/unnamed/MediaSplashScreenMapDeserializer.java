/*
 * Decodes JSON text into a map from string keys to lists of MediaSplashScreen. It builds the full
 * parameterized type Map<String, List<MediaSplashScreen>> and hands it to the shared MoshiJson
 * converter. The stateless INSTANCE can be reused.
 */
package unnamed;

import com.netease.boo.model.MediaSplashScreen;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSplashScreenMapDeserializer extends Lambda<Map<String, ? extends List<? extends MediaSplashScreen>>> implements Function1<String, Map<String, ? extends List<? extends MediaSplashScreen>>> {
    public static final MediaSplashScreenMapDeserializer INSTANCE = new MediaSplashScreenMapDeserializer();

    public MediaSplashScreenMapDeserializer() {
        super(1);
    }

    @Override
    public Map<String, ? extends List<? extends MediaSplashScreen>> invoke(String str) {
        String it = str;
        // Throws on a null input before any type is built.
        Intrinsics.checkNotNullParameter(it, "it");
        // This inner List<MediaSplashScreen> type carries the element class that a raw Map.class
        // could not express.
        ParameterizedType listType = Types.newParameterizedType(List.class, MediaSplashScreen.class);
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The nested type tells the converter what each list element is. The cast to the declared
        // result is unchecked.
        return (Map) jsonConverter.fromJson(it, Types.newParameterizedType(Map.class, String.class, listType), false);
    }
}

/*
 * Parses JSON text into a map from string keys to lists of UploadPrivileges. It builds the nested
 * parameterized type Map<String, List<UploadPrivileges>> and passes it to the shared MoshiJson
 * converter. The stateless INSTANCE can serve every call.
 */
package unnamed;

import com.netease.boo.model.UploadPrivileges;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UploadPrivilegesMapDeserializer extends Lambda<Map<String, ? extends List<? extends UploadPrivileges>>> implements Function1<String, Map<String, ? extends List<? extends UploadPrivileges>>> {
    public static final UploadPrivilegesMapDeserializer INSTANCE = new UploadPrivilegesMapDeserializer();

    public UploadPrivilegesMapDeserializer() {
        super(1);
    }

    @Override
    public Map<String, ? extends List<? extends UploadPrivileges>> invoke(String str) {
        String it = str;
        // Throws on a null input before the type is built.
        Intrinsics.checkNotNullParameter(it, "it");
        // The inner list type names UploadPrivileges, so entries are decoded as that model rather
        // than left generic.
        ParameterizedType listType = Types.newParameterizedType(List.class, UploadPrivileges.class);
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The list type becomes the map's value type. The cast to the declared result is
        // unchecked.
        return (Map) jsonConverter.fromJson(it, Types.newParameterizedType(Map.class, String.class, listType), false);
    }
}

/*
 * Parses JSON text into a list of BlessingRecord by passing a parameterized List<BlessingRecord>
 * type to the shared MoshiJson converter. The singleton INSTANCE keeps no state.
 */
package unnamed;

import com.netease.boo.model.BlessingRecord;
import com.squareup.moshi.Types;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MomentCacheBlessingListDeserializer extends Lambda<List<? extends BlessingRecord>> implements Function1<String, List<? extends BlessingRecord>> {
    public static final MomentCacheBlessingListDeserializer INSTANCE = new MomentCacheBlessingListDeserializer();

    public MomentCacheBlessingListDeserializer() {
        super(1);
    }

    @Override
    public final List<? extends BlessingRecord> invoke(String str) {
        String it = str;
        // Throws on a null input before conversion.
        Intrinsics.checkNotNullParameter(it, "it");
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // The parameterized type names the element class, which a plain List.class could not. The
        // cast to the result type is unchecked.
        return (List) jsonConverter.fromJson(it, Types.newParameterizedType(List.class, BlessingRecord.class), false);
    }
}

/*
 * Turns a string-keyed map into JSON text. The shared MoshiJson converter writes into a new okio
 * Buffer, and the Buffer is then read back as UTF-8. Each instance carries its own key supplier,
 * which is consulted only to label failures.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

import okio.Buffer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidConfigKeyedMapSerializer extends Lambda<String> implements Function1<Map<String, ? extends Object>, String> {
    /**
     * This is called only in the failure path, so the key is worked out just when an error message
     * needs it.
     */
    public final Function0<String> keyProvider;

    public AndroidConfigKeyedMapSerializer(Function0<String> keyProvider) {
        super(1);
        this.keyProvider = keyProvider;
    }

    @Override
    public String invoke(Map<String, ? extends Object> map) {
        Map<String, ? extends Object> it = map;
        Intrinsics.checkNotNullParameter(it, "it");
        try {
            MoshiJson jsonConverter = MoshiJson.INSTANCE;
            Buffer buffer = new Buffer();
            jsonConverter.toJson(it, Map.class, buffer, null);
            return buffer.readUtf8();
        } catch (ConcurrentModificationException e) {
            // If the map is modified while it is being written, the
            // ConcurrentModificationException is rethrown with the message "key = " plus the
            // supplied key, and the original is kept as the cause. For example, a supplier
            // returning "k" gives "key = k".
            throw new ConcurrentModificationException("key = " + keyProvider.invoke(), e);
        }
    }
}

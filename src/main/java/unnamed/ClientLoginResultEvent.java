/*
 * Analytics event reported under the name client_login_result. The constructor builds its
 * parameters once into a read-only map, and getName and getParams return the stored fields
 * unchanged.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClientLoginResultEvent implements AnalyticsBusHolder {

    public final String eventName;
    public final Map<String, Object> params;

    @Override
    public String getName() {
        return eventName;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    public ClientLoginResultEvent(LoginType type, boolean success, String errorCode, String errorMessage, long resultTime) {
        // Both error fields must be non-null even when the login succeeded, because they always go
        // into the map.
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        eventName = "client_login_result";
        // Sends the login type as its lowercase string value and passes the result time through
        // QuickLoginHelper.roundToBucket rather than sending the raw value.
        params = MapsKt.mapOf(
                new Pair<>("type", type.value),
                new Pair<>("success", success),
                new Pair<>("error_code", errorCode),
                new Pair<>("error_message", errorMessage),
                new Pair<>("result_time", QuickLoginHelper.INSTANCE.roundToBucket(resultTime))
        );
    }

    /**
     * Each constant carries the string sent as the "type" parameter.
     */
    public static enum LoginType {
        SMS("sms"), YIDUN("yidun"), UPLINK("uplink");

        public final String value;

        LoginType(String str) {
            value = str;
        }
    }
}

/*
 * Analytics event named click_verify whose parameter map holds the success flag, error code and
 * error message passed to the constructor. The map is built once, and getParams returns that same
 * map on each call.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ClickVerifyEvent implements AnalyticsBusHolder {
    public final String name;

    public final Map<String, Object> params;

    @Override
    public String getName() {
        return this.name;
    }

    public ClickVerifyEvent(boolean success, String errorCode, String errorMessage) {
        this.name = "click_verify";
        this.params = MapsKt.mapOf(new Pair[] { new Pair("success", success), new Pair("error_code", errorCode), new Pair("error_message", errorMessage) });
    }

    @Override
    public Map<String, Object> getParams() {
        return this.params;
    }
}

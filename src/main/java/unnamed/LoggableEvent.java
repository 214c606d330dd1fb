/*
 * Events supply a log type and optional parameters; LogReporter.report merges them into one map
 * and sends it through the SDK from SdkHolder under an empty event name.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public interface LoggableEvent {
    public static final class LogReporter {
        public static void report(LoggableEvent loggableEvent) {
            Pair[] pair3Arr = new Pair[1];
            String logType = loggableEvent.getLogType();
            pair3Arr[0] = new Pair("log_type", logType);
            Map mapOfLinked = MapsKt.mutableMapOf(pair3Arr);
            Map<String, Object> params = loggableEvent.getParams();
            if (params != null) {
                // Params are added after log_type, so a params key named log_type replaces it.
                mapOfLinked.putAll(params);
            }
            SdkHolder.getSdk().logEvent("", mapOfLinked);
        }
    }

    String getLogType();

    Map<String, Object> getParams();
}

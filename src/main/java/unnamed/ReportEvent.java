package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A failure report for the log: its log type with a message, a stack trace and the collected log,
 * reported through LoggableEvent.LogReporter. The callers' AnalyticsEvent with these four strings
 * is this class.
 */
public final class ReportEvent implements LoggableEvent {
    public final String logType;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public ReportEvent(String logType, String message, String stackTrace, String log) {
        this.logType = logType;
        params.put("message", message);
        params.put("stack_trace", stackTrace);
        params.put("log", log);
    }

    @Override
    public String getLogType() {
        return logType;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}

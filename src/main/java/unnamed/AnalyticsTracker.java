/*
 * Declares a tracker that takes category and action events with zero, two or four extra string
 * fields, plus a flush call.
 */
package unnamed;

public interface AnalyticsTracker {
    void onEvent(String category, String action);
    void onEventWithParams(String category, String action, String label, String value);
    void onEventExtended(String category, String action, String label, String value,
                        String param1, String param2);
    void flush();
}

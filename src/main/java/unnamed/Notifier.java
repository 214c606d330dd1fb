/*
 * Builds an AnalyticsEvent3 from the dark-mode flag and count, then reports it.
 */
package unnamed;

public final class Notifier {
    public static void showNotice(boolean darkMode, int idCount) {
        AnalyticsEvent3 event = new AnalyticsEvent3(darkMode, idCount);
        event.report();
    }
}

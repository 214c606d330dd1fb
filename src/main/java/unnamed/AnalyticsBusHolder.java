package unnamed;

import java.util.Map;

/**
 * An analytics event: a name and its parameters. track() hands it to the analytics bus.
 */
public interface AnalyticsBusHolder {
    AnalyticsBus bus = AnalyticsBus.INSTANCE;
    AnalyticsBus INSTANCE = AnalyticsBus.INSTANCE;

    String getName();

    Map<String, ?> getParams();

    default void track() {
        DefaultImpls.track(this);
    }

    static void post(AnalyticsBusHolder event) {
        AnalyticsBus.post(event);
    }

    static void fire(AnalyticsBusHolder event) {
        AnalyticsBus.post(event);
    }

    static void dispatch(AnalyticsBusHolder event) {
        AnalyticsBus.post(event);
    }

    final class DefaultImpls {
        public static void track(AnalyticsBusHolder event) {
            AnalyticsBus.post(event);
        }
    }

    /**
     * The bus every analytics event goes through on its way to the analytics SDK. send, report,
     * dispatch and track are the other names callers use for post.
     */
    final class AnalyticsBus {
        public static final AnalyticsBus INSTANCE = new AnalyticsBus();

        public static void post(AnalyticsBusHolder event) {
            SdkHolder.getSdk().logEvent(event.getName(), event.getParams());
        }

        public static void send(AnalyticsBusHolder event) {
            post(event);
        }

        public static void report(AnalyticsBusHolder event) {
            post(event);
        }

        public static void dispatch(AnalyticsBusHolder event) {
            post(event);
        }

        public static void track(AnalyticsBusHolder event) {
            post(event);
        }
    }
}

/*
 * Wraps a Throwable as a loggable event whose params map holds the stack trace text under
 * "exception" plus any extra tags. Type 1 names the event "prefetch" and any other type names it
 * "exception"; apart from that, both constructor branches do the same work. send passes the event
 * to LoggableEvent.LogReporter. getLogType and getParams return the stored name and map for every
 * type.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExceptionLogEvent implements LoggableEvent {
    public ExceptionLogEvent(Throwable e, Map tags, int type) {
        this.type = type;
        if (this.type != 1) {
            Intrinsics.checkNotNullParameter(e, "e");
            this.tags = tags;
            this.eventName = "exception";
            // Tags are added after the trace, so a tag keyed "exception" replaces the stack trace
            // text.
            Map params = MapsKt.mutableMapOf(new Pair[]{new Pair<>("exception", android.util.Log.getStackTraceString(e))});
            if (tags != null) {
                params.putAll(tags);
            }
            this.params = params;
        } else {
            Intrinsics.checkNotNullParameter(e, "e");
            this.tags = tags;
            this.eventName = "prefetch";
            Map params = MapsKt.mutableMapOf(new Pair[]{new Pair<>("exception", android.util.Log.getStackTraceString(e))});
            if (tags != null) {
                params.putAll(tags);
            }
            this.params = params;
        }
    }

    /** The Kotlin callers' forms: no tags, or tags; an "exception" event. */
    public ExceptionLogEvent(Throwable e) {
        this(e, null, 0);
    }

    public ExceptionLogEvent(Throwable e, Map tags) {
        this(e, tags, 0);
    }

    /**
     * Neither tags nor mask reaches the event: tags becomes null, type 1 stays 1, and any other
     * value becomes 0.
     */
    public ExceptionLogEvent(Throwable e, Map tags, int mask, int type) {
        this(e, null, type != 1 ? 0 : 1);
    }

    @Override
    public String getLogType() {
        switch(this.type){
            case 0:
                return this.eventName;
            default:
                return this.eventName;
        }
    }

    public void send() {
        switch(this.type){
            case 0:
                LoggableEvent.LogReporter.report(this);
                return;
            default:
                LoggableEvent.LogReporter.report(this);
                return;
        }
    }

    @Override
    public Map getParams() {
        switch(this.type){
            case 0:
                return this.params;
            default:
                return this.params;
        }
    }

    public final String eventName;
    public final Map<String, String> tags;
    public final Map<String, Object> params;
    /**
     * 1 selects the "prefetch" name in the constructor; the later switches return or do the same
     * thing in every branch.
     */
    public int type;
}

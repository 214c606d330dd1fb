/*
 * Tracks the latest Date seen for each PipelineData key in a concurrent map. recordIfNewer writes
 * an entry only when the key has none, or when the new date is strictly later than the stored one.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LatestTimestampStore {
    public final Map<PipelineData, Date> timestamps = new ConcurrentHashMap();
    public final InternalMarker scheduler;
    public final EventLoggerHolder storage;

    public LatestTimestampStore(EventLoggerHolder storage) {
        // The scheduler comes from a shared singleton, not from the caller.
        InternalMarker internalMarker = SharedInstanceHolder.INSTANCE;
        this.scheduler = internalMarker;
        this.storage = storage;
    }

    /**
     * Example: with 10:00 stored, 09:59 or 10:00 is ignored and 10:01 replaces it. A null
     * timestamp always throws, from Date.after or from ConcurrentHashMap.put, and a null key
     * throws from get.
     */
    public final void recordIfNewer(PipelineData consentPipeline, Date timestamp) {
        Date current = this.timestamps.get(consentPipeline);
        if (current == null || timestamp.after(current)) {
            this.timestamps.put(consentPipeline, timestamp);
        }
    }
}

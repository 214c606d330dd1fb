/*
 * Holds one AtomicLong counter, starting at zero, for every pairing of a DropReason with an
 * ItemCategory, keyed by their reason and category strings. The map is unmodifiable, so the set of
 * keys is fixed while the counters themselves can still be updated.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ReasonCategoryCounters implements ReportStorage {
    public final Map<ReasonCategoryKey, AtomicLong> counts;

    public ReasonCategoryCounters() {
        ConcurrentHashMap map = new ConcurrentHashMap<>();
        for (DropReason reason : DropReason.values()) {
            for (ItemCategory category : ItemCategory.values()) {
                map.put(new ReasonCategoryKey(reason.getReason(), category.getCategory()), new AtomicLong(0L));
            }
        }
        counts = Collections.unmodifiableMap(map);
    }
}

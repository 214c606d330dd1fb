/*
 * An event value carrying one non-null childId, with null passed to its superclass. Two events are
 * equal exactly when their childIds are equal, and hashCode uses only childId, so it stays
 * consistent with equals.
 */
package unnamed;

import com.netease.boo.repository.MediaEvent;
import kotlin.jvm.internal.Intrinsics;

public final class MediaUpdatedEvent extends MediaEvent {
    public final String childId;

    public MediaUpdatedEvent(String childId) {
        super(null);
        Intrinsics.checkNotNullParameter(childId, "childId");
        this.childId = childId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaUpdatedEvent)) {
            return false;
        }

        MediaUpdatedEvent otherEvent = (MediaUpdatedEvent) other;
        if (!Intrinsics.areEqual(this.childId, otherEvent.childId)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return this.childId.hashCode();
    }

    @Override
    public String toString() {
        return "MediaUpdatedEvent(childId=" + this.childId + ")";
    }
}

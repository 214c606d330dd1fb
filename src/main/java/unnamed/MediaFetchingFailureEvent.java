/*
 * Media event pairing a child id with the ApiResult of a failed fetch, with value-style equality
 * over both fields.
 */
package unnamed;

import com.netease.boo.repository.MediaEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * @property reason 拉取操作的失败原因
 */
public final class MediaFetchingFailureEvent extends MediaEvent {

    public final String childId;

    public final ApiResult<?> reason;

    public MediaFetchingFailureEvent(String childId, ApiResult<?> reason) {
        super(null);
        this.childId = childId;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaFetchingFailureEvent)) {
            return false;
        }
        MediaFetchingFailureEvent other = (MediaFetchingFailureEvent) obj;
        // areEqual compares null-safely, so equal results for the same child make two events
        // equal.
        if (!Intrinsics.areEqual(this.childId, other.childId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines as childId.hashCode() * 31 + reason.hashCode(); both fields must be non-null
        // here, unlike in equals.
        int result = this.childId.hashCode() * 31;
        return this.reason.hashCode() + result;
    }

    @Override
    public String toString() {
        return "MediaFetchingFailureEvent(childId=" + this.childId + ", reason=" + this.reason + ")";
    }
}

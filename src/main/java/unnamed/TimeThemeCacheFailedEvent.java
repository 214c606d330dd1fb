/*
 * Value-style event carrying the id of a time theme whose cache failed, with equality, hash and
 * string form all derived from themeId alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TimeThemeCacheFailedEvent extends DefaultCtorBase {
    public final String themeId;

    public TimeThemeCacheFailedEvent(String themeId) {
        super();
        // themeId must be non-null, which lets hashCode call themeId.hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        this.themeId = themeId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeThemeCacheFailedEvent)) {
            return false;
        }
        TimeThemeCacheFailedEvent timeThemeCacheFailedEvent = (TimeThemeCacheFailedEvent) other;
        // areEqual tolerates nulls, though themeId can never be null here because of the
        // constructor check.
        boolean equals = Intrinsics.areEqual(this.themeId, timeThemeCacheFailedEvent.themeId);
        if (equals) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.themeId.hashCode();
    }

    @Override
    public String toString() {
        return "TimeThemeCacheFailedEvent(themeId=" + this.themeId + ")";
    }
}

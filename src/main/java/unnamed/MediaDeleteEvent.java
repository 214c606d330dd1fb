/*
 * Event listing the ids of deleted children. equals, hashCode and toString all depend only on
 * childIds, so two events holding equal lists are equal and hash alike.
 */
package unnamed;

import java.util.List;
import com.netease.boo.repository.MediaEvent;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDeleteEvent extends MediaEvent {

    public final List<String> childIds;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MediaDeleteEvent)) return false;
        MediaDeleteEvent other = (MediaDeleteEvent) obj;
        if (!Intrinsics.areEqual(this.childIds, other.childIds)) return false;
        return true;
    }

    public int hashCode() {
        return this.childIds.hashCode();
    }

    public String toString() {
        return TextJoiner.join("MediaDeleteEvent(childIds=", this.childIds, ")");
    }

    public MediaDeleteEvent(List<String> childIds) {
        // The superclass receives null; childIds is then required to be non-null.
        super(null);
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        this.childIds = childIds;
    }
}

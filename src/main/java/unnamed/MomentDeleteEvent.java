/*
 * Value event naming one moment by its id; the id must be non-null, and equality, hash and text
 * form depend on that id alone.
 */
package unnamed;

import com.netease.boo.repository.MomentEvent;
import kotlin.jvm.internal.Intrinsics;

public final class MomentDeleteEvent extends MomentEvent {
    public final String momentId;

    public MomentDeleteEvent(String str) {
        super();
        Intrinsics.checkNotNullParameter(str, "momentId");
        this.momentId = str;
    }

    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise the other object must be a
        // MomentDeleteEvent holding an equal momentId.
        if (this != obj) {
            if (!(obj instanceof MomentDeleteEvent)) {
                return false;
            }
            MomentDeleteEvent momentDeleteEvent = (MomentDeleteEvent) obj;
            if (!Intrinsics.areEqual(this.momentId, momentDeleteEvent.momentId)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        String str = this.momentId;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        // Builds the text from the fixed prefix, the id and a closing parenthesis.
        return StringConcat.concat("MomentDeleteEvent(momentId=", this.momentId, ")");
    }
}

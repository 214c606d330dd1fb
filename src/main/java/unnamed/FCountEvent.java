/*
 * Immutable value record for a counted event. appKey and eventName must be non-null; uuid,
 * eventParams and the timestamp may be null. equals compares all five fields with null-safe
 * equality, and hashCode folds them in declaration order with multiplier 31, so equal events hash
 * alike. toString prints the fields in the same order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FCountEvent {
    public final String uuid;
    public final String appKey;
    public final String eventName;
    public final String eventParams;
    public final Long originatingTimeStamp;

    public FCountEvent(String uuid, String appKey, String eventName, String eventParams, Long originatingTimeStamp) {
        // Null appKey or eventName fails here, before any field is set.
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        this.uuid = uuid;
        this.appKey = appKey;
        this.eventName = eventName;
        this.eventParams = eventParams;
        this.originatingTimeStamp = originatingTimeStamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FCountEvent)) {
            return false;
        }
        FCountEvent fCountEvent = (FCountEvent) obj;
        if (!Intrinsics.areEqual(this.uuid, fCountEvent.uuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appKey, fCountEvent.appKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventName, fCountEvent.eventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventParams, fCountEvent.eventParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originatingTimeStamp, fCountEvent.originatingTimeStamp)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The chain is seeded with uuid's hash (0 when null) times 31. Each combine then folds in
        // appKey, eventName and eventParams in turn.
        int a = HashUtil.combine(this.eventParams,
                HashUtil.combine(this.eventName, HashUtil.combine(this.appKey, (this.uuid == null ? 0 : this.uuid.hashCode()) * 31, 31), 31),
                31);
        Long l = this.originatingTimeStamp;
        // The timestamp is added last without a further multiply, and a null timestamp adds 0.
        return a + (l == null ? 0 : l.hashCode());
    }

    public String toString() {
        String str = this.uuid;
        String str2 = this.appKey;
        String str3 = this.eventName;
        String str4 = this.eventParams;
        Long l = this.originatingTimeStamp;
        StringBuilder m = StringConcatenator.concatenate("FCountEvent(uuid=", str, ", appKey=", str2, ", eventName=");
        BuilderAppender.append(m, str3, ", eventParams=", str4, ", originatingTimeStamp=");
        m.append(l);
        m.append(")");
        return m.toString();
    }
}

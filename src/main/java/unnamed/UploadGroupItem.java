/*
 * Represents a group header row in an upload list, holding a time value and two description
 * strings. equals, hashCode and toString cover all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UploadGroupItem extends ListItem {

    public long timeTakenMicros;
    public String desc;
    public String unSubmittedDesc;

    public UploadGroupItem(long t, String desc, String unSubmittedDesc) {
        // The super call fixes the item type to GROUP for every instance.
        super(ItemType.GROUP);
        // Both strings are checked for null at construction, which hashCode relies on.
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(unSubmittedDesc, "unSubmittedDesc");
        this.timeTakenMicros = t;
        this.desc = desc;
        this.unSubmittedDesc = unSubmittedDesc;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UploadGroupItem)) {
            return false;
        }
        UploadGroupItem other = (UploadGroupItem)object;
        // Times are compared exactly, so groups with the same text but different times are not
        // equal.
        if (this.timeTakenMicros != other.timeTakenMicros) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.desc, (Object)other.desc)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.unSubmittedDesc, (Object)other.unSubmittedDesc)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        long t = this.timeTakenMicros;
        // Folds the long into an int by XORing its high and low halves, as Long.hashCode does. For
        // example, t = (1L<<32) | 5 gives 1 ^ 5 = 4.
        int hash = ((int)(t ^ t >>> 32) * 31 + this.desc.hashCode()) * 31;
        return this.unSubmittedDesc.hashCode() + hash;
    }

    public String toString() {
        long t = this.timeTakenMicros;
        String desc = this.desc;
        String unSubmittedDesc = this.unSubmittedDesc;
        StringBuilder builder = new StringBuilder().append("UploadGroupItem(timeTakenMicros=").append(t).append(", desc=").append(desc);
        String text = builder.append(", unSubmittedDesc=").append(unSubmittedDesc).append(")").toString();
        return text;
    }
}

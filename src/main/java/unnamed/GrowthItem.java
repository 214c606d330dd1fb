/*
 * List item whose type is always ANNIVERSARY_RECORD and which wraps one non-null Growth; equality,
 * hash code and text all come from that Growth alone.
 */
package unnamed;

import com.netease.boo.model.Growth;
import kotlin.jvm.internal.Intrinsics;

public final class GrowthItem extends ListItem {
    public final Growth growth;

    public GrowthItem(Growth growth) {
        super(ItemType.ANNIVERSARY_RECORD);
        Intrinsics.checkNotNullParameter(growth, "growth");
        this.growth = growth;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GrowthItem))
            return false;
        GrowthItem otherOut = (GrowthItem) other;
        // Two items holding equal but distinct Growth instances compare equal, in line with
        // hashCode, which also uses only growth.
        if (!Intrinsics.areEqual(this.growth, otherOut.growth))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return growth.hashCode();
    }

    @Override
    public String toString() {
        return "GrowthItem(growth=" + growth + ")";
    }
}

/*
 * A list row that pairs one Media with two mutable flags: selectable, read through isAttached, and
 * selected, read through isActive and written through setFlag. equals and hashCode cover the media
 * and both flags, so toggling selection changes how the item compares and hashes.
 */
package unnamed;

import com.netease.boo.model.Media;
import kotlin.jvm.internal.Intrinsics;

public final class BatchMediaItem extends ListItem implements Selectable {
    public final Media media;

    public boolean selectable;
    public boolean selected;

    /** Bit 2 of defaultsMask makes selectable true, bit 4 makes selected false. */
    public BatchMediaItem(Media media, boolean selectable, boolean selected, int defaultsMask) {
        super(ItemType.MEDIA);
        Intrinsics.checkNotNullParameter(media, "media");
        // The mask overrides the arguments. With mask 6, selectable is true and selected is false
        // whatever was passed. With mask 0, both arguments are kept as given.
        boolean selectableValue = (defaultsMask & 2) != 0 ? true : selectable;
        boolean selectedValue = (defaultsMask & 4) != 0 ? false : selected;
        this.media = media;
        this.selectable = selectableValue;
        this.selected = selectedValue;
    }

    @Override
    public void setFlag(boolean z) {
        this.selected = z;
    }

    @Override
    public boolean isAttached() {
        return this.selectable;
    }

    @Override
    public boolean isActive() {
        return this.selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BatchMediaItem) {
                BatchMediaItem batchMediaItem = (BatchMediaItem) obj;
                return Intrinsics.areEqual(this.media, batchMediaItem.media) && this.selectable == batchMediaItem.selectable && this.selected == batchMediaItem.selected;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is built in the usual 31-multiplier chain. For media hash h with selectable
        // true and selected false, it is (31h + 1) * 31 + 0.
        int hashCode = this.media.hashCode() * 31;
        int selectableHash = this.selectable ? 1 : 0;
        int partial = (hashCode + selectableHash) * 31;
        int selectedHash = this.selected ? 1 : 0;
        return partial + selectedHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BatchMediaItem(media=");
        sb.append(this.media);
        sb.append(", selectable=");
        sb.append(this.selectable);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(")");
        return sb.toString();
    }
}

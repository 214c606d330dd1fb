/*
 * List item wrapping a LocalMedia, with a mutable selection flag and two optional position
 * offsets. setFlag sets the selection and isActive reads it, while isAttached defers to whether
 * the media itself is selectable.
 */
package unnamed;

import com.netease.boo.model.LocalMedia;
import kotlin.jvm.internal.Intrinsics;

public final class LocalMediaItem extends ListItem implements Selectable, Displayable {

    public final LocalMedia data;

    /**
     * Both offsets are public and mutable, and they take part in equals, hashCode and toString.
     */
    public Integer overviewMappingOffset;

    public Integer posOnTileView;

    public boolean selected;

    // The offset arguments and the mask are not used; both offsets start unset.
    public LocalMediaItem(LocalMedia data) {
        this(data, null, null, 6);
    }

    /**
     * Passes LOCAL_MEDIA to the superclass before the null check on data runs.
     */
    public LocalMediaItem(LocalMedia data, Integer overviewMappingOffset, Integer posOnTileView, int mask) {
        super(ItemType.LOCAL_MEDIA);
        Intrinsics.checkNotNullParameter(data, "data");

        this.data = data;
        this.overviewMappingOffset = null;
        this.posOnTileView = null;
    }

    @Override
    public String getUriString() {
        return data.getUriString();
    }

    @Override
    public void setFlag(boolean b) {
        selected = b;
    }

    @Override
    public boolean isActive() {
        return selected;
    }

    @Override
    public boolean isAttached() {
        return data.isSelectable();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // selected is not compared, so items with the same media and offsets are equal whether or
        // not they are selected.
        if (!(other instanceof LocalMediaItem)) return false;

        final LocalMediaItem that = (LocalMediaItem) other;
        if (!Intrinsics.areEqual(data, that.data)) return false;
        if (!Intrinsics.areEqual(overviewMappingOffset, that.overviewMappingOffset)) return false;
        if (!Intrinsics.areEqual(posOnTileView, that.posOnTileView)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // With both offsets null this gives 31 * (31 * h) + 0, that is 961 times the media hash h,
        // wrapping on int overflow.
        int hc = data.hashCode();
        hc = 31 * hc + ((overviewMappingOffset == null) ? 0 : overviewMappingOffset.hashCode());
        hc = 31 * hc + ((posOnTileView == null) ? 0 : posOnTileView.hashCode());
        return hc;
    }

    @Override
    public String toString() {
        return "LocalMediaItem(data=" + data + ", overviewMappingOffset=" + overviewMappingOffset + ", posOnTileView=" + posOnTileView + ")";
    }
}

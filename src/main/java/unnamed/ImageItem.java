/*
 * List item of the MEDIA type that wraps one LocalMedia and compares by that media.
 */
package unnamed;

import com.netease.boo.model.LocalMedia;
import kotlin.jvm.internal.Intrinsics;

public final class ImageItem extends ListItem {
    public final LocalMedia localMedia;

    public ImageItem(LocalMedia localMedia) {
        // The type is fixed, so every ImageItem reports MEDIA to ListItem.
        super(ItemType.MEDIA);
        this.localMedia = localMedia;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageItem)) {
            return false;
        }
        ImageItem that = (ImageItem) other;
        // Equality looks only at localMedia; state held by ListItem plays no part, so two items
        // with equal media are equal.
        if (!Intrinsics.areEqual(this.localMedia, that.localMedia)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return localMedia.hashCode();
    }

    @Override
    public String toString() {
        return "ImageItem(localMedia=" + this.localMedia + ")";
    }
}

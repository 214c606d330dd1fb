/*
 * List item for a group of Media that can be selected. It keeps selection state in selected and
 * selectable and exposes both through the Selectable methods. All four fields feed equals,
 * hashCode and toString, so changing selected after the item is put in a hashed collection changes
 * its hash.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.boo.model.Media;
import com.netease.boo.util.view.ViewType;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemSelection extends ListItem implements Selectable {
    @NonNull
    public final List<Media> content;
    public boolean selected;
    public boolean selectable;
    @NonNull
    public ViewType layoutType;

    @Override
    public boolean isAttached() {
        // isAttached reports selectable, not an attachment state.
        return this.selectable;
    }

    @Override
    public boolean isActive() {
        // isActive reports selected, and setFlag writes the same field.
        return this.selected;
    }

    @Override
    public void setFlag(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof MediaItemSelection)) {
            return false;
        } else {
            final MediaItemSelection other = (MediaItemSelection)o;
            // The content lists compare with their own equals, and layoutType compares by
            // identity.
            return Intrinsics.areEqual(this.content, other.content) && this.selected == other.selected && this.selectable == other.selectable && this.layoutType == other.layoutType;
        }
    }

    @Override
    public final int hashCode() {
        // For example, with a content hash of 0, selected true and selectable false: (0*31+1)*31+0
        // = 31, then 31*31 plus layoutType's hash.
        return ((this.content.hashCode() * 31 + (this.selected ? 1 : 0)) * 31 + (this.selectable ? 1 : 0)) * 31 + this.layoutType.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        final List contentList = this.content;
        final boolean isSelected = this.selected;
        final boolean isSelectable = this.selectable;
        final ViewType type = this.layoutType;
        return "MediaItem(content=" + contentList + ", selected=" + isSelected + ", selectable=" + isSelectable + ", layoutType=" + type + ")";
    }

    public MediaItemSelection(@NonNull final List<Media> content,
            final boolean selected,
            final boolean selectable,
            @NonNull final ViewType layoutType) {
        super(ItemType.MEDIA);
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(layoutType, "layoutType");
        this.content = content;
        this.selected = selected;
        this.selectable = selectable;
        this.layoutType = layoutType;
    }

    // Bit 2 of the mask resets selected to false, bit 4 resets selectable to true
    public MediaItemSelection(final List list, final boolean selected, final boolean selectable,
            final ViewType layoutType, final int mask) {
        // For example, mask 6 makes selected false and selectable true whatever was passed, while
        // mask 0 keeps both arguments.
        this(list, (mask & 2) != 0 ? false : selected, (mask & 4) != 0 ? true : selectable, layoutType);
    }
}

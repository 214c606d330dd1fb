package unnamed;

import com.netease.boo.model.Media;
import com.netease.boo.ui.quickLocate.QuickLocateCategory;

/** A media cell of the search results; bit 2 of defaultsMask leaves it unselected. */
public final class MediaItem extends QuickLocateHolder {
    public final Media media;
    public boolean selected;

    public MediaItem(Media media, boolean selected, int defaultsMask) {
        super(QuickLocateCategory.MEDIA);
        this.media = media;
        this.selected = (defaultsMask & 2) == 0 && selected;
    }

    public boolean isSelected() {
        return selected;
    }
}

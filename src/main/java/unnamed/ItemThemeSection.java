package unnamed;

import com.netease.boo.model.server.timeTheme.TimeTheme;

public final class ItemThemeSection extends ItemSection {
    public final TimeTheme timeTheme;

    public ItemThemeSection(String type, TimeTheme timeTheme, int defaultMarker) {
        // Bit 1 of defaultMarker selects "item_theme"; otherwise the given type is passed.
        super((defaultMarker & 1) != 0 ? "item_theme" : type, null);
        this.timeTheme = timeTheme;
    }
}

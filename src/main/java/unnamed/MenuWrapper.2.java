package unnamed;

import android.view.Menu;

/**
 * Marker type that adds no members to Menu.
 */
public interface MenuWrapper extends Menu {
}

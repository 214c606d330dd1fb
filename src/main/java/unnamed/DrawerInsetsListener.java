/*
 * Applies window insets to the DrawerLayout it is attached to. It stores the insets and whether a
 * top inset exists on the layout, and lets the layout draw only when it has that top inset or a
 * background. It then requests a new layout and consumes the system window insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    public DrawerInsetsListener(DrawerLayout layout) {
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.w = windowInsets;
        drawerLayout.x = hasTopInset;
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}

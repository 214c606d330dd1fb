/*
 * Contract for a toolbar that acts as a window's decor. It covers the window title and callback,
 * the icon and navigation icon, visibility (including an animated change), the display options
 * value, menu and overflow popup control, collapsing an action view, and saving and restoring the
 * view hierarchy state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;

/**
 * Operations of a toolbar that decorates a window.
 */
public interface DecorToolbar {
    void setWindowTitle(CharSequence title);

    void setProgressVisible(boolean visible);

    void setWindowCallback(Window.Callback callback);

    CharSequence getTitle();

    void setIcon(Drawable icon);

    void setIcon(int resId);

    boolean isIconSet();

    void invalidateMenu();

    void restoreHierarchyState();

    /**
     * Returns a wrapper around the animation that moves the toolbar toward the given visibility
     * over the given duration.
     */
    ViewAnimatorWrapper startAnimation(int visibility, long duration);

    int getVisibility();

    void setVisibility(int visibility);

    int getDisplayOptions();

    void setDisplayOptions(int displayOptions);

    void setCollapsible(boolean collapsible);

    boolean isOverflowMenuShowing();

    void setMenuPresenter(androidx.appcompat.widget.h presenter);

    void setMenu(Menu menu, androidx.appcompat.view.menu.i.a cb);

    void setNavigationIcon(int resId);

    Context getContext();

    void dismissPopupMenus();

    boolean hasExpandedActionView();

    void collapseActionView();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    boolean isOverflowMenuEnabled();

    void saveHierarchyState();
}

/*
 * Hands window insets to an app bar layout. The layout stores the insets only when it fits system
 * windows. When the stored value changes, the layout is refreshed and laid out again. The insets
 * are returned to the caller unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;
import java.util.WeakHashMap;

public class AppBarInsetsListener implements InsetsListener {
    public final AppBarLayout appBarLayout;

    public AppBarInsetsListener(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        AppBarLayout appBarLayout = this.appBarLayout;
        Objects.requireNonNull(appBarLayout);
        WeakHashMap<View, ViewAnimatorWrapper> weakHashMap = ViewCompat.viewAnimators;
        // When the layout doesn't fit system windows, null is stored, so any earlier insets are
        // dropped.
        WindowInsetsCompat newWindowInsetsCompat = ViewCompat.Impl.getFitsSystemWindows(appBarLayout) ? windowInsetsCompat : null;
        // Equal insets skip the update calls and the extra layout pass.
        if (!Objects.equals(appBarLayout.g_2, newWindowInsetsCompat)) {
            appBarLayout.g_2 = newWindowInsetsCompat;
            appBarLayout.g();
            appBarLayout.requestLayout();
        }
        return windowInsetsCompat;
    }
}

/*
 * Drawer listener for the main activity that acts only when the drawer opens; the other three
 * callbacks do nothing. On opening, it checks that the homepage tab is active, that the homepage's
 * visible fragment is tagged main_album, and that the album is in ALBUM state. Only then does it
 * scroll the album list to the current child with FocusDirection.EXACTLY_BEFORE.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.netease.boo.model.Child;
import com.netease.boo.ui.MainActivity;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public HomeDrawerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }

    @Override
    public void onDrawerSlide(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
    }

    @Override
    public void onDrawerOpened(View view) {
        MainActivity mainActivity = this.activity;
        MainActivity.MainTab mainTab = mainActivity.currentTab;
        // currentTab is lateinit, so opening the drawer before it is set throws
        // UninitializedPropertyAccessException.
        if (mainTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentTab");
            throw null;
        }
        if (mainTab == MainActivity.MainTab.HOMEPAGE) {
            HomePageFragment homepageFragment = mainActivity.getHomepageFragment();
            FocusDirection focusDirection = FocusDirection.EXACTLY_BEFORE;
            // This fails with NullPointerException right away if no homepage fragment is returned,
            // before the tag check runs.
            Objects.requireNonNull(homepageFragment);
            if (Intrinsics.areEqual(homepageFragment.getCurrentFragmentTag(), "main_album")) {
                MainAlbumFragment albumFragment = homepageFragment.getAlbumFragment();
                Objects.requireNonNull(albumFragment);
                // In any other album state the drawer opens without scrolling.
                if (albumFragment.getCurrentState() == MainAlbumFragment.AlbumState.ALBUM) {
                    AlbumFragment2 albumFragment2 = albumFragment.getAlbumFragment();
                    Child child = albumFragment.currentChild;
                    if (child != null) {
                        albumFragment2.scrollToChild(focusDirection, child.getId());
                    } else {
                        // By the same lateinit rule, an album in ALBUM state with no currentChild
                        // assigned throws here.
                        Intrinsics.throwUninitializedPropertyAccessException("currentChild");
                        throw null;
                    }
                }
            }
        }
    }

    @Override
    public void onDrawerClosed(View view) {
    }
}

/*
 * Listener that, when its a callback fires for a floating action button, sets the button's
 * horizontal translation from the bottom app bar's A result for the stored fabIndex. It then calls
 * m on the button with a nested listener whose b callback passes the same bar to BottomAppBar.w.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslationListener extends FloatingActionButton.a {
    public final BottomAppBar bottomAppBar;
    public final int fabIndex;

    public FabTranslationListener(BottomAppBar bar, int fabIndex) {
        this.bottomAppBar = bar;
        this.fabIndex = fabIndex;
    }

    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(this.bottomAppBar.A(this.fabIndex));
        fab.m(new FloatingActionButton.a() {
            @Override
            public void b(FloatingActionButton hiddenFab) {
                BottomAppBar.w(FabTranslationListener.this.bottomAppBar);
            }
        }, true);
    }
}

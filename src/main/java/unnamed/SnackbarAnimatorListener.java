/*
 * Animation callbacks on an a8 owner: c makes the owner's o visible and calls eb3.h.c on its
 * parent when that parent is a View, and b restores o to full alpha, calls d(null) on the owner's
 * r and then clears r.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public class SnackbarAnimatorListener extends dc3 {
    public final a8 owner;

    public SnackbarAnimatorListener(a8 owner) {
        this.owner = owner;
    }

    @Override
    public void c(View view) {
        // 0 is View.VISIBLE.
        this.owner.o.setVisibility(0);

        if (this.owner.o.getParent() instanceof View) {
            View parent = (View) this.owner.o.getParent();
            WeakHashMap<View, ac3> animators = eb3.a_4;
            eb3.h.c(parent);
        }
    }

    @Override
    public void b(View view) {
        this.owner.o.setAlpha(1.0f);
        this.owner.r.d(null);
        this.owner.r = null;
    }
}

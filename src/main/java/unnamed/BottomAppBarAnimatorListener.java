/*
 * Animator listener bound to one BottomAppBar: each animation start increments the bar's c0
 * counter field, and each end passes the bar to the static BottomAppBar.w helper, so one bar
 * instance receives both calls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    /**
     * The bar whose counter and helper the listener drives; it is set once in the constructor.
     */
    public final BottomAppBar bar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        super();
        this.bar = bottomAppBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.w(this.bar);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.bar.c0++;
    }
}

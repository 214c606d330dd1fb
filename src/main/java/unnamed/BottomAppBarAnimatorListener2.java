/*
 * Animator listener tied to one BottomAppBar: when the animation starts it increments the bar's
 * c0, and when it ends it calls BottomAppBar.w on the bar and then sets its V field to null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener2 extends AnimatorListenerAdapter {

  public final BottomAppBar bar;

  public BottomAppBarAnimatorListener2(BottomAppBar bottomAppBar) {
    this.bar = bottomAppBar;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBar.w(this.bar);
    this.bar.V = null;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    BottomAppBar bottomAppBar = this.bar;
    bottomAppBar.c0++;
  }
}

/*
 * Keeps ValueAnimator instances paired with int arrays in an entry list, alongside public current
 * and runningAnimator slots. addAnimator wraps each pair in an AnimatorEntry, appends it and
 * attaches the one shared listener, which clears runningAnimator when that exact animator ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorTracker {
    public AnimatorEntry current = null;
    public ValueAnimator runningAnimator = null;
    public final Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // Identity check: when any other registered animator ends, the slot is left untouched.
            if (AnimatorTracker.this.runningAnimator == animator) {
                AnimatorTracker.this.runningAnimator = null;
            }
        }
    };
    public final ArrayList<AnimatorEntry> entries = new ArrayList<>();

    public void addAnimator(int[] animatedValues, ValueAnimator animator) {
        AnimatorEntry entry = new AnimatorEntry(animatedValues, animator);
        animator.addListener(this.listener);
        this.entries.add(entry);
    }

    public static class AnimatorEntry {
        public final ValueAnimator animator;
        public final int[] values;

        public AnimatorEntry(int[] values, ValueAnimator animator) {
            this.values = values;
            this.animator = animator;
        }
    }
}

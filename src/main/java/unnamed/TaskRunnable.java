/*
 * A single Runnable that performs one of three deferred jobs, chosen by the constructor that built
 * it. Type 0 animates a fast-scroller handle out, type 1 clears an event tracker's text, and type
 * 2 resets two fields of an io.sentry.android.core.a object. The target is stored as Object and
 * cast back in run according to type.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.netease.boo.util.view.fastScroller.FastScrollerLocal;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    /**
     * Set only in the constructors, each pairing it with its matching target class, so the casts
     * in run always match.
     */
    public final int type;
    public final Object target;

    public TaskRunnable(FastScrollerLocal target) {
        this.type = 0;
        this.target = target;
    }

    public TaskRunnable(EventTracker target) {
        this.type = 1;
        this.target = target;
    }

    public TaskRunnable(io.sentry.android.core.a target) {
        this.type = 2;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Moves the handle back into place while fading it out
                FastScrollerLocal scroller = (FastScrollerLocal) this.target;
                Intrinsics.checkNotNullParameter(scroller, "this$0");
                // A fresh AnimatorSet replaces any earlier one in handleAnimator. Both animators
                // run together for 600 ms, and the fade starts from the handle's current alpha.
                scroller.handleAnimator = new AnimatorSet();
                View handle = scroller.handle;
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(handle, "translationX",
                        new float[]{handle.getTranslationX(), 0.0F}).setDuration(600L);
                Intrinsics.checkNotNullExpressionValue(translateAnimator, "ofFloat(handle, TRANSLAT…ANDLE_ANIMATION_DURATION)");
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(scroller.handle, "alpha", new float[]{0.0F}).setDuration(600L);
                Intrinsics.checkNotNullExpressionValue(alphaAnimator, "ofFloat(handle, ALPHA, 0…ANDLE_ANIMATION_DURATION)");
                AnimatorSet animatorSet = scroller.handleAnimator;
                if (animatorSet != null) {
                    animatorSet.playTogether(translateAnimator, alphaAnimator);
                }
                AnimatorSet animatorSet1 = scroller.handleAnimator;
                if (animatorSet1 != null) {
                    // The listener is added before start so it receives every callback of this
                    // run.
                    animatorSet1.addListener(new HandleAnimatorListener(scroller));
                }
                AnimatorSet animatorSet2 = scroller.handleAnimator;
                if (animatorSet2 != null) {
                    animatorSet2.start();
                }
                return;
            }
            case 1: {
                EventTracker tracker = (EventTracker) this.target;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                tracker.text = "";
                return;
            }
            // Type 2 lands here as the default case.
            default: {
                io.sentry.android.core.a watcher = (io.sentry.android.core.a) this.target;
                watcher.f.set(0L);
                watcher.g.set(false);
                return;
            }
        }
    }
}

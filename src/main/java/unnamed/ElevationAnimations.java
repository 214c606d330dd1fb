/*
 * Installs a StateListAnimator so a view's elevation follows its state. Enabled views move to the
 * given value, enabled liftable views that are not lifted drop to zero, and all other views snap
 * to zero. Durations come from an integer resource.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.Resources;
import android.view.View;

public class ElevationAnimations {
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};

    public static void applyElevationAnimator(View v, float value) {
        Resources res = v.getResources();
        int animDuration = res.getInteger(IntegerResIds.app_bar_elevation_anim_duration);

        StateListAnimator animator = new StateListAnimator();
        // This entry must come before the plain enabled state because the first matching entry
        // wins; the negated id requires state_lifted to be absent.
        animator.addState(new int[]{android.R.attr.state_enabled, ResAttrs.state_liftable, -ResAttrs.state_lifted},
                ObjectAnimator.ofFloat(v, "elevation", 0).setDuration(animDuration));
        animator.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(v, "elevation", value).setDuration(animDuration));
        animator.addState(new int[]{}, ObjectAnimator.ofFloat(v, "elevation", 0).setDuration(0));
        v.setStateListAnimator(animator);
    }
}

/*
 * Tells a WebContainerView that its animation has ended. The WebPanel callback runs first, and
 * only after it returns is the owner's animating flag cleared.
 */
package unnamed;

import android.view.animation.Animation;

public class AnimationEndListener extends WebContainerView.AnimationListenerBase {
    public final WebContainerView owner;
    public final WebPanel callback;

    public AnimationEndListener(WebContainerView owner, WebPanel callback) {
        owner.super(null);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.onAnimationFinished();
        owner.animating = false;
    }
}

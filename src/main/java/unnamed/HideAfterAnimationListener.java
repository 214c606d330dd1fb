package unnamed;

import android.view.animation.Animation;

public final class HideAfterAnimationListener implements Animation.AnimationListener {

    public final BubbleTextView view;

    @Override
    public void onAnimationEnd(Animation animation) {
        // Calls fadeInWithDefaults on view with 0.0f once the animation ends. Start and repeat do
        // nothing.
        ViewExtensionsKt.fadeIn(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public HideAfterAnimationListener(BubbleTextView view) {

        super();
        this.view = view;
    }

}

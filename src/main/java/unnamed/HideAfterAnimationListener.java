package unnamed;

import android.view.animation.Animation;

public final class HideAfterAnimationListener implements Animation.AnimationListener {

    public final BubbleTextView view;

    @Override
    public void onAnimationEnd(Animation animation) {
        // Shows the bubble (fadeIn with its default alpha 1) once its entrance animation ends;
        // nothing is hidden, whatever the class name says. Start and repeat do nothing.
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

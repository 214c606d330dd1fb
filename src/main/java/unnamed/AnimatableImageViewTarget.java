/*
 * Shows a placeholder or error drawable in an ImageView through the load lifecycle and passes
 * loaded resources to the subclass's setResource. When the resource is Animatable, it is started
 * on arrival, restarted by onStart and stopped by onStop.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class AnimatableImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Options.Adapter {
    /**
     * Set only by maybeUpdateAnimatable: the current resource when it is Animatable, otherwise
     * null.
     */
    public Animatable animatable;

    public AnimatableImageViewTarget(ImageView view) {
        super(view);
    }


    @Override
    public void onLoadStarted(Drawable placeholder) {
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        sizeDeterminer.clearCallbacks();
        // Stops before setResourceInternal(null), because that call sets animatable to null and a
        // later stop would then reach nothing.
        stopAnimation();
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onStart() {
        startAnimation();
    }

    @Override
    public void onStop() {
        stopAnimation();
    }

    public final void setResourceInternal(Z resource) {
        setResource(resource);
        maybeUpdateAnimatable(resource);
    }

    private void maybeUpdateAnimatable(Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    private void setDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    private void startAnimation() {
        if (animatable != null) {
            animatable.start();
        }
    }

    private void stopAnimation() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onResourceReady(Z resource,
                                Options<? super Z> matcher) {
        // A null matcher, or one that returns false, hands the resource to setResource. Otherwise
        // only the animatable state is refreshed.
        if (matcher == null || !matcher.matches(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimatable(resource);
        }
    }

    public abstract void setResource(Z resource);

}

/*
 * Drives a view's ViewPropertyAnimator through a weak reference to the view. Each setter, and
 * cancelAnimation, does nothing once the view has been collected. The setters return this so calls
 * can be chained, and changes start on the animator's own schedule, with no start call. Listener
 * setup goes through applyListener, which adapts Animator events to ViewAnimationListener
 * callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    /**
     * Weak, so the wrapper alone does not keep the view alive.
     */
    public WeakReference<View> viewRef;

    public ViewAnimatorWrapper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public ViewAnimatorWrapper setAlpha(float alpha) {
        View v = viewRef.get();
        if (v != null) {
            v.animate().alpha(alpha);
        }
        return this;
    }

    /**
     * Stops any running property animations on the view.
     */
    public void cancelAnimation() {
        View v = viewRef.get();
        if (v != null) {
            v.animate().cancel();
        }
    }

    public ViewAnimatorWrapper setDuration2(long duration) {
        View v = viewRef.get();
        if (v != null) {
            v.animate().setDuration(duration);
        }
        return this;
    }

    public ViewAnimatorWrapper setListener2(ViewAnimationListener listener) {
        View v = viewRef.get();
        if (v != null) {
            applyListener(v, listener);
        }
        return this;
    }

    /**
     * Callbacks receive the view rather than the Animator. The adapter holds the view strongly for
     * as long as the animator keeps the listener.
     */
    public final void applyListener(final View view, final ViewAnimationListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onCancelled(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnded(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStarted(view);
                }
            });
        } else {
            // The animator keeps one listener, so null removes any listener set earlier.
            view.animate().setListener(null);
        }
    }

    public ViewAnimatorWrapper setUpdateListener2(final UpdateCallback callback) {
        View v = viewRef.get();
        if (v != null) {
            // The callback is never called itself. It must be an
            // AnimatedContainerHost.ParentInvalidator, or the cast fails on the first frame. Each
            // frame invalidates the parent of owner.container.
            ValueAnimator.AnimatorUpdateListener listener = callback != null ? new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((View) ((AnimatedContainerHost.ParentInvalidator) callback).owner.container.getParent()).invalidate();
                }
            } : null;
            // A null callback clears any update listener set earlier.
            v.animate().setUpdateListener(listener);
        }
        return this;
    }

    public ViewAnimatorWrapper setTranslationY(float translationY) {
        View v = viewRef.get();
        if (v != null) {
            v.animate().translationY(translationY);
        }
        return this;
    }
}

/*
 * When the splash animation ends, restores the window's saved system UI visibility flags and hides
 * the splash view. Only when the view's context is a resumed LockCheckActivity does it then run
 * the optional onSplashFinished callback. The start, repeat and cancel callbacks only check their
 * argument.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.Window;

import com.netease.boo.util.view.SplashScreenView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SplashAnimatorListener implements Animator.AnimatorListener {
    public final Window window;
    /**
     * The flags written back to the decor view once the splash ends, supplied by the creator.
     */
    public final int systemUiVisibility;
    public final SplashScreenView splashScreenView;
    public final Function0 onSplashFinished;

    public SplashAnimatorListener(Window window, int systemUiVisibility, SplashScreenView splashScreenView, Function0 onSplashFinished) {
        super();
        this.window = window;
        this.systemUiVisibility = systemUiVisibility;
        this.splashScreenView = splashScreenView;
        this.onSplashFinished = onSplashFinished;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        ViewExtensionsKt.setGone(splashScreenView);
        Context splashScreenViewContext = splashScreenView.getContext();
        LockCheckActivity activity;
        // Any other context type skips the callback, as does a LockCheckActivity that is not
        // resumed.
        if (splashScreenViewContext instanceof LockCheckActivity) {
            activity = (LockCheckActivity) splashScreenViewContext;
        } else {
            activity = null;
        }
        if (activity != null ? activity.resumed : false) {
            Function0 onSplashFinishedNotNull = onSplashFinished;
            // The callback is optional; when it is null, the splash simply ends.
            if (onSplashFinishedNotNull != null) {
                onSplashFinishedNotNull.invoke();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}

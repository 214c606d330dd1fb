/*
 * Deferred setup for a fragment's enter and shared-element transitions, holding all inputs in
 * fields and applying them when run. With an enter transition, it targets the root view and
 * appends the views returned by the androidx helper to hiddenViews. With a shared-view list, it
 * retargets the overlay transition, when there is one, from those views to the root view, then
 * leaves the root view as the list's only entry.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TransitionSetupRunnable implements Runnable {
    public final Object enterTransition;
    public final SharedElementTransitionImpl transitionImpl;
    public final View rootView;
    public final Fragment fragment;
    public final ArrayList enteringViews;
    public final ArrayList hiddenViews;
    public final ArrayList sharedViews;
    public final Object overlayTransition;

    public TransitionSetupRunnable(
            Object enterTransition,
            SharedElementTransitionImpl transitionImpl,
            View rootView,
            Fragment fragment,
            ArrayList enteringViews,
            ArrayList hiddenViews,
            ArrayList sharedViews,
            Object overlayTransition) {
        this.enterTransition = enterTransition;
        this.transitionImpl = transitionImpl;
        this.rootView = rootView;
        this.fragment = fragment;
        this.enteringViews = enteringViews;
        this.hiddenViews = hiddenViews;
        this.sharedViews = sharedViews;
        this.overlayTransition = overlayTransition;
    }

    @Override
    public void run() {
        if (enterTransition != null) {
            transitionImpl.addTarget(enterTransition, rootView);
            ArrayList<View> hiddenViews =
                    androidx.fragment.app.w.h(transitionImpl, enterTransition, fragment, enteringViews, rootView);
            this.hiddenViews.addAll(hiddenViews);
        }
        if (sharedViews != null) {
            if (overlayTransition != null) {
                ArrayList<View> tempViews = new ArrayList<>();
                tempViews.add(rootView);
                transitionImpl.replaceTargets(overlayTransition, sharedViews, tempViews);
            }
            // The list is cleared only after replaceTargets, which still reads the old shared
            // views.
            sharedViews.clear();
            sharedViews.add(rootView);
        }
    }
}

package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This abstract class handles shared element transitions.
 */
@SuppressLint("UnknownNullness")
public abstract class SharedElementTransitionImpl {

    public abstract Object cloneTransition(Object transition);
    public abstract void addTargetView(Object transition, View view);
    public abstract void addTargetViews(Object transition, ArrayList<View> views);
    public abstract Object wrapTransition(Object transition);
    public abstract void removeTargetView(Object transition, View view);
    public abstract boolean canHandle(Object transition);
    public abstract void replaceTargets(Object transition, ArrayList<View> oldTargets,
                                 ArrayList<View> newTargets);
    public abstract Object mergeInSequence(Object exitTransition, Object enterTransition,
                                    Object sharedElementTransition);
    public abstract Object mergeTogether(Object exitTransition, Object enterTransition,
                                  Object sharedElementTransition);
    public abstract void scheduleHideTargets(Object transition, ArrayList<View> views, ArrayList<View> exitingLayoutViews);
    public abstract void setEpicenterRect(Object epicenter, Rect inEpicenterRect);
    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);
    public abstract void setSourceView(Object transition, View sourceView);
    public abstract void setTargetsForEnter(Object transition, View targetView,
                                     ArrayList<View> sharedElements);
    public abstract void setSharedTargets(Object sharedElementTransition, View root, ArrayList<View> sharedElementsIn);

    public abstract void setTransitionsTogether(
            Object together,
            Object exitTransition,
            ArrayList<View> exitingViews,
            Object enterTransition,
            ArrayList<View> enteringViews,
            Object sharedElementTransition,
            ArrayList<View> sharedElementsIn
    );

    /**
     * Identity check over the first endIndex entries only. endIndex must not exceed the list size.
     */
    public static boolean containsBefore(List<View> getViews, View containedView, final int endIndex) {
        for (int i = 0; i < endIndex; i++) {
            if (getViews.get(i) == containedView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Breadth-first, with the list serving as its own queue. Only named views are added and
     * expanded, so an unnamed baseView adds nothing and an unnamed group hides its subtree.
     * Duplicates are checked only against entries present before the call.
     */
    public static void collectTransitionViews(List<View> getViews, View baseView) {
        final int startIndex = getViews.size();
        if (!containsBefore(getViews, baseView, startIndex)) {
            WeakHashMap<View, ViewAnimation> animators = ViewHelpers.animatorMap;
            if (ViewHelpers.nameAccess.getTransitionName(baseView) != null) {
                getViews.add(baseView);
            }
            // The size is re-read on each pass because this loop appends to the list it walks.
            for (int i = startIndex; i < getViews.size(); i++) {
                View view = getViews.get(i);
                if (view instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view;
                    final int getViewCount = parent.getChildCount();
                    for (int k = 0; k < getViewCount; k++) {
                        View childView = parent.getChildAt(k);

                        if (!containsBefore(getViews, childView, startIndex)) {
                            if (ViewHelpers.nameAccess.getTransitionName(childView) != null) {
                                getViews.add(childView);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null is treated the same as an empty list.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Adds the visible leaf Views and transition groups in the hierarchy of <code>view</code>
     * to <code>results</code>. Views that have a visibility other than {@link View#VISIBLE}
     * are skipped together with their children.
     * @param results The list of Views to add to.
     * @param view The View to collect targets from.
     */
    public void collectTargets(ArrayList<View> results, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // A transition group is added whole and its children are not visited.
                if (viewGroup.isTransitionGroup()) {
                    results.add(viewGroup);
                } else {
                    final int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = viewGroup.getChildAt(i);
                        collectTargets(results, child);
                    }
                }
            } else {
                results.add(view);
            }
        }
    }

    /**
     * Puts every visible View in the hierarchy of <code>view</code> that has a transition name
     * into sharedElementSource, keyed by that name.
     * @param sharedElementSource Returns the shared element Views mapped to their transition names
     * @param view The base view. Its transition name will be used.
     */
    public void mapTransitionNames(Map<String, View> sharedElementSource, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            WeakHashMap<View, ViewAnimation> animators = ViewHelpers.animatorMap;
            String transitionName = ViewHelpers.nameAccess.getTransitionName(view);
            if (transitionName != null) {
                // A later view with the same name overwrites an earlier one, so the last view
                // visited depth-first wins.
                sharedElementSource.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                final int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    mapTransitionNames(sharedElementSource, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Computes the bounds of <code>view</code> in screen coordinates, taking the transforms and
     * scroll offsets of its parents into account. Leaves <code>rect</code> untouched if the view
     * has not been laid out.
     */
    public void computeScreenBounds(View view, Rect rect) {
        WeakHashMap<View, ViewAnimation> animators = ViewHelpers.animatorMap;
        if (!ViewHelpers.layoutAccess.isLaidOut(view)) {
            return;
        }
        RectF bounds = new RectF();
        bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
        // The view's own transform is applied before it is shifted into its parent's coordinates.
        view.getMatrix().mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());
        View parentView;
        // Each ancestor first removes its scroll, then applies its transform, then adds its
        // position. With no transforms, left 10 under a parent scrolled 4 at left 100 gives x 106.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parentView.getParent()) {
            parentView = (View) parent;
            bounds.offset(-parentView.getScrollX(), -parentView.getScrollY());
            parentView.getMatrix().mapRect(bounds);
            bounds.offset(parentView.getLeft(), parentView.getTop());
        }
        int[] location = new int[2];
        // Adds the root view's screen offset so the result is in absolute screen coordinates.
        view.getRootView().getLocationOnScreen(location);
        bounds.offset(location[0], location[1]);
        // Rounds each edge to the nearest pixel, e.g. 10.5 becomes 11.
        rect.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
    }

    /**
     * Retrieves the current transition names for the Views in the sharedElements collection
     * and clears them on the Views.
     * @param sharedElements The set of views for which the transition names are to be
     *                       retrieved.
     * @return An ArrayList of transition names retrieved from all of the Views in views. The
     * indices of the names are in the same order as the Views so they can be restored.
     */
    public ArrayList<String> captureTransitionNames(ArrayList<View> sharedElements) {
        final ArrayList<String> names = new ArrayList<>();
        final int count = sharedElements.size();
        for (int i = 0; i < count; i++) {
            View view = sharedElements.get(i);
            WeakHashMap<View, ViewAnimation> animators = ViewHelpers.animatorMap;
            // Each name is read before it is cleared. Null names are kept so indices stay aligned
            // with sharedElements for restoring.
            names.add(ViewHelpers.nameAccess.getTransitionName(view));
            ViewHelpers.nameAccess.setTransitionName(view, null);
        }
        return names;
    }

    /**
     * Moves each named source view's name onto the first target whose targetNames entry equals
     * that name's override, then restores every name on the next pre-draw. sourceViews and
     * targetNames must have at least targetViews.size() entries, aligned by index.
     */
    public void swapSharedNames(View root, ArrayList<View> sourceViews,
                         final ArrayList<View> targetViews, final ArrayList<String> targetNames,
                         final Map<String, String> nameOverrides) {
        final int count = targetViews.size();
        final ArrayList<String> originalNames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final View view = sourceViews.get(i);
            WeakHashMap<View, ViewAnimation> animators = ViewHelpers.animatorMap;
            String name = ViewHelpers.nameAccess.getTransitionName(view);
            originalNames.add(name);
            if (name != null) {
                ViewHelpers.nameAccess.setTransitionName(view, null);
                // nameOverrides must be an IndexedMap holding every non-null source name.
                // Otherwise targetName is null and the equals call below throws.
                String targetName = (String) ((IndexedMap) nameOverrides).getOrDefault(name, null);
                for (int j = 0; j < count; j++) {
                    if (targetName.equals(targetNames.get(j))) {
                        ViewHelpers.nameAccess.setTransitionName(targetViews.get(j), name);
                        // Only the first matching target receives the name.
                        break;
                    }
                }
            }
        }
        // Restore the original transition names on both sets of views later.
        PreDrawHelper.addOnPreDraw(root, new Runnable() {
            @Override
            public void run() {
                // Restores by index: each target gets its targetNames entry back and each source
                // its captured original name.
                for (int i = 0; i < count; i++) {
                    View targetView = targetViews.get(i);
                    String targetName = targetNames.get(i);
                    WeakHashMap<View, ViewAnimation> animators = ViewHelpers.animatorMap;
                    ViewHelpers.nameAccess.setTransitionName(targetView, targetName);
                    ViewHelpers.nameAccess.setTransitionName(sourceViews.get(i), originalNames.get(i));
                }
            }
        });
    }

    /**
     * Runs afterTransition synchronously at once; the fragment, transition and cancel signal are
     * not used.
     */
    public void runWhenReady(Fragment inFragment, Object transitionObject,
                             CancelSignal cancelSignal, Runnable afterTransition) {
                afterTransition.run();
    }

}

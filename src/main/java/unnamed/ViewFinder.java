package unnamed;

import android.view.View;

/**
 * Stands for androidx.viewbinding.ViewBindings: findChildViewById (also as findViewInDescendants)
 * hands on to the real function.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewInDescendants(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}

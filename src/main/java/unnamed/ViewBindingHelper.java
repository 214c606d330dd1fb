package unnamed;

import android.view.View;

/**
 * Stands for androidx.viewbinding.ViewBindings: findChildViewById hands on to the real function.
 */
public final class ViewBindingHelper {

    private ViewBindingHelper() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}

package unnamed;

import android.view.View;

/**
 * Stands for androidx.viewbinding.ViewBindings: findChildView is findChildViewById.
 */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}

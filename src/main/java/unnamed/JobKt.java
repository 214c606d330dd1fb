package unnamed;

import android.view.View;

/**
 * Stands for androidx.viewbinding.ViewBindings (findViewInDescendants is findChildViewById) under
 * the name its one caller gives it.
 */
public final class JobKt {

    private JobKt() {
    }

    public static <T extends View> T findViewInDescendants(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}

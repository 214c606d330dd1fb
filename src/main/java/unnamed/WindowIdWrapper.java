/*
 * Key that identifies a window by a view's WindowId, read once at construction; two wrappers are
 * equal when their WindowIds are equal, and the hash follows the WindowId.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

import androidx.annotation.NonNull;

public class WindowIdWrapper implements WindowKey {

    public final WindowId windowId;

    public WindowIdWrapper(@NonNull final View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(final Object o) {
        return (o instanceof WindowIdWrapper) && ((WindowIdWrapper) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}

/*
 * Supplies a non-null list of views to the code that calls it.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

public interface ViewListProvider {
    @NonNull
    List<View> getViews();
}

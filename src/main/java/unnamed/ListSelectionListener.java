/*
 * Callbacks reporting lists of strings that were added or removed.
 */
package unnamed;

import java.util.List;

public interface ListSelectionListener {

    void onItemsAdded(List<String> items);

    void onItemsRemoved(List<String> items);
}

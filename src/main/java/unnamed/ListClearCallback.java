/*
 * Operation that empties the List given as sender; non-lists throw ClassCastException.
 */
package unnamed;

import java.util.List;

public class ListClearCallback implements ListOperations.Operation {

    @Override

    public void apply(Object sender) {
        ((List) sender).clear();
    }
}

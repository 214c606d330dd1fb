/*
 * Item holder that passes null to the ListAdapterBase.ItemHolder constructor.
 */
package unnamed;

public class DefaultListHolder extends ListAdapterBase.ItemHolder<Object> {
    protected DefaultListHolder() {
        super(null);
    }
}

/*
 * Marks a ListItem as removed; toString adds the item and a closing bracket after the "Removed["
 * prefix.
 */
package unnamed;

public final class RemovedItem {
    public final ListItem item;

    public RemovedItem(ListItem listItem) {
        this.item = listItem;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.newBuilder("Removed[");
        builder.append(this.item);
        builder.append(']');
        return builder.toString();
    }
}

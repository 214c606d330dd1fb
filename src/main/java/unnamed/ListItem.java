package unnamed;

/**
 * A row of the app's media lists (the album timeline, the batch screens, the local album), told
 * apart by its type.
 */
public abstract class ListItem {
    public final ItemType type;

    public ListItem(ItemType type) {
        this.type = type;
    }
}

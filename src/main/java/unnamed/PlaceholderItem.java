package unnamed;

/**
 * An empty BaseItem subtype with no fields or behavior of its own.
 */
public final class PlaceholderItem extends BaseItem {
}

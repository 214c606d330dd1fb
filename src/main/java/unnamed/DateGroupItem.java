package unnamed;

/** The avatar picker's day header: the day of the photos under it, in local wall-clock millis. */
public final class DateGroupItem extends ListItem {
    public final long localMillis;

    public DateGroupItem(long localMillis) {
        super(ItemType.GROUP);
        this.localMillis = localMillis;
    }
}

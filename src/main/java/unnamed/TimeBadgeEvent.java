/*
 * App event carrying one badge count, compared and hashed by that number alone.
 */
package unnamed;

public final class TimeBadgeEvent extends AppEvent {
    public final int timeBadge;

    public TimeBadgeEvent(int timeBadge) {
        super(null);
        this.timeBadge = timeBadge;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeBadgeEvent)) {
            return false;
        }
        return this.timeBadge == ((TimeBadgeEvent) obj).timeBadge;
    }

    @Override
    public int hashCode() {
        // The count itself serves as the hash, so equal events hash alike.
        return this.timeBadge;
    }

    @Override
    public String toString() {
        return IntConcat.concat("TimeBadgeEvent(timeBadge=", this.timeBadge, ")");
    }
}

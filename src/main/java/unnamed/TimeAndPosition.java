/*
 * Immutable pairing of a time in microseconds with a byte position, compared by value.
 */
package unnamed;

public final class TimeAndPosition {
    public static final TimeAndPosition ZERO = new TimeAndPosition(0, 0);
    public final long timeUs;
    public final long position;

    public TimeAndPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimeAndPosition.class != obj.getClass()) {
            return false;
        }
        TimeAndPosition that = (TimeAndPosition) obj;
        if (timeUs == that.timeUs && position == that.position) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both longs are truncated to int, so values differing only in their upper 32 bits share a
        // hash while equals still tells them apart. E.g. timeUs 1 and position 2 give 33.
        return (((int) timeUs) * 31) + ((int) position);
    }

    @Override
    public String toString() {
        long j = this.timeUs;
        long j2 = this.position;
        // The capacity covers the fixed text plus two numbers.
        StringBuilder sb = new StringBuilder(60);
        sb.append("[timeUs=");
        sb.append(j);
        sb.append(", position=");
        sb.append(j2);
        sb.append("]");
        return sb.toString();
    }
}

/*
 * Value type carrying one measured height; it passes null to AbstractPlaceholder's constructor and
 * takes equality, hash and text from measureHeight alone.
 */
package unnamed;

public final class MsgBoardRenderEvent extends AbstractPlaceholder {
    public final int measureHeight;

    public MsgBoardRenderEvent(int measureHeight) {
        super(null);
        this.measureHeight = measureHeight;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MsgBoardRenderEvent)) {
            return false;
        } else {
            MsgBoardRenderEvent otherEvent = (MsgBoardRenderEvent) other;
            return this.measureHeight == otherEvent.measureHeight;
        }
    }

    @Override
    public int hashCode() {
        // The height itself is the hash, so equal heights hash alike, as equals requires.
        return this.measureHeight;
    }

    @Override
    public String toString() {
        return StringConcat.concat("MsgBoardRenderEvent(measureHeight=", this.measureHeight, ")");
    }
}

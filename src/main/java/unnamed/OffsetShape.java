/*
 * Moves the value a ShapeSize resolves to by a fixed offset and clamps the result at zero.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements ShapeSize {

    public final ShapeSize inner;
    public final float offset;

    public OffsetShape(float adjustment, ShapeSize source) {
        // Collapses nested offsets into a single one.
        while (source instanceof OffsetShape) {
            adjustment += ((OffsetShape) source).offset;
            source = ((OffsetShape)source).inner;
        }
        this.inner = source;
        this.offset = adjustment;
    }

    @Override
    public float resolve(RectF rectF) {
        // Clamps only after the whole offset is added, so an inner value of 4 with offset -6 gives
        // 0, not -2.
        return Math.max(0.0f, this.inner.resolve(rectF) + this.offset);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OffsetShape)) {
            return false;
        }
        OffsetShape other = (OffsetShape)object;
        if (!this.inner.equals(other.inner) || this.offset != other.offset) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.inner, Float.valueOf((float)this.offset)});
    }
}

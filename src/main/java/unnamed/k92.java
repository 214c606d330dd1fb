package unnamed;

import java.io.Serializable;

/**
 * Holds one mutable float, and toString gives that float's decimal text.
 */
public final class k92 implements Serializable {
    public float a;

    public k92() {
    }

    @Override
    public String toString() {
        return String.valueOf(this.a);
    }

}

package unnamed;

import java.io.Serializable;

/**
 * Stands for kotlin.jvm.internal.Ref.FloatRef (element named value), as k92 does under its
 * obfuscated name; the real class is final, so the holder is written out.
 */
public final class FloatValue implements Serializable {
    public float value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}

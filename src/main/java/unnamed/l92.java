package unnamed;

import java.io.Serializable;

/**
 * Stands for kotlin.jvm.internal.Ref.IntRef (obfuscated name; the field element is a), as k92
 * stands for Ref.FloatRef. The real class is final, so the holder is written out.
 */
public final class l92 implements Serializable {
    public int a;

    @Override
    public String toString() {
        return String.valueOf(this.a);
    }
}

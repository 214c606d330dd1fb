package unnamed;

import java.io.Serializable;

/**
 * Stands for kotlin.jvm.internal.Ref.IntRef, the holder of a captured Int, as k92 stands for
 * Ref.FloatRef. Its callers name the element a, value or maxPosition (each caller keeps to one
 * name); the real class is final, so the holder is written out.
 */
public final class SupposedHeight implements Serializable {
    public int a;
    public int value;
    public int maxPosition;
}

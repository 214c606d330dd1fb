package unnamed;

import java.io.Serializable;

/**
 * Stands for kotlin.jvm.internal.Ref.ObjectRef (obfuscated name; the field element is a), as k92
 * stands for Ref.FloatRef: the holder of a captured variable. The real class is final, and its
 * field can't be reached under this name, so the holder is written out.
 */
public final class n92<T> implements Serializable {
    public T a;

    @Override
    public String toString() {
        return String.valueOf(this.a);
    }
}

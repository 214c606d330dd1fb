package unnamed;

import java.lang.annotation.Annotation;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * Stands for kotlin.collections.EmptySet (emptySet()), which the code passes to moshi.adapter(...)
 * and holds in variables of this type under the name wa0; the real object is final, so this is
 * the same empty set.
 */
public final class wa0 extends AbstractSet<Annotation> {
    public static final wa0 a = new wa0();

    private wa0() {
    }

    @Override
    public Iterator<Annotation> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}

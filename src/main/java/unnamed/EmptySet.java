package unnamed;

import java.lang.annotation.Annotation;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * Stands for kotlin.collections.EmptySet (emptySet()), which the code passes to moshi.adapter(...)
 * and holds in variables of this type under the name EmptySet; the real object is final, so this is
 * the same empty set.
 */
public final class EmptySet extends AbstractSet<Annotation> {
    public static final EmptySet INSTANCE = new EmptySet();

    private EmptySet() {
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

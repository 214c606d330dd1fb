package unnamed;

import java.lang.annotation.Annotation;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * Stands for kotlin.collections.EmptySet (emptySet()), which the code passes to moshi.adapter(...)
 * and holds in variables of this type under the name EmptySets; the real object is final, so this is
 * the same empty set.
 */
public final class EmptySets extends AbstractSet<Annotation> {
    public static final EmptySets INSTANCE = new EmptySets();
    public static final EmptySets EMPTY = INSTANCE;
    public static final EmptySets EMPTY_SET = INSTANCE;
    public static final EmptySets a = INSTANCE;

    private EmptySets() {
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

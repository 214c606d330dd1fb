package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

import kotlin.collections.EmptySet;

/**
 * Stands for kotlin.collections.EmptySet (emptySet()), under the member names the code reads:
 * INSTANCE, EMPTY, EMPTY_SET and a are the one empty set. It is a raw Set, as emptySet() is to Java
 * callers, and hands each member on to the real EmptySet.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class EmptySets extends AbstractSet {

    public static final EmptySets INSTANCE = new EmptySets();
    public static final EmptySets EMPTY = INSTANCE;
    public static final EmptySets EMPTY_SET = INSTANCE;
    public static final EmptySets a = INSTANCE;

    private EmptySets() {
    }

    @Override
    public Iterator iterator() {
        return EmptySet.INSTANCE.iterator();
    }

    @Override
    public int size() {
        return EmptySet.INSTANCE.size();
    }
}

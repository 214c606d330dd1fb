package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

import kotlin.collections.EmptySet;

/**
 * Stands for kotlin.collections.EmptySet (emptySet()) under its obfuscated name: a is the one
 * empty set. It is a raw Set, as emptySet() is to Java callers, and hands each member on to the
 * real EmptySet.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class wa0 extends AbstractSet {

    public static final wa0 a = new wa0();

    private wa0() {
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

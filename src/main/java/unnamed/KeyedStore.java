/*
 * A ModuleKind holding named child ModuleKinds. Equality and hash come from the entries alone, so
 * two stores with equal entries are equal.
 */
package unnamed;

public final class KeyedStore extends ModuleKind {
    
    public final EntryMap<String, ModuleKind> entries = new EntryMap<>();

    @Override
    public boolean equals(final Object o) {
        return o == this || (o instanceof KeyedStore && ((KeyedStore) o).entries.equals(this.entries));
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}

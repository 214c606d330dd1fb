/*
 * A Supplier that returns a new empty TreeSet on each get; the registry argument is ignored.
 */
package unnamed;

import java.util.TreeSet;

public class TreeSetFactory implements Supplier<Object> {
    public TreeSetFactory(ConstructorRegistry registry) {
    }

    @Override
    public Object get() {
        return new TreeSet();
    }
}

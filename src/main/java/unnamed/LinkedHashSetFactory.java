/*
 * Object constructor that returns a new, empty, insertion-ordered LinkedHashSet on each get call.
 */
package unnamed;

import java.util.LinkedHashSet;

public class LinkedHashSetFactory implements ObjectConstructor<Object> {

    public LinkedHashSetFactory(DependencyType dependencyType) {
    }

    @Override
    public Object get() {
        return new LinkedHashSet<>();
    }
}

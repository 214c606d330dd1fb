/*
 * Object constructor that yields a new empty ConcurrentHashMap on each construct call; the
 * constructor argument is ignored.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashMapFactory implements ObjectConstructor<Object> {
    public ConcurrentHashMapFactory(ConstructorConstructor constructorConstructor) {
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}

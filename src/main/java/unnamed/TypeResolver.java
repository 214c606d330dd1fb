/*
 * Single-method contract that maps a java.lang.reflect.Type to a result of type T.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeResolver<T> {
    T resolve(final Type type);
}

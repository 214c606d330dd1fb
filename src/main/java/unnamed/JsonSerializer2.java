/*
 * Converts a value of the given declared type into a Tag, using the supplied serialization
 * context.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonSerializer2<T> {

    Tag serialize(T value, Type type, SerializationContext serializationContext);
}

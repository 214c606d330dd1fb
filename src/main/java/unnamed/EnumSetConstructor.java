/*
 * Supplies a new empty EnumSet for a declared collection type, taking the enum class from the
 * type's first type argument; a raw or non-class argument raises DecodeException.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public class EnumSetConstructor implements Supplier<Object> {
    public final Type collectionType;

    public EnumSetConstructor(ConstructorConstructor constructorConstructor, Type type) {
        this.collectionType = type;
    }

    @Override
    public Object get() {
        Type type = this.collectionType;
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A type variable or wildcard argument, as in EnumSet<T>, is not a Class and is
            // rejected.
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            throw new DecodeException("Invalid EnumSet type: " + this.collectionType.toString());
        }
        throw new DecodeException("Invalid EnumSet type: " + this.collectionType.toString());
    }
}

/*
 * Turns an object into a JSON string in two stages. convertToSerializable tries each entry of the
 * shared static converters list in order. toJson then writes the converted value as a simple
 * value, a JSON array or a JSON object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 将对象序列化为Json字符串的工具类。
 */

public final class JsonEncoder {

    /**
     * Public, mutable and static, so every caller shares it. List order is precedence: the first
     * converter that supports the class and returns non-null wins.
     */
    public static List<JsonDeserializer> converters = new ArrayList<>();

    static {
        converters.add(new SimpleValueSerializer());
        converters.add(new EnumTypeAdapter());
        converters.add(new DateValueSerializer());
        converters.add(new CollectionValueSerializer());
        converters.add(new MapValueSerializer());
        converters.add(new ArrayValueSerializer());
        converters.add(new BeanValueSerializer());
    }

    public static String toJson(Object object) {
        // A null input yields a null result rather than any JSON text.
        if (object == null) return null;
        Object serializableObject = convertToSerializable(object);
        // The converted value's class is tested here, not the input's, so a bean converted to a
        // Map is written as a JSON object.
        if (JsonTypeUtils.isSimpleType(serializableObject.getClass())) {
            return org.json.alipay.b.c(serializableObject.toString());
        } else if (Collection.class.isAssignableFrom(serializableObject.getClass())) {
            return new org.json.alipay.a((List) serializableObject).toString();
        } else if (Map.class.isAssignableFrom(serializableObject.getClass())) {
            return new org.json.alipay.b((Map) serializableObject).toString();
        }

        throw new IllegalArgumentException("Unsupported Class : " + serializableObject.getClass());
    }

    public static Object convertToSerializable(Object object) {
        if (object == null) return null;
        for (JsonDeserializer converter : converters) {
            if (converter.isSupportedType(object.getClass())) {
                Object serializedObject = converter.serialize(object);
                // A supported converter that returns null does not end the search; the loop moves
                // on to later converters.
                if (serializedObject != null) {
                    return serializedObject;
                }
            }
        }
        // Reached only when no converter both supports the class and produces a non-null value.
        throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
    }

}

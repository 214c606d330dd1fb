/*
 * Immutable wrapper for one scalar held as a Number, String or Boolean, and each constructor
 * rejects null. The accessors convert between these forms through getAsString and getAsNumber.
 * equals and hashCode compare numbers by value rather than by their boxed type.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitiveValue extends Tag {
    public final Object value;

    public static boolean isIntegral(JsonPrimitiveValue primitive) {
        Object primitive2 = primitive.value;
        if (!(primitive2 instanceof Number)) {
            return false;
        }
        Number number = (Number) primitive2;
        // Only whole-number boxed types count, so Float, Double and other Number subclasses return
        // false.
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    public boolean getAsBoolean() {
        Object bool = value;
        // A value that is not a Boolean is judged by its string form, so "TRUE" gives true and the
        // number 1 gives false.
        return bool instanceof Boolean ? (Boolean) bool : Boolean.parseBoolean(getAsString());
    }

    public Number getAsNumber() {
        Object number = value;
        // A String value is wrapped in LazyNumber, and a Boolean value makes the cast throw
        // ClassCastException.
        return (number instanceof String) ? new LazyNumber((String) number) : (Number) number;
    }

    public String getAsString() {
        Object value = this.value;
        if (value instanceof Number) {
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            return (String) value;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj.getClass() != JsonPrimitiveValue.class) {
            return false;
        } else {
            JsonPrimitiveValue other = (JsonPrimitiveValue) obj;
            if (this.value == null) {
                return other.value == null;
            }
            // Integral values compare as longs, so Integer 5 equals Long 5.
            if (isIntegral(this) && isIntegral(other)) {
                return getAsNumber().longValue() == other.getAsNumber().longValue();
            }
            if (this.value instanceof Number && other.value instanceof Number) {
                double a = getAsNumber().doubleValue();
                double b = other.getAsNumber().doubleValue();
                // Other numeric pairs compare as doubles, so Integer 1 equals Double 1.0, and two
                // NaNs count as equal.
                return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
            }
            // Mixed kinds end up here, so String "5" never equals Number 5.
            return this.value.equals(other.value);
        }
    }

    @Override
    public int hashCode() {
        if (this.value == null) {
            return 31;
        }
        long b;
        if (isIntegral(this)) {
            b = this.getAsNumber().longValue();
        } else if (this.value instanceof Number) {
            b = Double.doubleToLongBits(this.getAsNumber().doubleValue());
        } else {
            return this.value.hashCode();
        }

        // Folds the 64-bit key into an int by XOR of its two halves; for example, Long 5 hashes to
        // 5.
        return (int) (b ^ (b >>> 32));
    }

    public JsonPrimitiveValue(Number number) {
        value = Objects.requireNonNull(number);

    }

    public JsonPrimitiveValue(String string) {
        value = Objects.requireNonNull(string);
    }

    public JsonPrimitiveValue(Boolean bool) {
        value = Objects.requireNonNull(bool);
    }
}

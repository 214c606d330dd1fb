/*
 * Lets any non-null object act as an n01 key. The constructor rejects null, b feeds the object's
 * string bytes into the caller's digest, and equality and hashing delegate to the object.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Key whose digest is taken from object.toString(); equality and hash code follow the wrapped object.
 */
public final class ObjectKey implements n01 {

    public final Object object;

    public ObjectKey(Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The fixed encoding constant n01.a_4 ensures that equal strings always give identical
        // digest input.
        messageDigest.update(object.toString().getBytes(n01.a_4));
    }

    @Override
    public boolean equals(Object other) {
        // A null argument or any other type gives false, because instanceof is false for both.
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey) other;
            return object.equals(otherKey.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders2.newBuilder("ObjectKey{object=");
        sb.append(object);
        sb.append('}');
        return sb.toString();
    }
}

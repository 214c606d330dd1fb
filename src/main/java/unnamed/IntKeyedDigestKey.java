/*
 * Combines an inner digest key with an int so that both feed the message digest, equality and the
 * hash code.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKeyedDigestKey implements DigestUpdater {

    public final int value;

    public final DigestUpdater key;

    public IntKeyedDigestKey(int value, DigestUpdater key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        key.updateDigest(digest);
        // The int follows the inner key's bytes as four big-endian bytes, so 258 adds 00 00 01 02.
        digest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(value).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntKeyedDigestKey) {
            IntKeyedDigestKey other = (IntKeyedDigestKey) obj;
            // Equal only when both the int and the inner key match.
            return (value == other.value) && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtil.hashCode(key, value);
    }
}

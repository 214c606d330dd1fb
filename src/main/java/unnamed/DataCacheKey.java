/*
 * Composite cache key that identifies data by a source key together with a signature. Digesting,
 * equality and hashing each combine both parts, so two keys match only when both parts match.
 */
package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements DigestUpdater {
    public final DigestUpdater sourceKey;
    public final DigestUpdater signature;

    public DataCacheKey(DigestUpdater sourceKey, DigestUpdater signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The order is part of the key: swapping these two calls would change every digest, so
        // keys produced before and after such a change would not agree.
        sourceKey.updateDigest(messageDigest);
        signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            result = sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        // Both fields feed the hash just as both feed equals, so equal keys always hash alike.
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{"
                + "sourceKey=" + sourceKey
                + ", signature=" + signature
                + '}';
    }
}

/*
 * Cache key pairing a Source marker with a long value; it does not override equals, so keys match
 * by identity.
 */
package unnamed;

public class LongKeyedEntry implements FileCache.Key {
    public final long value;
    public final Source key;

    public LongKeyedEntry(Source key, long value) {
        this.value = value;
        this.key = key;
    }

    public interface Source {}
}

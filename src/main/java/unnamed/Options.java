/*
 * Holds option values keyed by Option and falls back to each option's default when a value is
 * unset. It feeds every entry into a MessageDigest as the key's bytes plus the value, using the
 * option's own updater, so equal option sets produce the same digest input.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements DigestUpdater {
    public final IndexedMap<Option<?>, Object> values = new ValueMap<>();

    /**
     * Returns the value set for {@code option}, or the option's default value if none is set.
     */
    public <T> T get(Option<T> option) {
        // Presence is checked by key index rather than by a null value, so an option explicitly
        // set to null returns null instead of its default.
        boolean value = values.indexOfKey(option) >= 0;
        return value ? (T) values.getOrDefault(option, /* defaultValue= */ null) : option.defaultValue;
    }

    /** @param other {@link Options} whose values are copied into this one. */
    public void merge(Options other) {
        values.putAll(other.values);
    }

    @Override
    public void update(MessageDigest messageDigest) {
        for (int i = 0; i < values.count; i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.OptionUpdater updater = key.updater;

            // The key's bytes are computed once and cached on the Option, so later digests reuse
            // them.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }

            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilders2.create("Options{values=").append(values).append('}').toString();
    }
}

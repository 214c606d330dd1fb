/*
 * Keeps an ordered list of type-to-encoder entries and returns the encoder of the first entry
 * whose type equals or is a supertype of the requested class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<Entry<?>> entries = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z> ac2<Z> get(Class<Z> cls) {
        // The first match wins, so a broad type listed early hides narrower types after it; null
        // when nothing matches.
        for (Entry<?> entry : this.entries) {
            if (entry.type.isAssignableFrom(cls)) {
                return (ac2<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {

        public final Class<T> type;

        public final ac2<T> encoder;

        public Entry(Class<T> cls, ac2<T> encoder) {
            this.type = cls;
            this.encoder = encoder;
        }
    }
}

/*
 * Set of URI entries compared by content, so two selections are equal when their sets hold equal
 * entries. Each entry pairs a Uri with an enabled flag. The same Uri with different flags counts
 * as two entries.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class UriSelection {
    /**
     * HashSet, so adding an entry equal to one already present leaves the size unchanged.
     */
    public final Set<UriEntry> uris = new HashSet<>();

    public int size() {
        return this.uris.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.uris.equals(((UriSelection) obj).uris);
    }

    @Override
    public int hashCode() {
        return this.uris.hashCode();
    }

    public static final class UriEntry {
        public final Uri uri;
        public final boolean enabled;

        public UriEntry(Uri uri2, boolean enabled2) {
            this.uri = uri2;
            this.enabled = enabled2;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            UriEntry entry = (UriEntry) obj;
            // Both the flag and the Uri must match; a null uri would throw here.
            return this.enabled == entry.enabled && this.uri.equals(entry.uri);
        }

        @Override
        public int hashCode() {
            // Example: a Uri hash of 10 with enabled true gives 10*31+1 = 311.
            return (this.uri.hashCode() * 31) + (this.enabled ? 1 : 0);
        }
    }
}

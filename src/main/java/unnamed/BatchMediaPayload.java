/*
 * Immutable value holding a single flag, selectionChanged, compared by value so two payloads with
 * the same flag are equal.
 */
package unnamed;

public final class BatchMediaPayload {
    public final boolean selectionChanged;

    public BatchMediaPayload(boolean selectionChanged) {
        this.selectionChanged = selectionChanged;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchMediaPayload)) {
            return false;
        }
        return this.selectionChanged == ((BatchMediaPayload) obj).selectionChanged;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, matching equals so equal payloads always share a hash.
        boolean z = this.selectionChanged;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    public String toString() {
        return "BatchMediaPayload(selectionChanged=" + this.selectionChanged + ")";
    }
}

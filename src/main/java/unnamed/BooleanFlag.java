/*
 * Immutable boolean wrapper with value equality, plus a shared DISABLED instance that holds false.
 */
package unnamed;

public final class BooleanFlag {
    public static final BooleanFlag DISABLED = new BooleanFlag(false);
    public final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BooleanFlag.class != obj.getClass()) {
            return false;
        }
        return this.enabled == ((BooleanFlag) obj).enabled;
    }

    @Override
    public int hashCode() {
        // Returns 1 for false and 0 for true, which fits equals because equal flags always hash
        // alike.
        return !this.enabled ? 1 : 0;
    }
}

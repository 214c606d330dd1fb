/*
 * Holds the requirements a job waits for (network type, battery, charging, idle, storage, content
 * URI triggers and their two delays) as a mutable value object with equality and hashing over
 * every field. Instances come from the no-argument constructor, the copy constructor or a Builder.
 * The Builder path takes only deviceIdle and, from API 24, the URI trigger selection; every other
 * field gets its default. DEFAULT is one builder-made instance holding those defaults.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;

public final class Constraints {

    /**
     * Built when the class loads: any network, all flags false, both delays -1 and an empty URI
     * selection.
     */
    public static final Constraints DEFAULT = new Constraints.Builder().build();

    public NetworkType requiredNetworkType;

    public boolean batteryNotLow;

    public boolean charging;

    public boolean deviceIdle;

    public boolean storageNotLow;

    public long contentTriggerUpdateDelayMillis;

    public long contentTriggerMaxDelayMillis;

    public UriSelection contentUriTriggers;

    public Constraints() {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.contentTriggerUpdateDelayMillis = -1;
        this.contentTriggerMaxDelayMillis = -1;
        this.contentUriTriggers = new UriSelection();
    }

    /**
     * Checks the cheap primitive fields first and compares the URI selection last. Because the
     * network type is an enum, comparing it with == is enough.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || (Constraints.class != o.getClass())) {
            return false;
        }
        Constraints p = (Constraints) o;
        if (this.batteryNotLow != p.batteryNotLow) {
            return false;
        } else if (this.charging != p.charging) {
            return false;
        } else if (this.deviceIdle != p.deviceIdle) {
            return false;
        } else if (this.storageNotLow != p.storageNotLow) {
            return false;
        } else if (this.contentTriggerUpdateDelayMillis != p.contentTriggerUpdateDelayMillis) {
            return false;
        } else if (this.contentTriggerMaxDelayMillis != p.contentTriggerMaxDelayMillis) {
            return false;
        } else if (this.requiredNetworkType != p.requiredNetworkType) {
            return false;
        } else {
            return this.contentUriTriggers.equals(p.contentUriTriggers);
        }
    }

    /**
     * Uses the same fields as equals, so equal constraints hash alike. Each long is folded by XOR
     * of its high and low halves; for example, -1 ^ (-1 >>> 32) is 0xFFFFFFFF00000000, whose int
     * value is 0.
     */
    public int hashCode() {
        int result = this.requiredNetworkType.hashCode();
        result = 31 * result + (this.batteryNotLow ? 1 : 0);
        result = 31 * result + (this.charging ? 1 : 0);
        result = 31 * result + (this.deviceIdle ? 1 : 0);
        result = 31 * result + (this.storageNotLow ? 1 : 0);
        result = 31 * result + (int) (this.contentTriggerUpdateDelayMillis ^ (this.contentTriggerUpdateDelayMillis >>> 32));
        result = 31 * result + (int) (this.contentTriggerMaxDelayMillis ^ (this.contentTriggerMaxDelayMillis >>> 32));
        result = 31 * result + this.contentUriTriggers.hashCode();
        return result;
    }

    /**
     * Copies the four flags, the network type and the reference to the other's URI selection, so
     * both instances share one selection object. The two delay fields keep the -1 set above.
     */
    public Constraints(Constraints other) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.contentTriggerUpdateDelayMillis = -1;
        this.contentTriggerMaxDelayMillis = -1;
        this.contentUriTriggers = new UriSelection();
        this.batteryNotLow = other.batteryNotLow;
        this.charging = other.charging;
        this.requiredNetworkType = other.requiredNetworkType;
        this.deviceIdle = other.deviceIdle;
        this.storageNotLow = other.storageNotLow;
        this.contentUriTriggers = other.contentUriTriggers;
    }

    /**
     * Battery, charging, storage and network are fixed to their defaults here whatever the builder
     * holds; only deviceIdle and the URI selection are read from it.
     */
    public Constraints(Builder builder) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.contentTriggerUpdateDelayMillis = -1;
        this.contentTriggerMaxDelayMillis = -1;
        this.contentUriTriggers = new UriSelection();
        this.batteryNotLow = false;
        this.charging = false;

        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.deviceIdle = builder.deviceIdle;
        this.storageNotLow = false;
        // Below API 24 the selection stays the fresh empty one created above, and the builder's
        // selection is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.contentUriTriggers = builder.contentUriTriggers;
            this.contentTriggerUpdateDelayMillis = -1;
            this.contentTriggerMaxDelayMillis = -1;
        }
    }

    /**
     * Mutable holder for the two values the Constraints(Builder) constructor reads. Each build()
     * call returns a new Constraints that shares this builder's UriSelection on API 24 and up.
     */
    public static final class Builder {
        public boolean deviceIdle;
        public UriSelection contentUriTriggers;

        public Builder() {
            this.deviceIdle = false;
            this.contentUriTriggers = new UriSelection();
        }

        public Constraints build() {
            return new Constraints(this);
        }
    }
}

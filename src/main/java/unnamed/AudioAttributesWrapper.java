/*
 * Holds five audio attribute integers and turns them into a platform AudioAttributes, which is
 * built on the first request and reused afterwards. Equality and hashing compare all five values,
 * so two wrappers with the same numbers are interchangeable. Capture policy and spatialization are
 * applied only on SDK levels that have them, through two small helper classes, and the
 * spatialization setter is looked up reflectively.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesWrapper implements BaseModel {
    public final int allowedCapturePolicy;
    public final int contentType;
    public final int flags;
    public final int spatializationBehavior;
    public final int usage;
    public AudioAttributes cachedAttributes;
    /**
     * Shared instance with content type 0, flags 0, usage 1, capture policy 1 and spatialization
     * behavior 0.
     */
    public static final AudioAttributesWrapper DEFAULT = new AudioAttributesWrapper(0, 0, 1, 1, 0);

    public AudioAttributesWrapper(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }

    /**
     * Encodes a field number in base 36: 4 gives "4", 10 gives "a" and 36 gives "10".
     */
    public static String keyFor(int field) {
        return Integer.toString(field, 36);
    }

    /**
     * The cache is filled on the first call and then returned as is. Every input field is final,
     * so the built object keeps matching the wrapper.
     */
    public AudioAttributes toAudioAttributes() {
        if (this.cachedAttributes == null) {
            AudioAttributes.Builder flags = new AudioAttributes.Builder().setContentType(this.contentType)
                    .setFlags(this.flags).setUsage(this.usage);
            // Below SDK 29 the capture policy stays at the builder default, and below SDK 32 so
            // does the spatialization behavior.
            if (AudioUtil.SDK_INT >= 29) {
                CapturePolicyHelper.applyCapturePolicy(flags, this.allowedCapturePolicy);
            }
            if (AudioUtil.SDK_INT >= 32) {
                SpatializationHelper.applySpatializationBehavior(flags, this.spatializationBehavior);
            }
            this.cachedAttributes = flags.build();
        }
        return this.cachedAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AudioAttributesWrapper.class != o.getClass()) {
            return false;
        }
        AudioAttributesWrapper audioAttributesWrapper = (AudioAttributesWrapper) o;
        return this.contentType == audioAttributesWrapper.contentType &&
                this.flags == audioAttributesWrapper.flags &&
                this.usage == audioAttributesWrapper.usage &&
                this.allowedCapturePolicy == audioAttributesWrapper.allowedCapturePolicy &&
                this.spatializationBehavior == audioAttributesWrapper.spatializationBehavior;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash seeded with 527 (17 times 31). For DEFAULT the running value
        // goes 527, 16337, 506448, 15699889 and ends at 486696559. It wraps silently on int
        // overflow.
        return ((((((((527 + this.contentType) * 31) + this.flags) * 31) + this.usage) * 31) + this.allowedCapturePolicy) * 31) + this.spatializationBehavior;
    }

    @SuppressWarnings("NewApi")
    public static final class CapturePolicyHelper {
        public static void applyCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
            builder.setAllowedCapturePolicy(capturePolicy);
        }
    }

    @SuppressWarnings("NewApi")
    public static final class SpatializationHelper {
        // Invoked reflectively so the call still links where the method is missing
        public static void applySpatializationBehavior(AudioAttributes.Builder builder, int spatializationBehavior) {
            try {
                // Any exception from the lookup or the call is dropped, and the builder is left
                // without that setting.
                builder.getClass().getMethod("setSpatializationBehavior", Integer.TYPE).invoke(builder, spatializationBehavior);
            } catch (Exception e) {
            }
        }
    }
}

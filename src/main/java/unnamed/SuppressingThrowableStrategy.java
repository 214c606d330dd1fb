package unnamed;

import android.os.Build;

public class SuppressingThrowableStrategy extends ThrowableStrategy {
    /**
     * Append the second exception to the first's suppression set on Kitkat+ or when the
     * SDK level is unknown, otherwise defer to the base strategy.
     */
    @Override
    public void addSuppressed(Throwable first, Throwable second) {
        // Only a known SDK level below KitKat uses the base strategy; an unknown level (null)
        // still calls Throwable.addSuppressed directly.
        if (AndroidVersion.sdkInt != null && AndroidVersion.sdkInt < Build.VERSION_CODES.KITKAT) {
            super.addSuppressed(first, second);
        } else {
            first.addSuppressed(second);
        }
    }

    /**
     * SDK level read through reflection; null when it cannot be read or is not positive.
     */
    public static final class AndroidVersion {
        public static final Integer sdkInt;

        static {
            Integer version;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable e) {
                // Any failure to read the field, including the class being absent, leaves the
                // level unknown.
                version = null;
            }
            // Zero or negative levels count as unknown.
            sdkInt = version != null && version > 0 ? version : null;
        }
    }
}

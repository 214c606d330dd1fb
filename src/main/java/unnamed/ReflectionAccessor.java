/*
 * Chooses one shared accessor at class load from the Java major version: the legacy one below 9,
 * the modern one otherwise.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
    public static final ReflectionAccessor ACCESSOR;

    public abstract void makeAccessible(AccessibleObject accessibleObject);

    static {
        ReflectionAccessor accessor;
        if (JavaRuntimeVersion.major < 9) {
            accessor = new LegacyReflectionAccessor();
        } else {
            accessor = new ModernReflectionAccessor();
        }
        ACCESSOR = accessor;
    }
}

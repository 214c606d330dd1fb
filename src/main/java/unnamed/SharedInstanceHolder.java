/*
 * Holds a single instance of itself, created when the class loads and exposed as an InternalMarker
 * constant.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class SharedInstanceHolder implements InternalMarker {
    public static final InternalMarker INSTANCE;

    static {
        INSTANCE = new SharedInstanceHolder();
    }
}

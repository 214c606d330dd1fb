/*
 * Process-wide singleton that wraps a growable list of boxed integers and is marked as internal
 * API; its public constructor still allows separate instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class SharedIntList {
    public final List<Integer> values;

    public static final SharedIntList INSTANCE = new SharedIntList();

    public SharedIntList() {
        values = new ArrayList<>();
    }
}

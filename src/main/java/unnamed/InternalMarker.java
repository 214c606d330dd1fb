/*
 * An empty marker interface, annotated as internal API through ApiStatus.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public interface InternalMarker {

}

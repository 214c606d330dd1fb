/*
 * Sealed IOException base; its direct subclasses must share this package and module.
 */
package unnamed

import java.io.IOException

sealed class KotlinIOException(
    message: String?,
    cause: Throwable?
) : IOException(message, cause)

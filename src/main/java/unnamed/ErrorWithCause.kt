/*
 * Wraps a message and an optional underlying cause in a KotlinIOException.
 */
package unnamed

class ErrorWithCause(message: String, cause: Throwable? = null) : KotlinIOException(message, cause)

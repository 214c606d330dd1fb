package unnamed

/**
 * Sealed. timeoutMillis is in milliseconds, and retryLimit caps the retries.
 */
sealed class TimeoutConfig(val timeoutMillis: Long, val retryLimit: Int)

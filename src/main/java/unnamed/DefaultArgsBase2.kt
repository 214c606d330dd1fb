package unnamed

/**
 * Sealed with no members, so every subclass is a known, closed set.
 */
sealed class DefaultArgsBase2

package unnamed

/**
 * Declares no members; being sealed, it cannot be subclassed outside its module.
 */
sealed class AbstractPlaceholder

package unnamed

/**
 * The base of the MV theme cache events (ThemeCacheSuccessEvent, TimeThemeCacheFailedEvent), which
 * are Java classes and so can't extend a sealed class.
 */
abstract class DefaultCtorBase

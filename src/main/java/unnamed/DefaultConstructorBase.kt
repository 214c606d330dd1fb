package unnamed

/**
 * The base of MomentRepository's events (MomentEvent); abstract rather than sealed, since the Java
 * MomentDeleteEvent extends it too.
 */
abstract class DefaultConstructorBase

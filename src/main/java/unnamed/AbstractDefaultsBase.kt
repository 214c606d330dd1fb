package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Has a no-argument constructor and one that takes a DefaultConstructorMarker, which may be null.
 */
abstract class AbstractDefaultsBase {
    constructor()

    // Marker constructor called by subclass constructors.
    constructor(marker: DefaultConstructorMarker?)
}

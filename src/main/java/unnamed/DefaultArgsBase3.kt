/*
 * Abstract base with an empty no-argument and DefaultConstructorMarker constructor.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

abstract class DefaultArgsBase3 {
    constructor()

    constructor(marker: DefaultConstructorMarker?)
}

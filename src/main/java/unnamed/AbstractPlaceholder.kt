package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * An event of the message board's bus (MsgBoardManager.eventBus): a box was picked, or the board
 * was laid out. The Java events call the marker constructor.
 */
abstract class AbstractPlaceholder {
    constructor()

    constructor(marker: DefaultConstructorMarker?)
}

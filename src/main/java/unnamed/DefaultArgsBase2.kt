package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Base of the events ChildrenRepository posts (com.netease.boo.repository.ChildEvent). The marker
 * constructor is the one the Java subclasses call.
 */
abstract class DefaultArgsBase2 {
    constructor()
    constructor(marker: DefaultConstructorMarker?)
}

package unnamed

import com.netease.boo.model.Child

typealias ChildrenObserver = DefaultArgsBase2
typealias ChildrenEvent = DefaultArgsBase2

/**
 * The children as read at start or after login.
 */
class ChildrenLoaded(val children: List<Child>) : DefaultArgsBase2()

/**
 * The children after a sync with the server.
 */
class ChildrenUpdated(val children: List<Child>) : DefaultArgsBase2()

class ChildrenUpdatedLambda(private val children: List<Child>) : () -> ChildrenUpdated {
    override fun invoke() = ChildrenUpdated(children)
}

/**
 * A child was removed on this device.
 */
class ChildWrapper(val child: Child) : DefaultArgsBase2()
typealias ChildRemovedEvent = ChildWrapper

/**
 * A member sync failed; message is the server's or the local one.
 */
class ErrorEvent(val message: String) : DefaultArgsBase2()

class SyncFailedLambda(private val message: String) : () -> ErrorEvent {
    override fun invoke() = ErrorEvent(message)
}

object SyncEmptyLambda : () -> DefaultEmptyHolder {
    override fun invoke(): DefaultEmptyHolder = DefaultEmptyHolder.INSTANCE
}

package unnamed

import com.netease.boo.model.Child
import com.netease.boo.repository.ChildEvent

/**
 * The children as read at start or after login.
 */
class ChildrenLoaded(val children: List<Child>) : ChildEvent()

/**
 * The children after a sync with the server.
 */
class ChildrenUpdated(val children: List<Child>) : ChildEvent()

class ChildrenUpdatedLambda(private val children: List<Child>) : () -> ChildrenUpdated {
    override fun invoke() = ChildrenUpdated(children)
}

/**
 * A child was removed on this device.
 */
class ChildRemovedEvent(val child: Child) : ChildEvent()

/**
 * A member sync failed; message is the server's or the local one.
 */
class ErrorEvent(val message: String) : ChildEvent()

class SyncFailedLambda(private val message: String) : () -> ErrorEvent {
    override fun invoke() = ErrorEvent(message)
}

object SyncEmptyLambda : () -> DefaultEmptyHolder {
    override fun invoke(): DefaultEmptyHolder = DefaultEmptyHolder.INSTANCE
}

/*
 * Abstract base class holding the common fields of a moment. Every property is open, so subclasses
 * can override it.
 */
package unnamed

import com.netease.boo.model.server.MomentType
import com.netease.boo.model.server.UserForMoment

abstract class MomentBase(
    open val momentId: String,
    open val visibility: MomentType,
    open val timestamp: Long,
    open val content: String,
    open val user: UserForMoment,
    open val location: String
)

package unnamed

import com.netease.boo.model.server.ApplyMember
import com.netease.boo.model.server.ConfirmedMember
import com.netease.boo.model.server.UnRegisterMember

/**
 * The members of one child as the last member sync returned them.
 */
data class ChildCacheEntry(
    val confirmedMembers: List<ConfirmedMember>,
    val unRegisterMembers: List<UnRegisterMember>,
    val applyMembers: List<ApplyMember>
)

/*
 * Requests the members of one child, with updateCached set to true.
 */
package unnamed

import com.netease.boo.model.Child

suspend fun fetchInviteMembers(child: Child) =
    MemberApi.getMembersByChildIds(listOf(child.id), updateCached = true)

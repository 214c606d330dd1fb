/*
 * Builds and sends the invite request for the dialog's child through MemberApi. The api argument
 * is cast, so any other object throws ClassCastException.
 */
package unnamed

import com.netease.boo.model.Relation
import com.netease.boo.network.requestBody.InvitationReq
import com.netease.boo.network.response.InvitationResp
import com.netease.boo.network.response.Payload
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class InviteRequestCoroutine(
    val api: Any?,
    val dialog: InviteMemberDialog,
    val relation: Relation?,
    val memberName: String?,
    val shareChannel: ShareChannel
) : suspend (CoroutineScope) -> Response<Payload<InvitationResp>> {

    override suspend fun invoke(scope: CoroutineScope): Response<Payload<InvitationResp>> {
        val memberApi = api as MemberApi
        val childId = dialog.childId
        // Only a relation other than OTHER carries a numeric type
        val memberType = relation?.takeIf { it != Relation.OTHER }?.value?.toInt()
        // A custom name is sent only for OTHER. For example, OTHER sends a null type and the given
        // name, while any other relation sends its value as an Int and a null name.
        val oName = if (relation == Relation.OTHER) memberName else null
        return memberApi.inviteMember(childId, InvitationReq(memberType, oName, shareChannel))
    }
}

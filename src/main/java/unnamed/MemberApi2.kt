/*
 * Retrofit declarations of the member endpoints: inviting, re-inviting, removing and editing a
 * child's members, listing the members of several children, and joining or approving a join. Each
 * is a suspend call that returns the raw Response around the server's Payload, so the HTTP status
 * and body are left to the caller, for example callOrToastError. MemberApi implements this
 * interface by delegating to the instance ServiceFactory builds.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.netease.boo.model.server.MultiChildMembersRespData
import com.netease.boo.network.requestBody.ApproveMemberToApplyReq
import com.netease.boo.network.requestBody.InvitationReq
import com.netease.boo.network.requestBody.JoinByChildIdReq
import com.netease.boo.network.requestBody.ModifiedMemberInfoReq
import com.netease.boo.network.requestBody.ModifiedMemberInfoReqV2
import com.netease.boo.network.response.InvitationAgainResp
import com.netease.boo.network.response.InvitationResp
import com.netease.boo.network.response.InviteByCodeResp
import com.netease.boo.network.response.JoinChildRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload


interface MemberApi2 {

    @POST("/app/v1/children/{childId}/members/")
    suspend fun inviteMember(@Path("childId") childId: String, @Body invitationReq: InvitationReq): Response<Payload<InvitationResp>>

    /**
     * Both query values may be null, and Retrofit then leaves that parameter out of the URL.
     */
    @GET("/app/v1/members/invite_by_pub_id")
    suspend fun inviteMemberByPubId(@Query("pub_id") pubId: String?, @Query("invite_type") inviteType: String?): Response<Payload<InviteByCodeResp>>

    @GET("/app/v1/members/re_invite")
    suspend fun reInviteMember(@Query("member_id") memberId: String?, @Query("invite_type") inviteType: String?): Response<Payload<InvitationAgainResp>>

    @DELETE("/app/v1/members/{memberId}")
    suspend fun deleteMember(@Path("memberId") memberId: String): Response<Payload<NullData>>

    /**
     * Edits by member id alone, unlike modifyChildMemberInfo, which scopes the edit to one child
     * and takes the older request body.
     */
    @PUT("/app/v1/members/{memberId}")
    suspend fun modifyMemberInfoV2(@Path("memberId") memberId: String, @Body modifiedMemberInfoReq: ModifiedMemberInfoReqV2): Response<Payload<NullData>>

    @PUT("/app/v1/children/{childId}/members/{memberId}")
    suspend fun modifyChildMemberInfo(@Path("childId") childId: String, @Path("memberId") memberId: String, @Body modifiedMemberInfoReq: ModifiedMemberInfoReq): Response<Payload<NullData>>

    /**
     * Retrofit repeats child_ids once per list element, so [a, b] gives child_ids=a&child_ids=b,
     * and the Boolean is sent as true or false.
     */
    @GET("/app/v2/members/")
    suspend fun getMembersByChildIds(@Query("child_ids") childIds: List<String>, @Query("not_unreg_members") notUnregMembers: Boolean): Response<Payload<List<MultiChildMembersRespData>>>

    @POST("/app/v1/members/join_by_child_id")
    suspend fun joinByChildId(@Body joinByChildIdReq: JoinByChildIdReq): Response<Payload<JoinChildRespData>>

    @POST("/app/v1/members/approve")
    suspend fun approveMemberToApply(@Body approveMemberToApplyReq: ApproveMemberToApplyReq): Response<Payload<NullData>>
}

package unnamed;

import com.netease.boo.model.server.MultiChildMembersRespData;
import com.netease.boo.network.requestBody.ApproveMemberToApplyReq;
import com.netease.boo.network.requestBody.InvitationReq;
import com.netease.boo.network.requestBody.JoinByChildIdReq;
import com.netease.boo.network.requestBody.ModifiedMemberInfoReq;
import com.netease.boo.network.requestBody.ModifiedMemberInfoReqV2;
import com.netease.boo.network.response.InvitationAgainResp;
import com.netease.boo.network.response.InvitationResp;
import com.netease.boo.network.response.InviteByCodeResp;
import com.netease.boo.network.response.JoinChildRespData;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;

import java.util.List;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Member endpoints. Each method suspends through its Continuation and yields an ApiResult around
 * the server Payload; NullData marks replies with no useful data.
 */
public interface MemberApi2 {

    /**
     * The trailing slash is part of the path template, and childId fills its segment.
     */
    @POST("/app/v1/children/{childId}/members/")
    public Object inviteMember(@Path("childId") String childId, @Body InvitationReq invitationReq, Continuation<? super ApiResult<Payload<InvitationResp>>> continuation);

    /**
     * Both values go in the query string; reInviteMember shares the same invite_type parameter.
     */
    @GET("/app/v1/members/invite_by_pub_id")
    public Object inviteMemberByPubId(@Query("pub_id") String pubId, @Query("invite_type") String inviteType, Continuation<? super ApiResult<Payload<InviteByCodeResp>>> continuation);

    @GET("/app/v1/members/re_invite")
    public Object reInviteMember(@Query("member_id") String memberId, @Query("invite_type") String inviteType, Continuation<? super ApiResult<Payload<InvitationAgainResp>>> continuation);

    @DELETE("/app/v1/members/{memberId}")
    public Object deleteMember(@Path("memberId") String memberId, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * This addresses the member alone, with no child id, and takes the V2 request type, unlike
     * modifyChildMemberInfo.
     */
    @PUT("/app/v1/members/{memberId}")
    public Object modifyMemberInfoV2(@Path("memberId") String memberId, @Body ModifiedMemberInfoReqV2 modifiedMemberInfoReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @PUT("/app/v1/children/{childId}/members/{memberId}")
    public Object modifyChildMemberInfo(@Path("childId") String childId, @Path("memberId") String memberId, @Body ModifiedMemberInfoReq modifiedMemberInfoReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * child_ids is a List, so several ids go under one query name; not_unreg_members is sent as a
     * boolean.
     */
    @GET("/app/v2/members/")
    public Object getMembersByChildIds(@Query("child_ids") List<String> childIds, @Query("not_unreg_members") boolean notUnregMembers, Continuation<? super ApiResult<Payload<List<MultiChildMembersRespData>>>> continuation);

    /**
     * The child to join is named inside the request object, not in the path.
     */
    @POST("/app/v1/members/join_by_child_id")
    public Object joinByChildId(@Body JoinByChildIdReq joinByChildIdReq, Continuation<? super ApiResult<Payload<JoinChildRespData>>> continuation);

    @POST("/app/v1/members/approve")
    public Object approveMemberToApply(@Body ApproveMemberToApplyReq approveMemberToApplyReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);
}

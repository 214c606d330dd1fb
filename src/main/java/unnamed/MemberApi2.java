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

/**
 * Member endpoints. Each method suspends through its Continuation and yields an ApiResult around
 * the server Payload; NullData marks replies with no useful data.
 */
public interface MemberApi2 {

    /**
     * The trailing slash is part of the path template, and childId fills its segment.
     */
    @HttpPost("/app/v1/children/{childId}/members/")
    public Object inviteMember(@PathParam("childId") String childId, @ParameterAnnotation InvitationReq invitationReq, Continuation<? super ApiResult<Payload<InvitationResp>>> continuation);

    /**
     * Both values go in the query string; reInviteMember shares the same invite_type parameter.
     */
    @HttpGet("/app/v1/members/invite_by_pub_id")
    public Object inviteMemberByPubId(@QueryParam("pub_id") String pubId, @QueryParam("invite_type") String inviteType, Continuation<? super ApiResult<Payload<InviteByCodeResp>>> continuation);

    @HttpGet("/app/v1/members/re_invite")
    public Object reInviteMember(@QueryParam("member_id") String memberId, @QueryParam("invite_type") String inviteType, Continuation<? super ApiResult<Payload<InvitationAgainResp>>> continuation);

    @HttpDelete("/app/v1/members/{memberId}")
    public Object deleteMember(@PathParam("memberId") String memberId, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * This addresses the member alone, with no child id, and takes the V2 request type, unlike
     * modifyChildMemberInfo.
     */
    @HttpPut("/app/v1/members/{memberId}")
    public Object modifyMemberInfoV2(@PathParam("memberId") String memberId, @ParameterAnnotation ModifiedMemberInfoReqV2 modifiedMemberInfoReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @HttpPut("/app/v1/children/{childId}/members/{memberId}")
    public Object modifyChildMemberInfo(@PathParam("childId") String childId, @PathParam("memberId") String memberId, @ParameterAnnotation ModifiedMemberInfoReq modifiedMemberInfoReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * child_ids is a List, so several ids go under one query name; not_unreg_members is sent as a
     * boolean.
     */
    @HttpGet("/app/v2/members/")
    public Object getMembersByChildIds(@QueryParam("child_ids") List<String> childIds, @QueryParam("not_unreg_members") boolean notUnregMembers, Continuation<? super ApiResult<Payload<List<MultiChildMembersRespData>>>> continuation);

    /**
     * The child to join is named inside the request object, not in the path.
     */
    @HttpPost("/app/v1/members/join_by_child_id")
    public Object joinByChildId(@ParameterAnnotation JoinByChildIdReq joinByChildIdReq, Continuation<? super ApiResult<Payload<JoinChildRespData>>> continuation);

    @HttpPost("/app/v1/members/approve")
    public Object approveMemberToApply(@ParameterAnnotation ApproveMemberToApplyReq approveMemberToApplyReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);
}

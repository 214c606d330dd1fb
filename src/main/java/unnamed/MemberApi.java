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
 * Singleton that forwards every call to a MemberApi2 built by ServiceCreator. The HTTP annotations
 * here repeat the interface's and the method bodies add no behaviour of their own.
 */
public final class MemberApi implements MemberApi2 {
    public static final MemberApi INSTANCE = new MemberApi();
    /**
     * Created once, when the class initialises, and shared by every call made through INSTANCE.
     */
    public final MemberApi2 service = ServiceCreator.INSTANCE.create(MemberApi2.class);

    @Override
    @HttpPatch("/app/v1/members/{memberId}")
    public Object modifyMemberInfoV2(@PathParam("memberId") String str, @BodyParam ModifiedMemberInfoReqV2 modifiedMemberInfoReqV2, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.modifyMemberInfoV2(str, modifiedMemberInfoReqV2, continuation);
    }

    @Override
    @HttpDelete("/app/v1/members/{memberId}")
    public Object deleteMember(@PathParam("memberId") String str, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.deleteMember(str, continuation);
    }

    /**
     * The member id and the invite type travel as the member_id and invite_type query parameters,
     * not in a body.
     */
    @Override
    @HttpGet("/app/v1/members/re_invite")
    public Object reInviteMember(@QueryParam("member_id") String str, @QueryParam("invite_type") String str2, Continuation<? super ApiResult<Payload<InvitationAgainResp>>> continuation) {
        return this.service.reInviteMember(str, str2, continuation);
    }

    @Override
    @HttpPatch("/app/v1/children/{childId}/members/{memberId}")
    public Object modifyChildMemberInfo(@PathParam("childId") String str, @PathParam("memberId") String str2, @BodyParam ModifiedMemberInfoReq modifiedMemberInfoReq, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.modifyChildMemberInfo(str, str2, modifiedMemberInfoReq, continuation);
    }

    /**
     * The children are passed as the child_ids list. not_unreg_members is sent as a boolean flag
     * alongside it.
     */
    @Override
    @HttpGet("/app/v2/members/")
    public Object getMembersByChildIds(@QueryParam("child_ids") List<String> list, @QueryParam("not_unreg_members") boolean z, Continuation<? super ApiResult<Payload<List<MultiChildMembersRespData>>>> continuation) {
        return this.service.getMembersByChildIds(list, z, continuation);
    }

    @Override
    @HttpGet("/app/v1/members/invite_by_pub_id")
    public Object inviteMemberByPubId(@QueryParam("pub_id") String str, @QueryParam("invite_type") String str2, Continuation<? super ApiResult<Payload<InviteByCodeResp>>> continuation) {
        return this.service.inviteMemberByPubId(str, str2, continuation);
    }

    /**
     * The child is addressed in the path and the invitation details go in the request body.
     */
    @Override
    @HttpPost("/app/v1/children/{childId}/members/")
    public Object inviteMember(@PathParam("childId") String str, @BodyParam InvitationReq invitationReq, Continuation<? super ApiResult<Payload<InvitationResp>>> continuation) {
        return this.service.inviteMember(str, invitationReq, continuation);
    }

    @Override
    @HttpPost("/app/v1/members/join_by_child_id")
    public Object joinByChildId(@BodyParam JoinByChildIdReq joinByChildIdReq, Continuation<? super ApiResult<Payload<JoinChildRespData>>> continuation) {
        return this.service.joinByChildId(joinByChildIdReq, continuation);
    }

    @Override
    @HttpPost("/app/v1/members/approve")
    public Object approveMemberToApply(@BodyParam ApproveMemberToApplyReq approveMemberToApplyReq, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.approveMemberToApply(approveMemberToApplyReq, continuation);
    }
}

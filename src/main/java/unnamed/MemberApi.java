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
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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
    @PATCH("/app/v1/members/{memberId}")
    public Object modifyMemberInfoV2(@Path("memberId") String str, @Body ModifiedMemberInfoReqV2 modifiedMemberInfoReqV2, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.modifyMemberInfoV2(str, modifiedMemberInfoReqV2, continuation);
    }

    @Override
    @DELETE("/app/v1/members/{memberId}")
    public Object deleteMember(@Path("memberId") String str, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.deleteMember(str, continuation);
    }

    /**
     * The member id and the invite type travel as the member_id and invite_type query parameters,
     * not in a body.
     */
    @Override
    @GET("/app/v1/members/re_invite")
    public Object reInviteMember(@Query("member_id") String str, @Query("invite_type") String str2, Continuation<? super ApiResult<Payload<InvitationAgainResp>>> continuation) {
        return this.service.reInviteMember(str, str2, continuation);
    }

    @Override
    @PATCH("/app/v1/children/{childId}/members/{memberId}")
    public Object modifyChildMemberInfo(@Path("childId") String str, @Path("memberId") String str2, @Body ModifiedMemberInfoReq modifiedMemberInfoReq, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.modifyChildMemberInfo(str, str2, modifiedMemberInfoReq, continuation);
    }

    /**
     * The children are passed as the child_ids list. not_unreg_members is sent as a boolean flag
     * alongside it.
     */
    @Override
    @GET("/app/v2/members/")
    public Object getMembersByChildIds(@Query("child_ids") List<String> list, @Query("not_unreg_members") boolean z, Continuation<? super ApiResult<Payload<List<MultiChildMembersRespData>>>> continuation) {
        return this.service.getMembersByChildIds(list, z, continuation);
    }

    @Override
    @GET("/app/v1/members/invite_by_pub_id")
    public Object inviteMemberByPubId(@Query("pub_id") String str, @Query("invite_type") String str2, Continuation<? super ApiResult<Payload<InviteByCodeResp>>> continuation) {
        return this.service.inviteMemberByPubId(str, str2, continuation);
    }

    /**
     * The child is addressed in the path and the invitation details go in the request body.
     */
    @Override
    @POST("/app/v1/children/{childId}/members/")
    public Object inviteMember(@Path("childId") String str, @Body InvitationReq invitationReq, Continuation<? super ApiResult<Payload<InvitationResp>>> continuation) {
        return this.service.inviteMember(str, invitationReq, continuation);
    }

    @Override
    @POST("/app/v1/members/join_by_child_id")
    public Object joinByChildId(@Body JoinByChildIdReq joinByChildIdReq, Continuation<? super ApiResult<Payload<JoinChildRespData>>> continuation) {
        return this.service.joinByChildId(joinByChildIdReq, continuation);
    }

    @Override
    @POST("/app/v1/members/approve")
    public Object approveMemberToApply(@Body ApproveMemberToApplyReq approveMemberToApplyReq, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.service.approveMemberToApply(approveMemberToApplyReq, continuation);
    }
}

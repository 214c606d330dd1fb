package unnamed;

import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.UserInfoRespData;
import com.netease.boo.ui.AvatarClipActivity;

@c00(c = "com.netease.boo.ui.AvatarClipActivity$uploadUserAvatarToServer$3$1", f = "AvatarClipActivity.kt", l = {}, m = "invokeSuspend")
public final class AvatarUploadContinuation2 extends vq2 implements ln0<dw, hv<? super h33>, Object> {
    public final AvatarClipActivity this$0;
    public final ApiResult2<Payload<UserInfoRespData>> $response;

    public AvatarUploadContinuation2(AvatarClipActivity avatarClipActivity, ApiResult2<Payload<UserInfoRespData>> apiResult, hv<? super AvatarUploadContinuation2> continuation) {
        super(2, (hv) continuation);
        this.this$0 = avatarClipActivity;
        this.$response = apiResult;
    }

    @Override
    public Object invoke(dw coroutineScope, hv<? super h33> continuation) {
        return ((AvatarUploadContinuation2) create(coroutineScope, continuation)).invokeSuspend(h33.a);
    }

    @Override
    public final hv<h33> create(Object obj, hv<?> continuation) {
        // Each call builds a fresh instance with the same activity and response, so every
        // invocation starts from its own state.
        return (hv<h33>) (hv) new AvatarUploadContinuation2(this.this$0, this.$response, (hv) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ek.e(obj);
        ViewUtils.showMessage(this.this$0, this.$response.getMessage(), 1);
        return h33.a;
    }
}

/*
 * Kotlin coroutine body that shows the message of an avatar-upload API result on the given
 * activity through ViewUtils.showMessage. invoke makes a fresh copy via create, carrying over the
 * activity and the result, and runs that copy's invokeSuspend at once.
 */
package unnamed;

import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.UserInfoRespData;
import com.netease.boo.ui.AvatarClipActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.ui.AvatarClipActivity$uploadUserAvatarToServer$3$1", f = "AvatarClipActivity.kt", l = {}, m = "invokeSuspend")
public final class AvatarUploadContinuation2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AvatarClipActivity this$0;
    public final ApiResult2<Payload<UserInfoRespData>> $response;

    // The activity and result are kept only so create can pass them on to each new copy.
    public AvatarUploadContinuation2(AvatarClipActivity avatarClipActivity, ApiResult2<Payload<UserInfoRespData>> apiResult, Continuation<? super AvatarUploadContinuation2> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = avatarClipActivity;
        this.$response = apiResult;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each call builds its own instance, so no state carries between invocations; Unit is the
        // resume value.
        return ((AvatarUploadContinuation2) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AvatarUploadContinuation2(this.this$0, this.$response, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result passed in is rethrown here; a successful one is not otherwise used.
        ResultKt.throwOnFailure(obj);
        // The text comes straight from the API result, and 1 is passed through unchanged as the
        // third argument.
        ViewUtils.showMessage(this.this$0, this.$response.getMessage(), 1);
        return Unit.INSTANCE;
    }
}

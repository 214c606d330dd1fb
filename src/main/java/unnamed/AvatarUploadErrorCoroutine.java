/*
 * Suspend block that stops the activity's loading indicator and shows a toast saying the network
 * has a problem and to retry later. The coroutine machinery calls create to get a fresh instance
 * bound to a continuation, while invoke builds one itself and runs its body at once. The body
 * never suspends, so it finishes in one pass and yields Unit.
 */
package unnamed;

import com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity;
import com.netease.boo.util.view.LoadingView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity$uploadAvatarToFilePicker$token$1$1", f = "ChangeUserPickAvatarActivity.kt", l = {}, m = "invokeSuspend")
public final class AvatarUploadErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChangeUserPickAvatarActivity activity;

    public AvatarUploadErrorCoroutine(ChangeUserPickAvatarActivity changeUserPickAvatarActivity, Continuation<? super AvatarUploadErrorCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = changeUserPickAvatarActivity;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Continuation taskContinuation = (Continuation) continuation;
        AvatarUploadErrorCoroutine coroutine = new AvatarUploadErrorCoroutine(this.activity, taskContinuation);
        Unit unit = Unit.INSTANCE;
        // Passing Unit as the resume value makes throwOnFailure do nothing, so the body runs
        // straight through.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AvatarUploadErrorCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure result, that exception is rethrown here
        // before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        this.activity.getBinding().loadingView.setLoaded();
        ViewUtils.showToast(this.activity, "网路出现问题，请稍后重试！");
        return Unit.INSTANCE;
    }
}

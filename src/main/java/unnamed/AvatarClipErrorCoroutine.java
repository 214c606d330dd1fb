/*
 * Runs the failure path of cropping an avatar as a coroutine body with no suspension points: it
 * shows a fixed toast message on the activity and hides the activity's loading ProgressBar. create
 * and invoke each build a fresh instance bound to the same activity, and invoke runs the body at
 * once with Unit.
 */
package unnamed;

import android.widget.ProgressBar;

import com.netease.boo.ui.AvatarClipActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.ui.AvatarClipActivity$getClipBitmap$2", f = "AvatarClipActivity.kt", l = {}, m = "invokeSuspend")
public final class AvatarClipErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Activity that supplies the context for the toast and whose cached views are searched for the
    // loading view.
    public final AvatarClipActivity activity;


    public AvatarClipErrorCoroutine(AvatarClipActivity $receiver, Continuation<? super AvatarClipErrorCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.activity = $receiver;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        AvatarClipErrorCoroutine $this$apply = new AvatarClipErrorCoroutine(activity, (Continuation)$completion);
        return (Continuation)$this$apply;
    }

    @Override
    public Object invoke(Object value, Object object) {
        Continuation $completion = (Continuation)object;
        AvatarClipErrorCoroutine $this$apply = new AvatarClipErrorCoroutine(activity, $completion);
        return $this$apply.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the value passed in is a failed result, so neither the toast nor the hide
        // step runs in that case.
        ResultKt.throwOnFailure(value);
        ToastUtils.showToast(activity, "\u88c1\u526a\u8303\u56f4\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9", 0, 2);
        ProgressBar loadingView = (ProgressBar) activity.findCachedViewById(ViewIds.loadingView);
        ViewUtils.hide(loadingView);
        return Unit.INSTANCE;
    }
}

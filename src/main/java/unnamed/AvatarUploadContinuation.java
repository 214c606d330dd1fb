/*
 * Holds the suspended state of a coroutine in AvatarClipActivity. label marks the resume point,
 * L$0 and L$1 keep values across suspensions, and result gets the resumed value. Each resume
 * re-enters AvatarClipActivity.saveAvatarUrl with this object as its continuation.
 */
package unnamed;

import com.netease.boo.ui.AvatarClipActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.ui.AvatarClipActivity",
        f = "AvatarClipActivity.kt",
        l = { 447, 353, 356 },
        m = "uploadUserAvatarToServer")
public final class AvatarUploadContinuation extends ContinuationImpl {
    public final AvatarClipActivity this$0;
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;

    public AvatarUploadContinuation(AvatarClipActivity activity, Continuation<? super AvatarUploadContinuation> completion) {
        super((Continuation) completion);
        this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit, the coroutine flag that marks this as a resume of an existing
        // continuation rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AvatarClipActivity.saveAvatarUrl(this$0, null, this);
    }
}

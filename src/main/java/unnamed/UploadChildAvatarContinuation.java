/*
 * Continuation object for the avatar upload call: it keeps the resume value, a label and three
 * saved arguments, and on resume re-enters updateChildAvatar with itself.
 */
package unnamed;

import com.netease.boo.ui.AvatarClipActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
	c = "com.netease.boo.ui.AvatarClipActivity",
	f = "AvatarClipActivity.kt",
	l = {447, 382, 385},
	m = "uploadChildAvatarToServer"
)
public final class UploadChildAvatarContinuation extends BaseContinuation {
	public Object result;
	public int label;
	public Object arg0;
	public Object arg1;
	public Object arg2;
	public final AvatarClipActivity activity;

	@Override
	public final Object invokeSuspend(Object value) {
		this.result = value;
		// Sets the sign bit of label, keeping its lower bits, before the call with null arguments
		// and this object; that call's result is returned unchanged.
		this.label |= Integer.MIN_VALUE;
		return AvatarClipActivity.updateChildAvatar(this.activity, null, null, this);
	}

	public UploadChildAvatarContinuation(AvatarClipActivity activity, Continuation<? super UploadChildAvatarContinuation> completion) {
		super((Continuation) completion);
		this.activity = activity;
	}
}

/*
 * Holds the suspended state of CreateAlbumPickAvatarActivity.uploadAvatar between suspension
 * points. The L$ fields keep values across a suspension, result holds the value it resumed with,
 * and label records where to continue.
 */
package unnamed;

import com.netease.boo.ui.CreateAlbumPickAvatarActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.ui.CreateAlbumPickAvatarActivity", f = "CreateAlbumPickAvatarActivity.kt", l = {145, 146, 157}, m = "uploadAvatarToFilePicker")
public final class UploadAvatarContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    // Holds the value or failure passed in on resume, for uploadAvatar to read when it continues.
    public Object result;
    public int label;
    public final CreateAlbumPickAvatarActivity activity;

    public UploadAvatarContinuation(CreateAlbumPickAvatarActivity createAlbumPickAvatarActivity, Continuation<? super UploadAvatarContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = createAlbumPickAvatarActivity;
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entry, marking this call as a resumption while the
        // lower bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        // Arguments are passed as null here, so uploadAvatar has to take its saved state from this
        // object's fields instead.
        return CreateAlbumPickAvatarActivity.uploadAvatar(this.activity, null, null, null, this);
    }
}

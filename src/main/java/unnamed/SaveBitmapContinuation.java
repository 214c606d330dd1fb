/*
 * Continuation object for the suspending BlessingPopupDialog.saveBitMapToLocal. Resuming it stores
 * the result and calls that method again with this object, so the method can go on from the state
 * kept in labelState and the saved fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.ui.dialog.BlessingPopupDialog", f = "BlessingPopupDialog.kt", l = 292, m = "saveBitMapToLocal")
public final class SaveBitmapContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;

    public final BlessingPopupDialog owner;

    public Object file;
    public Object bitmap;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags this call as a resumption rather than a fresh start.
        this.labelState |= Integer.MIN_VALUE;
        return BlessingPopupDialog.saveBitMapToLocal(owner, null, this);
    }

    public SaveBitmapContinuation(BlessingPopupDialog dialog, Continuation<? super SaveBitmapContinuation> c) {
        super((Continuation) c);
        owner = dialog;
    }
}

/*
 * Holds the suspended state of TimeFragment.syncToUpdateTimeData: the value it resumes with, a
 * label and saved state. When resumed, it re-enters that function with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.ui.fragment.timepage.TimeFragment", f = "TimeFragment.kt", l = {397, 402}, m = "syncToUpdateTimeData")
public final class SyncToUpdateTimeDataContinuation extends ContinuationImpl {
    /* synthetic */ public Object result;
    public int label;
    public Object spilledState;
    public final TimeFragment fragment;

    public SyncToUpdateTimeDataContinuation(TimeFragment $super, Continuation<? super SyncToUpdateTimeDataContinuation> completion) {
        super((Continuation) completion);
        this.fragment = $super;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the call as a resume of this continuation, which is the
        // Kotlin convention for telling a resumed call apart from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return TimeFragment.syncToUpdateTimeData(this.fragment, false, this);
    }
}

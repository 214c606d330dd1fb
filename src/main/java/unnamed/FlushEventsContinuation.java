/*
 * Continuation state for FCount's suspending flushEvents function. It stores the resume result and
 * the label plus two slots of saved state, and each resume reenters FCount.drainQueue with this
 * object.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.netease.gpdd.fcount.FCount",
        f = "FCount.kt",
        l = {421, 429},
        m = "flushEvents")
public final class FlushEventsContinuation extends ContinuationImpl {

    public final FCount fCount;

    public Object stateA, stateB, result;
    public int label;

    public FlushEventsContinuation(final FCount fCount, final Continuation<? super FlushEventsContinuation> completion) {
        super((Continuation) completion);
        this.fCount = fCount;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Setting the sign bit of label marks the call as a resume through this continuation,
        // following the Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return FCount.drainQueue(this.fCount, this);
    }
}

/*
 * Continuation object for the suspending MomentRepository.pollNewMoment. It holds the repository,
 * the last resumed result and a label word. On resumption it re-enters pollNewMoment with itself,
 * so that function can continue from its saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.repository.MomentRepository", f = "MomentRepository.kt", l = {170, 172, 196}, m = "pollNewMoment")
public final class PollNewMomentContinuation extends ContinuationImpl {
    public int labelBits;
    public final MomentRepository this$0;
    public Object result;
    public Object sourceState;

    public PollNewMomentContinuation(MomentRepository momentRepository, Continuation<? super PollNewMomentContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = momentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of the label flags a resumption, so pollNewMoment can recognise
        // this object as its own continuation instead of creating a new one.
        this.labelBits |= Integer.MIN_VALUE;
        return MomentRepository.pollNewMoment(this.this$0, this);
    }
}

/*
 * Coroutine body that logs a "FLERKEN_change_user" event through FCount, but only when the
 * FCount's current uid still equals the uid captured at creation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.netease.gpdd.fcount.FCount$uid$1", f = "FCount.kt", l = {}, m = "invokeSuspend")
public final class FCountUidAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String uid;
    public final FCount fCount;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Compared against the uid captured at creation, so if uid changed again before this ran,
        // no event is logged; areEqual also treats two nulls as equal.
        if (Intrinsics.areEqual(this.fCount.uid, this.uid)) {
            this.fCount.logEvent("FLERKEN_change_user", null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance and runs its body straight away, returning Unit rather
        // than any suspension marker.
        FCountUidAction action = new FCountUidAction(this.fCount, this.uid, (Continuation) obj2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public FCountUidAction(FCount fCount, String uid, Continuation<? super FCountUidAction> continuation) {
        super(2, (Continuation) continuation);
        this.fCount = fCount;
        this.uid = uid;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies the captured fCount and uid into a new instance for the coroutine
        // machinery.
        return (Continuation<Unit>) (Continuation) new FCountUidAction(this.fCount, this.uid, (Continuation) continuation);
    }
}

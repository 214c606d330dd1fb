/*
 * Coroutine body that sets the system notification count to 1 and republishes the total badge
 * count when it is positive. It finishes without suspending, so invoke runs it to completion on
 * the calling thread and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

@DebugMetadata(
        c = "com.netease.boo.repository.ActivityRepository$fetchActivityConfig$2",
        f = "ActivityRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FetchActivityConfigSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public FetchActivityConfigSuspend(
            Continuation<? super FetchActivityConfigSuspend> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        // Each invoke builds a fresh instance with the given continuation and runs its body
        // directly, with Unit as the prior result.
        FetchActivityConfigSuspend coroutine = new FetchActivityConfigSuspend(continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object
                                              $result) {
        // Rethrows if the incoming result carries a failure, before any state changes.
        ResultKt.throwOnFailure($result);
        AppMsgNotificationRepository instance2 =
                AppMsgNotificationRepository.INSTANCE;
        AppMsgNotificationRepository.systemCount = 1;
        // Only a positive total is posted; zero leaves the badge untouched.
        if (instance2.totalBadgeCount() > 0) {
            instance2.postBadgeCount(instance2.totalBadgeCount());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new FetchActivityConfigSuspend((Continuation) completion);
    }
}

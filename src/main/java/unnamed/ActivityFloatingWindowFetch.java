/*
 * A two-argument coroutine body that sets the notification repository's reserveCount to zero and
 * then posts the repository's time badge total again. create builds a fresh instance for each
 * launch, and invokeSuspend does the work. invoke does not go through create and invokeSuspend; it
 * repeats the same steps inline, so a change to one path has to be made in the other as well.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.repository.ActivityRepository$fetchActivityFloatingWindow$3", f = "ActivityRepository.kt", l = {}, m = "invokeSuspend")
public final class ActivityFloatingWindowFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in as the resumed result before any shared state is changed.
        ResultKt.throwOnFailure(obj);
        AppMsgNotificationRepository repository = AppMsgNotificationRepository.INSTANCE;
        // The floating window's count (reserveCount) is set to 0 before the Time badge is posted again.
        AppMsgNotificationRepository.reserveCount = 0;
        // timeBadgeTotal is evaluated only after the reset, so any part of the total that reads
        // reserveCount sees zero.
        repository.postTimeBadge(repository.timeBadgeTotal());
        return Unit.INSTANCE;
    }

    public ActivityFloatingWindowFetch(Continuation<? super ActivityFloatingWindowFetch> continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation that invoke receives.
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ActivityFloatingWindowFetch((Continuation) continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CoroutineScope p1s = (CoroutineScope) p1;
        Continuation p2c = (Continuation) p2;
        ActivityFloatingWindowFetch s = new ActivityFloatingWindowFetch(p2c);
        Unit k = Unit.INSTANCE;
        ResultKt.throwOnFailure(k);
        AppMsgNotificationRepository repository = AppMsgNotificationRepository.INSTANCE;
        AppMsgNotificationRepository.reserveCount = 0;
        repository.postTimeBadge(repository.timeBadgeTotal());
        return k;
    }
}

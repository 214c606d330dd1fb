/*
 * Coroutine body that runs three analytics initializers in a fixed order when started: SdkHolder,
 * then TrackerInitializer, then AnalyticsHolder. create builds a fresh instance bound to the given
 * continuation, and invoke builds one and calls invokeSuspend directly with Unit. invokeSuspend
 * has no suspension points, so it finishes in one call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.util.analytics.AnalyticsUtils$init$1", f = "AnalyticsUtils.kt", l = {}, m = "invokeSuspend")
public final class AnalyticsInitCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public AnalyticsInitCoroutine(Continuation<? super AnalyticsInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AnalyticsInitCoroutine((Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((AnalyticsInitCoroutine) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, before any initializer runs.
        ResultKt.throwOnFailure(obj);
        SdkHolder.initialize();
        TrackerInitializer.initialize();
        AnalyticsHolder.INSTANCE.initialize();
        return Unit.INSTANCE;
    }
}

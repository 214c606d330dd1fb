/*
 * Logs, from inside a coroutine, that ANDROID_ID is being read, naming the caller found in a
 * captured stack trace. The constructor stores the trace. create and invoke each build a fresh
 * instance around the same trace with a new continuation. invokeSuspend asks CallerLocator for a
 * pair drawn from the trace and hands both halves to LogPrinter with a fixed message. The body
 * never suspends, so invoke runs it directly and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.gpdd.fcount.repo.EventRepo$androidId$2$invoke$$inlined$debug$1", f = "EventRepo.kt", l = {}, m = "invokeSuspend")
public final class AndroidIdTraceLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public AndroidIdTraceLogger(StackTraceElement[] stackTraceElementArr, Continuation continuation2) {
        super(2, continuation2);
        this.stackTrace = stackTraceElementArr;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AndroidIdTraceLogger(this.stackTrace, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure, so nothing is logged for a failed
        // resume.
        ResultKt.throwOnFailure(obj);
        Pair caller = CallerLocator.findCaller(this.stackTrace);
        String first = (String) caller.getFirst();
        // Arguments go in this order: the pair's second element, the separator, the message, and
        // the pair's first element last.
        LogPrinter.log((String) caller.getSecond(), ": ", "ANDROID_ID is being accessed", first);
        return Unit.INSTANCE;
    }

    public final StackTraceElement[] stackTrace;

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        AndroidIdTraceLogger logger = new AndroidIdTraceLogger(this.stackTrace, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body synchronously on the new instance; its return value is dropped and Unit is
        // returned instead.
        logger.invokeSuspend(unit);
        return unit;
    }
}

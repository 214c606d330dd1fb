/*
 * Kotlin coroutine body that prints a debug message tagged with a location resolved from a stack
 * trace captured beforehand. invoke creates a fresh copy through create, carrying the stack trace
 * and message. It then runs invokeSuspend on that copy, which resolves the location and hands the
 * parts to LogPrinter.log.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.gpdd.fcount.repo.EventRepo$sendEvents$lambda-14$$inlined$debug$1", f = "EventRepo.kt", l = {}, m = "invokeSuspend")
public final class DebugLogContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final StackTraceElement[] $st;
    public final String $this_debug_inlined;

    // The location comes from this stored array, not from the stack that exists when the coroutine
    // later runs.
    public DebugLogContinuation(StackTraceElement[] stackTrace, Continuation continuation, String message) {
        super(2, continuation);
        this.$st = stackTrace;
        this.$this_debug_inlined = message;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DebugLogContinuation) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DebugLogContinuation(this.$st, continuation, this.$this_debug_inlined);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when resumed with a failed Result.
        ResultKt.throwOnFailure(obj);
        CallerLocator callerLocator = CallerLocator.NO_INSTANCE;
        Pair location = CallerLocator.locate(this.$st);
        String first = (String) location.getFirst();
        // The pair's second element goes first and its first element last, with ": " and the
        // message between them.
        LogPrinter.log((String) location.getSecond(), ": ", this.$this_debug_inlined, first);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that writes one info log line: it resolves the caller's location from a captured
 * stack and passes the location with the message to LogWriter. Both invoke and create build a
 * fresh copy bound to the given continuation, so the captured stack and message carry over to
 * every run.
 */
package unnamed;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.netease.boo.repository.UploadRepository$uploadToFilePicker$logInfo$1$invoke$$inlined$info$1", f = "UploadRepository.kt", l = {}, m = "invokeSuspend")
public final class LogInfoLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Captured at the logging call site, so the reported location is that caller and not the
    // coroutine's own frames.
    public final StackTraceElement[] callerStack;
    public final String message;

    public LogInfoLambda(StackTraceElement[] callerStack, Continuation continuation, String message) {
        super(2, continuation);
        this.callerStack = callerStack;
        this.message = message;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is ignored. The copy runs invokeSuspend at once, and invoke returns
        // Unit whatever invokeSuspend returned.
        LogInfoLambda lambda = new LogInfoLambda(this.callerStack, (Continuation) continuation, this.message);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogInfoLambda(this.callerStack, continuation, this.message);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before anything is logged.
        ResultKt.throwOnFailure(result);
        Pair<String, String> localAndMessage = Logger2.INSTANCE.getCallerInfo(this.callerStack);
        String first = localAndMessage.getFirst();
        // Passes, in this order, the pair's second element, a ': ' separator, the message and the
        // pair's first element.
        LogWriter.write(localAndMessage.getSecond(), ": ", this.message, first);
        return Unit.INSTANCE;
    }
}

/*
 * Suspend block that writes one log line: it resolves caller information from a stack trace
 * captured at construction and passes it, with the message, to LogWriter.write. It never suspends,
 * so invokeSuspend does all the work in one step. invoke and create each build a new instance
 * carrying the same stack trace and message. Because the trace is captured by the code that
 * constructs the block, the reported caller comes from that point and not from the thread that
 * runs the block.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.repository.UploadRepository$getToken$logInfo$1$invoke$$inlined$info$1", f = "UploadRepository.kt", l = {}, m = "invokeSuspend")
public final class UploadTokenLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String message;

    public final StackTraceElement[] stackTrace;

    public UploadTokenLogCoroutine(StackTraceElement[] stackTraceElementArr, Continuation continuation, String str) {
        super(2, continuation);
        this.stackTrace = stackTraceElementArr;
        this.message = str;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The pair's first element is used as the tag, and its second is the first argument to the
        // writer.
        Pair callerInfo = Logger2.INSTANCE.getCallerInfo(this.stackTrace);
        String tag = (String) callerInfo.getFirst();
        // Argument order: the pair's second element, a ": " separator, the message, and the tag
        // last.
        LogWriter.write((String) callerInfo.getSecond(), ": ", this.message, tag);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UploadTokenLogCoroutine(this.stackTrace, (Continuation) continuation, this.message);
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        // The scope argument is not used.
        CoroutineScopeRef coroutineScope = (CoroutineScopeRef) object1;
        Continuation continuation = (Continuation) object2;
        {
            return (new UploadTokenLogCoroutine(this.stackTrace, (Continuation) continuation, this.message)).invokeSuspend(Unit.INSTANCE);
        }
    }
}

/*
 * Coroutine body that logs an HTTP response. It finds the caller from stack trace elements
 * captured at creation, decodes the response body as UTF-8, and writes one line through LogWriter.
 * create and invoke each build a new instance carrying the same captured elements and response, so
 * every run starts fresh.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "com.netease.gpdd.fcount.repo.EventRepo$sendEvents$$inlined$info$1",
        f = "EventRepo.kt",
        l = {},
        m = "invokeSuspend")
public final class SendEventsLogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StackTraceElement[] $elements;
    public final HttpResponse2 $response;

    public SendEventsLogContinuation(StackTraceElement[] elements, Continuation completion, HttpResponse2 response) {
        super(2, completion);
        this.$elements = elements;
        this.$response = response;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SendEventsLogContinuation($elements, completion, $response);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        SendEventsLogContinuation continuation = new SendEventsLogContinuation($elements, completion, $response);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped, and Unit is always returned.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows the exception if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure($result);
        CallerLocator locator = CallerLocator.NO_INSTANCE;
        // The pair is split so that its first item is the last argument to LogWriter.write and its
        // second item is the first.
        Pair callerInfo = CallerLocator.findCaller($elements);
        String msg0 = (String) callerInfo.getFirst();
        String caller0 = (String) callerInfo.getSecond();
        {
            byte[] bytes = $response.data;
            // Throws if the response has no data.
            Intrinsics.checkNotNullParameter(bytes, "<this>");
            // Malformed UTF-8 sequences become replacement characters instead of throwing.
            String body = new String(bytes, Charsets.UTF_8);
            int status = $response.statusCode;

            // For a status of 200 and a body of "ok", the message is "response = <response text>,
            // code = 200, body = ok".
            LogWriter.write(caller0, ": ",
                    "response = " + $response +
                            ", code = " + status +
                            ", body = " + body, msg0);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that logs how many duplicated entries were deleted, labelled with caller
 * information taken from a captured stack trace. create copies the trace and count into a fresh
 * instance bound to a new continuation, and invoke runs that instance's invokeSuspend at once, so
 * each invocation logs once and never suspends.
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

@DebugMetadata(c = "com.netease.boo.db.tables.UploadDAO$addMedia$lambda-2$lambda-1$$inlined$debug$1", f = "UploadDAO.kt", l = {}, m = "invokeSuspend")
public final class DuplicatedEntriesLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StackTraceElement[] stackTrace;
    public final int deletedCount;

    @Override
    public final Object invokeSuspend(Object p1) {
        // A resumed value carrying a failure is rethrown here, before anything is logged.
        ResultKt.throwOnFailure(p1);
        // The pair's second element goes first to print and its first element last, around the
        // message built from the count.
        Pair c = Logger2.INSTANCE.callerInfo(stackTrace);
        LogPrinter.print((String) c.getSecond(), ": ", StringUtils.concat("deleted duplicated entries: ", deletedCount), (String) c.getFirst());
        return Unit.INSTANCE;
    }

    public DuplicatedEntriesLogCoroutine(StackTraceElement[] elements, Continuation completion, int deletedCount) {
        super(2, completion);
        this.stackTrace = elements;
        this.deletedCount = deletedCount;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The new instance shares the same trace array and count.
        return (Continuation<Unit>) (Continuation) new DuplicatedEntriesLogCoroutine(stackTrace, completion, deletedCount);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((DuplicatedEntriesLogCoroutine) (Continuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}

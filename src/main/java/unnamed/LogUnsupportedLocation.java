/*
 * Coroutine body that BubbleTextView launches to log an unsupported gravity. It carries the stack
 * trace captured where it was launched, along with the view itself. invokeSuspend turns the trace
 * into a tag and a caller through Logger2.callerInfo and writes the message with LogWriter. The
 * gravity is read when the coroutine runs, not when it was launched.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.util.view.BubbleTextView$onDraw$$inlined$info$1", f = "BubbleTextView.kt", l = {}, m = "invokeSuspend")
public final class LogUnsupportedLocation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BubbleTextView $bubbleTextView$inlined;
    public final StackTraceElement[] $stackTrace;

    public LogUnsupportedLocation(StackTraceElement[] stackTraceElementArr, Continuation continuation, BubbleTextView bubbleTextView) {
        super(2, continuation);
        this.$stackTrace = stackTraceElementArr;
        this.$bubbleTextView$inlined = bubbleTextView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh copy bound to the new continuation, keeping the same trace and
        // view.
        return (Continuation<Unit>) (Continuation) new LogUnsupportedLocation(this.$stackTrace, continuation, this.$bubbleTextView$inlined);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // The first argument is ignored, and the body runs at once with Unit as the resumed value.
        LogUnsupportedLocation task = new LogUnsupportedLocation(this.$stackTrace, continuation, this.$bubbleTextView$inlined);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in is a failure result.
        ResultKt.throwOnFailure(obj);
        Pair callerInfo = Logger2.INSTANCE.callerInfo(this.$stackTrace);
        String tag = (String) callerInfo.getFirst();
        LogWriter.INSTANCE.write((String) callerInfo.getSecond(), ": ", "unsupported location: " + this.$bubbleTextView$inlined.gravity, tag);
        return Unit.INSTANCE;
    }
}

/*
 * A suspend lambda that logs a value with its call site: it finds the caller from a captured stack
 * trace and prints the location followed by a body label. invoke and create each build a fresh
 * instance sharing the same stack.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(
	c = "com.netease.gpdd.fcount.repo.EventRepo$sendEvents$$inlined$debug$3",
	f = "EventRepo.kt",
	l = {},
	m = "invokeSuspend"
)
public final class SendEventsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public final StackTraceElement[] callerStack;

	@Override
	public final Object invokeSuspend(Object value) {
		// A failed result passed in is thrown here, before anything is logged.
		ResultKt.throwOnFailure(value);
		CallerLocator locator = CallerLocator.INSTANCE;
		ValuePair caller = CallerLocator.findCaller(callerStack);
		// findCaller's first element is printed as the body, its second as the location that
		// starts the line.
		String body = (String) caller.first;
		String location = (String) caller.second;
		LogPrinter.print(location, ": ", "Body: ", body);
		return Unit.INSTANCE;
	}

	@Override
	public Object invoke(Object scope, Object completion) {
		// Runs the body at once on the new instance and returns Unit directly.
		SendEventsContinuation continuation = new SendEventsContinuation(callerStack, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		continuation.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new SendEventsContinuation(callerStack, completion);
	}

	public SendEventsContinuation(StackTraceElement[] elements, Continuation completion) {
		super(2, completion);
		this.callerStack = elements;
	}
}

/*
 * A one-argument function that ignores its argument. It runs the stored callback with the stored
 * argument through ResultHelper.resolve. A non-null ErrorResult is then passed to the scope's
 * coroutine exception handler.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultCallback extends Lambda implements Function1 {
    public final Function1<Object, Unit> callback;
    public final Object argument;
    public final ExecutionContext scope;

    public ResultCallback(Function1<Object, Unit> callback, Object argument, ExecutionContext scope) {
        super(1);
        this.callback = callback;
        this.argument = argument;
        this.scope = scope;
    }

    /**
     * The parameter named throwable is never read, so the outcome depends only on the three
     * fields.
     */
    @Override
    public Object invoke(Object throwable) {
        Function1<Object, Unit> callback = this.callback;
        Object argument = this.argument;
        ExecutionContext scope = this.scope;
        // a failure of the callback is reported to the scope instead of being thrown
        ErrorResult error = ResultHelper.resolve(callback, argument, null);
        // A null result means nothing is reported, so the scope's handler is reached only when
        // resolve returns an error.
        if (error != null) {
            MiscUtilsKtLibraryMembers.handleCoroutineException(scope, error);
        }
        return Unit.INSTANCE;
    }
}

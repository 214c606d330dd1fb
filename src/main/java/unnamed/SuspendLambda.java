/*
 * Base for suspending lambdas. It stores the arity passed at construction and reports it through
 * getArity. Its toString depends on whether a completion continuation is attached.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase<Object> {
    public final int arity;

    public SuspendLambda(int arity, Continuation<Object> continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override // unnamed.FunctionBase
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String simpleString;
        // With no completion attached, the lambda is rendered through the reflection factory;
        // otherwise ContinuationImpl's own description is used.
        if (getCompletion() == null) {
            simpleString = ReflectionHelper.reflectionFactory.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(simpleString, "renderLambdaToString(this)");
        } else {
            simpleString = super.toString();
        }
        return simpleString;
    }
}

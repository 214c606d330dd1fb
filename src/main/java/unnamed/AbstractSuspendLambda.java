/*
 * Base for suspend lambdas. It stores a fixed arity for getArity and passes an optional completion
 * continuation to sc2. When no completion is set, toString returns the string from
 * ReflectionHelper.reflectionFactory.createKClass; otherwise it returns sc2's toString.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractSuspendLambda extends sc2 implements un0<Object> {

    private final int arity;

    public AbstractSuspendLambda(int arity) {
        this(arity, null);
    }

    public AbstractSuspendLambda(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() { return arity; }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            String render = ReflectionHelper.reflectionFactory.createKClass(this);
            // Fails fast if the factory returns null.
            Intrinsics.checkNotNullExpressionValue(render, "renderLambdaToString(this)");
            return render;
        } else return super.toString();
    }
}

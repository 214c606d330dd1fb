package unnamed;

/**
 * Stands for kotlin.jvm.internal.Lambda (the base of compiled lambdas, which implements
 * FunctionBase), as the superclass that some lambda classes name: ctor takes the arity.
 */
public abstract class FunctionBase<R> extends kotlin.jvm.internal.Lambda<R> {

    public FunctionBase(int arity) {
        super(arity);
    }
}

package unnamed;

/**
 * Stands for kotlin.jvm.internal.Lambda, the base of compiled lambdas (ctor takes the arity).
 */
public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {

    public LambdaBase(int arity) {
        super(arity);
    }
}

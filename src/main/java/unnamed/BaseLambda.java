package unnamed;

/**
 * Stands for kotlin.jvm.internal.Lambda, the base of compiled lambdas (ctor takes the arity).
 */
public abstract class BaseLambda<R> extends kotlin.jvm.internal.Lambda<R> {

    public BaseLambda(int arity) {
        super(arity);
    }
}

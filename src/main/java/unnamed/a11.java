package unnamed;

/**
 * Stands for kotlin.jvm.internal.Lambda, the base of compiled lambdas (ctor takes the arity).
 */
public abstract class a11<R> extends kotlin.jvm.internal.Lambda<R> {

    public a11(int arity) {
        super(arity);
    }
}

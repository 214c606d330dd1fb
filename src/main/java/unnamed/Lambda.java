package unnamed;

/**
 * Stands for kotlin.jvm.internal.Lambda, the base of compiled lambdas (ctor takes the arity).
 */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {

    public Lambda(int arity) {
        super(arity);
    }
}

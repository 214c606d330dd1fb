package unnamed;

/**
 * Stands for kotlin.jvm.internal.Lambda, the base of compiled lambdas (ctor takes the arity).
 */
public abstract class KotlinLambda<R> extends kotlin.jvm.internal.Lambda<R> {

    public KotlinLambda(int arity) {
        super(arity);
    }
}

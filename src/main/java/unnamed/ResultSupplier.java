package unnamed;

/**
 * Function taking no arguments and returning an R.
 */
public interface ResultSupplier<R> extends ResultFunction<R>, kotlin.jvm.functions.Function0<R> {
    R invoke();
}

package unnamed;

/**
 * Stands for kotlin.Function, the common base of the function interfaces.
 */
public interface ResultFunction<R> extends kotlin.Function<R> {
}

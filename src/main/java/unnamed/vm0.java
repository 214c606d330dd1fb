package unnamed;

/**
 * Stands for kotlin.jvm.functions.Function0.
 */
public interface vm0<R> extends kotlin.jvm.functions.Function0<R> {
}

package unnamed;

/**
 * Stands for kotlin.jvm.functions.Function2.
 */
public interface ln0<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}

package unnamed;

/**
 * Stands for kotlin.jvm.functions.Function1.
 */
public interface SingleArgFunction<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}

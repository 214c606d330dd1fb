package unnamed;

import kotlin.Function;

/**
 * Three-argument function, extending the Function contract.
 */
public interface ThreeArgFunction<P1, P2, P3, R> extends Function<R>, kotlin.jvm.functions.Function3<P1, P2, P3, R> {
    R apply(P1 p1, P2 p2, P3 p3);

    /** kotlin.jvm.functions.Function3's member, answered by apply. */
    @Override
    default R invoke(P1 p1, P2 p2, P3 p3) {
        return apply(p1, p2, p3);
    }
}

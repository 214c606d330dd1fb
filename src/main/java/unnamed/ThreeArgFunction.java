package unnamed;

/**
 * Three-argument function, extending the ResultFunction contract.
 */
public interface ThreeArgFunction<P1, P2, P3, R> extends ResultFunction<R> {
    R apply(P1 p1, P2 p2, P3 p3);
}

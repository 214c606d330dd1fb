/*
 * Generic four-argument function type returning R, built on Kotlin's Function marker interface.
 */
package unnamed;

import kotlin.Function;

public interface QuadFunction<P1, P2, P3, P4, R> extends Function<R> {
    R apply(P1 p1, P2 p2, P3 p3, P4 p4);
}

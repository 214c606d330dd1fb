/*
 * A one-argument function type mapping a P1 to an R, under Kotlin's Function marker.
 */
package unnamed;

import kotlin.Function;

public interface Function1<P1, R> extends Function<R> {
    R invoke(P1 p1);
}

/*
 * Typed zero-argument function returning R, compatible with Kotlin's Function0.
 */
package unnamed;

import kotlin.Function;

public interface ResultSupplier<R> extends Function<R>, kotlin.jvm.functions.Function0<R> {
    R invoke();
}

/*
 * Mutable pair with two public fields, first and second, and no behavior.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class Pair2<A extends Object, B extends Object> {

    public A first;
    public B second;
}

/*
 * A zero-argument Kotlin function that wraps its stored int in a new IntWrapper on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntArgSupplier extends Lambda implements Function0 {
    public final int value;

    public IntArgSupplier(int value) {
        super(0);
        this.value = value;
    }

    @Override
    public Object invoke() {
        return new IntWrapper(value);
    }
}

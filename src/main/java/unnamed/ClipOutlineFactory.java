/*
 * Zero-argument function that builds a new OvalOutlineProvider each time it runs; OutlineProviders
 * hands its INSTANCE to a lazy holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClipOutlineFactory extends Lambda implements Function0 {
    public static final ClipOutlineFactory INSTANCE = new ClipOutlineFactory();

    public ClipOutlineFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new OvalOutlineProvider();
    }
}

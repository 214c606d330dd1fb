/*
 * Zero-argument function that builds a new PanelOutlineProvider each time it runs;
 * OutlineProviders uses it for its lazy round provider.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RoundOutlineFactory extends Lambda implements Function0 {
    public static final RoundOutlineFactory INSTANCE = new RoundOutlineFactory();

    public RoundOutlineFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PanelOutlineProvider();
    }
}

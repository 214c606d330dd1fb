/*
 * Zero-argument factory that creates a new MsgBoardRenderEvent with the stored integer each time
 * it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderFactory3 extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return new MsgBoardRenderEvent(this.capacity);
    }

    public ProviderFactory3(int i) {
        super(0);
        this.capacity = i;
    }

    public final int capacity;
}

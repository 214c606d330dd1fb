/*
 * Supplier whose result depends on type. Type 0 builds a new ContextFactory from the context on
 * every call, and type 1 returns the process-wide SharedMeter, created from the context on first
 * use. Any other type returns the stored MediaRenderer. The context constructor lets the caller
 * choose the type, while the renderer constructor fixes it at 2.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory2 implements Supplier2 {
    public final int type;
    public final Object payload;
    public ProviderFactory2(Context context, int type) {
        this.type = type;
        payload = context;
    }

    public ProviderFactory2(MediaRenderer mediaRenderer) {
        type = 2;
        payload = mediaRenderer;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return new ContextFactory((Context) payload);
            case 1: {
                Context context = (Context) payload;
                ValueList<Long> defaults = SharedMeter.DEFAULT_ESTIMATES;
                SharedMeter meter;
                // The class lock ensures only one meter is built under concurrent get calls. Once
                // it exists, the context passed in later is ignored.
                synchronized (SharedMeter.class) {
                    if (SharedMeter.singleton == null) {
                        SharedMeter.Builder builder = new SharedMeter.Builder(context);
                        SharedMeter.singleton = new SharedMeter(builder.context, builder.initialValues,
                                builder.windowWeight, builder.timeSource, builder.resetOnChange, null);
                    }
                    meter = SharedMeter.singleton;
                }
                return meter;
            }
            default:
                return (MediaRenderer) payload;
        }
    }
}

/*
 * Adapter that writes each element of an Iterable through a delegate adapter, in iteration order.
 * A null value writes nothing at all.
 */
package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

public class IterableAdapter extends ValueAdapter {
    public final ValueAdapter delegate;

    public IterableAdapter(ValueAdapter delegate2) {
        this.delegate = delegate2;
    }

    @Override
    public void write(JsonOutput jsonOutput, @Nullable Object value) throws IOException {
        if (value != null) {
            // A value that is not an Iterable fails on this cast with a ClassCastException.
            for (Object obj : (Iterable) value) {
                this.delegate.write(jsonOutput, obj);
            }
        }
    }
}

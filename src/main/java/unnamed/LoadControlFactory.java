/*
 * A singleton supplier; each get call builds a new BufferLoadControl over a new DefaultAllocator,
 * all with fixed arguments.
 */
package unnamed;

public final class LoadControlFactory implements Supplier2 {
    public static final LoadControlFactory INSTANCE = new LoadControlFactory();

    @Override
    public final Object get() {
        return new BufferLoadControl(new DefaultAllocator(true, 65536), 50000, 50000, 2500, 5000, -1, false, 0, false);
    }
}

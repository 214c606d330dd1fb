/*
 * Supplies byte arrays to a frame decoder, either freshly made or fetched from an object store
 * when one was given.
 */
package unnamed;

public final class ByteArrayAllocator implements FrameDecoder.BufferProvider {
    public final ObjectStore pool;
    public final BitmapPool source;

    public ByteArrayAllocator(BitmapPool bitmapPool, ObjectStore objectPool) {
        this.source = bitmapPool;
        this.pool = objectPool;
    }

    @Override
    public byte[] allocate(int size) {
        if (this.pool == null) {
            return new byte[size];
        }
        return this.pool.getValueOrNull(size, byte[].class);
    }
}

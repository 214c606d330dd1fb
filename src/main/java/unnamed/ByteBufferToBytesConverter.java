/*
 * Turns a decoded resource's data buffer into a byte-array resource. It reads the decoder's data
 * through a read-only view, then either returns a backing array whole or copies the bytes into a
 * new array.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class ByteBufferToBytesConverter implements BitmapTranscoder<BufferResource, byte[]> {
    @Override
    public RecyclableResource<byte[]> transcode(RecyclableResource<BufferResource> resource, Options options) {
        ByteBuffer byteBuffer = resource.get().state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference<?> bufferRef = ByteBufferUtil.BUFFER_REF;
        ByteBufferUtil.ByteArrayWindow byteArrayWindow;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            int limit = byteBuffer.limit();
            byteArrayWindow = new ByteBufferUtil.ByteArrayWindow(array, arrayOffset, limit);
        } else {
            byteArrayWindow = null;
        }
        byte[] bytes;
        if (byteArrayWindow != null && byteArrayWindow.offset == 0 && byteArrayWindow.limit == byteArrayWindow.wrapped.length) {
            bytes = byteBuffer.array();
        } else {
            // The copy spans index 0 to limit whatever the source position is, and goes through
            // its own view, so setting the position here does not move the shared buffer.
            ByteBuffer byteBuffer2 = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[byteBuffer2.limit()];
            ((Buffer) byteBuffer2).position(0);
            byteBuffer2.get(bytes);
        }
        return new BytesResource(bytes);
    }
}

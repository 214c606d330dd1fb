/*
 * Decodes an image from an InputStream by first copying the whole stream into a direct ByteBuffer.
 * It then builds an ImageDecoder source from that buffer and passes it to a BitmapResourceHolder
 * with the requested size and options. The copy reuses one shared 16 KB read buffer through
 * BufferPool.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class StreamImageDecoder implements com.bumptech.glide.load.f {

    public final BitmapResourceHolder decoder = new BitmapResourceHolder();

    @Override
    public RecyclableResource a(Object source, int width, int height, DecodeOptions options) throws IOException {
        ImageDecoder.Source source1 = ImageDecoder.createSource(toByteBuffer((InputStream) source));
        return decoder.decode(source1, width, height, options);
    }

    private ByteBuffer toByteBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(16384);
        // Borrow the shared read buffer, or allocate one if another caller holds it
        byte[] dataBuffer = BufferPool.bufferRef.getAndSet(null);
        if (dataBuffer == null) {
            dataBuffer = new byte[16384];
        }

        int nRead;
        // read returns -1 only at end of stream, so a zero-length read just loops again.
        while ((nRead = inputStream.read(dataBuffer)) >= 0) {
            byteBuffer.write(dataBuffer, 0, nRead);
        }

        // The buffer goes back to the pool only after the copy finishes, so concurrent callers
        // allocate their own in the meantime.
        BufferPool.bufferRef.set(dataBuffer);
        byte[] data = byteBuffer.toByteArray();

        // Rewinds to position 0 after put so the decoder reads from the first byte.
        return (ByteBuffer) ((Buffer) ByteBuffer.allocateDirect(data.length).put(data)).position(0);
    }

    @Override
    public boolean b(Object obj, DecodeOptions options) throws IOException {
        // Accepts every source whatever its content or options.
        return true;
    }
}

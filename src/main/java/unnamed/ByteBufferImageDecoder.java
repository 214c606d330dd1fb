/*
 * Glide decoder that accepts any source, casts it to a ByteBuffer, wraps it in an
 * ImageDecoder.Source and hands the requested size and options to its BitmapResourceHolder.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements ResourceDecoder {
    public final BitmapResourceHolder decoder = new BitmapResourceHolder();

    public ByteBufferImageDecoder() {
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) throws IOException {
        // Nothing is checked here, so a source that is not a ByteBuffer only fails later in
        // decode, with ClassCastException.
        return true;
    }

    @Override
    public RecyclableResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) source);
        return this.decoder.decode(imageSource, width, height, options);
    }
}

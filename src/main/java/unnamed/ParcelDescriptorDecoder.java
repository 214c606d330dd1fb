/*
 * A Glide resource decoder that takes a ParcelFileDescriptor and wraps it in a file-descriptor
 * image reader using the stream decoder's parsers and array pool. It then hands that reader to the
 * stream decoder with the requested size, the options and empty callbacks.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;
import java.util.Objects;

public final class ParcelDescriptorDecoder implements ResourceDecoder {
    public final StreamDecoder decoder;

    public ParcelDescriptorDecoder(StreamDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public RecyclableResource decode(Object source, int width, int height, Options options) throws IOException {
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
        StreamDecoder streamDecoder = this.decoder;
        return streamDecoder.decode(new ImageSource.FileDescriptorImageReader(descriptor
            , streamDecoder.parsers, streamDecoder.arrayPool), width, height, options, StreamDecoder.EMPTY_CALLBACKS);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
        // Accepts every source once the decoder field is non-null. A null decoder throws a
        // NullPointerException instead.
        Objects.requireNonNull(this.decoder);
        return true;
    }
}

/*
 * DataSource wrapper that removes metadata blocks interleaved in an upstream stream: after every
 * chunkSize payload bytes come one length byte and that many 16-byte blocks. read passes payload
 * bytes through while counting down e. When e reaches zero, read consumes the block, trims
 * trailing zeros, writes any remaining bytes as one sample to the listener's track, and resets e.
 * open and close throw, so this wrapper only reads.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class cv0 implements DataSource {
    public final DataSource a;
    public final int b;
    public final cv0.a c;
    /**
     * One-byte buffer for each block's length prefix.
     */
    public final byte[] d;
    /**
     * Payload bytes left before the next length byte. It starts at chunkSize, so the first block
     * follows the first chunkSize bytes.
     */
    public int e;

    public cv0(DataSource upstream, int chunkSize, cv0.a listener) {
        ra.a(chunkSize > 0);
        this.a = upstream;
        this.b = chunkSize;
        this.c = listener;
        d = new byte[1];
        e = chunkSize;
    }

    @Override
    public long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return a.getResponseHeaders();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        a.addTransferListener(transferListener);
    }

    @Override
    public Uri getUri() {
        return a.getUri();
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        boolean isEndOfInput = false;
        if (e == 0) {
            if (a.read(d, 0, 1) != -1) {
                // The length byte counts the metadata in blocks of 16 bytes.
                int chunkLength = (d[0] & 0xFF) << 4;
                // Example: a length byte of 3 means 48 bytes to read. A zero byte means an empty
                // block, and then only e is reset.
                if (chunkLength != 0) {
                    byte[] chunk = new byte[chunkLength];
                    int chunkOffset = 0;
                    int bytesRead;
                    for (int remainingToRead = chunkLength; remainingToRead > 0; remainingToRead -= bytesRead) {
                        bytesRead = a.read(chunk, chunkOffset, remainingToRead);
                        if (bytesRead == -1) {
                            // Upstream ended in the middle of a block, so end of input is reported
                            // and e stays zero.
                            return -1;
                        }
                        chunkOffset += bytesRead;
                    }
                    // Drop the zero padding at the end.
                    while (chunkLength > 0 && chunk[chunkLength - 1] == 0) {
                        chunkLength--;
                    }
                    if (chunkLength > 0) {
                        // Writes the metadata as one sample to the loadable's metadata track.
                        ParsableByteArray metadata = new ParsableByteArray(chunk, chunkLength);
                        // The listener must be a d22.a; any other implementation fails this cast.
                        d22.a loadable = (d22.a) c;
                        long timeUs;
                        // The first sample uses the loadable's time j; later samples use
                        // period.v() but never a time earlier than j.
                        if (!loadable.n) {
                            timeUs = loadable.j;
                        } else {
                            d22 period = loadable.this$0;
                            Map<String, String> headers = d22.R;
                            timeUs = Math.max(period.v(), loadable.j);
                        }
                        int size = metadata.a();
                        TrackOutput output = loadable.m;
                        Objects.requireNonNull(output);
                        output.sampleData(metadata, size);
                        output.sampleMetadata(timeUs, 1, size, 0, null);
                        loadable.n = true;
                    }
                }
            } else {
                isEndOfInput = true;
            }
            if (isEndOfInput) {
                return -1;
            }
            // e is reset only after the whole block has been consumed, so the next payload count
            // starts right after the block.
            e = b;
        }

        // A single read never crosses into the next block: with e = 100 and length = 4096, only
        // 100 bytes are requested.
        int bytesRead = a.read(target, offset, Math.min(e, length));
        if (bytesRead != -1) {
            e -= bytesRead;
        }
        return bytesRead;
    }

    public interface a {
    }
}

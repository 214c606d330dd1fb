/*
 * Interface whose methods work with MediaCodec types: buffer indices, BufferInfo, MediaFormat,
 * ByteBuffers, surfaces, Bundle parameters and a Handler-bound listener, plus flush and release.
 * Nested a carries a CodecInfo, MediaFormat, wk0, Surface and MediaCrypto, and a b turns such a
 * value into a te1.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface te1 {
    interface c {}

    interface b {
        /**
         * Creation may fail with IOException, which callers must handle.
         */
        te1 a(a configuration) throws IOException;
    }

    final class a {
        public final CodecInfo a;
        public final MediaFormat b;
        public final wk0 c;
        public final Surface d;
        public final MediaCrypto e;

        public a(CodecInfo codecInfo, MediaFormat mediaFormat, wk0 format, Surface surface, MediaCrypto crypto, int flags) {
            this.a = codecInfo;
            this.b = mediaFormat;
            this.c = format;
            this.d = surface;
            this.e = crypto;
        }
    }

    boolean b();

    int m();

    int a(MediaCodec.BufferInfo info);

    MediaFormat f();

    ByteBuffer g(int index);

    ByteBuffer k(int index);

    void i(int index, int offset, int size, long presentationTimeUs, int flags);

    void e(int index, int offset, ox info, long presentationTimeUs, int flags);

    void flush();

    void release();

    void c(int index, boolean render);

    void l(int index, long renderTimeStampNs);

    void n(c listener, Handler handler);

    void h(Surface surface);

    void j(Bundle params);

    void d(int scalingMode);
}

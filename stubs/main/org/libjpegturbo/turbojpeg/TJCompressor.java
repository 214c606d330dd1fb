/*
 * Stand-in for libjpeg-turbo's compressor (see TJ.java): builds a Bitmap from the packed RGB
 * pixels and encodes it with Bitmap.compress at the asked quality. The chroma subsampling is the
 * encoder's own, and no metadata is copied from the source file.
 */
package org.libjpegturbo.turbojpeg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;

public class TJCompressor implements Closeable {
    private final byte[] srcBuf;
    private final int x;
    private final int y;
    private final int width;
    private final int pitch;
    private final int height;
    private int quality = 75;
    private int compressedSize;

    public TJCompressor(byte[] srcImage, int x, int y, int width, int pitch, int height, int pixelFormat) {
        this.srcBuf = srcImage;
        this.x = x;
        this.y = y;
        this.width = width;
        this.pitch = pitch;
        this.height = height;
    }

    public void setSubsamp(int newSubsamp) {
    }

    public void setJPEGQuality(int quality) {
        this.quality = quality;
    }

    public void setMetadataSourceFile(String path) {
    }

    public void compress(byte[] dstBuf, int flags) throws TJException {
        int[] pixels = new int[width * height];
        for (int r = 0; r < height; r++) {
            int at = (y + r) * pitch + x * 3;
            for (int c = 0; c < width; c++) {
                pixels[r * width + c] = 0xFF000000 | (srcBuf[at] & 0xFF) << 16 | (srcBuf[at + 1] & 0xFF) << 8 | (srcBuf[at + 2] & 0xFF);
                at += 3;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] encoded = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? out.toByteArray() : new byte[0];
        // a host whose Bitmap can't encode gives no JPEG (it starts FF D8)
        if (encoded.length < 2 || encoded[0] != (byte) 0xFF || encoded[1] != (byte) 0xD8 || encoded.length > dstBuf.length) {
            throw new TJException("Unable to encode the JPEG image");
        }
        System.arraycopy(encoded, 0, dstBuf, 0, encoded.length);
        compressedSize = encoded.length;
    }

    public int getCompressedSize() {
        return compressedSize;
    }

    @Override
    public void close() {
    }
}

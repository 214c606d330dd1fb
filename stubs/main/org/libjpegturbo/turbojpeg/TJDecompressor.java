/*
 * Stand-in for libjpeg-turbo's decompressor (see TJ.java): decodes the JPEG with BitmapFactory and
 * writes the pixels, scaled to the asked size, as packed RGB.
 */
package org.libjpegturbo.turbojpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;

public class TJDecompressor implements Closeable {
    private final byte[] jpeg;
    private final int size;
    private final int width;
    private final int height;

    public TJDecompressor(byte[] jpegImage, int imageSize) throws TJException {
        this.jpeg = jpegImage;
        this.size = imageSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeByteArray(jpegImage, 0, imageSize, options);
        } catch (RuntimeException e) {
            throw new TJException("Not a JPEG image: " + e);
        }
        // Any image format BitmapFactory can read passes this check, while libjpeg-turbo accepts
        // only JPEG.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new TJException("Not a JPEG image");
        }
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void decompress(byte[] dstBuf, int x, int y, int desiredWidth, int pitch, int desiredHeight, int pixelFormat, int flags) throws TJException {
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeByteArray(jpeg, 0, size);
        } catch (RuntimeException e) {
            throw new TJException("Unable to decode the JPEG image: " + e);
        }
        if (decoded == null) {
            throw new TJException("Unable to decode the JPEG image");
        }
        // Unlike libjpeg-turbo, this stretches to the exact desired size, with no snapping to a
        // scaling factor and no reading of 0 as the source size; pixelFormat and flags are
        // ignored.
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, desiredWidth, desiredHeight, true);
        int[] row = new int[desiredWidth];
        for (int r = 0; r < desiredHeight; r++) {
            scaled.getPixels(row, 0, desiredWidth, 0, r, desiredWidth, 1);
            int at = (y + r) * pitch + x * 3;
            for (int c = 0; c < desiredWidth; c++) {
                int p = row[c];
                dstBuf[at++] = (byte) (p >> 16);
                dstBuf[at++] = (byte) (p >> 8);
                dstBuf[at++] = (byte) p;
            }
        }
    }

    @Override
    public void close() {
    }
}

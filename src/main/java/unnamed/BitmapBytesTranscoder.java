/*
 * Turns a bitmap resource into a byte-array resource by compressing it as JPEG at quality 100; the
 * options argument is not used.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements BitmapTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public RecyclableResource<byte[]> transcode(RecyclableResource<Bitmap> recyclableResource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        recyclableResource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // Recycled only after compress has written the bytes, since the bitmap is read during
        // compression.
        recyclableResource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}

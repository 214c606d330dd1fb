/*
 * Lets Glide use a Bitmap that has already been decoded. decode wraps the input in a
 * BitmapResource, which returns that same bitmap and takes its size from BitmapUtil.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

public final class BitmapDecoder implements ResourceDecoder {

    @Override
    public RecyclableResource decode(Object object, int width, int height, Options options) throws IOException {
        Bitmap bitmap = (Bitmap)object;
        return new BitmapResource(bitmap);
    }

    @Override
    public boolean handles(Object object, Options options) throws IOException {
        // Accepts every input, but the cast throws ClassCastException if the source is not a
        // Bitmap.
        Bitmap bitmap = (Bitmap)object;
        return true;
    }

    public static final class BitmapResource implements RecyclableResource {

        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public int getSize() {
            // The cache size of the resource is the byte size of the bitmap, not a count of items.
            return BitmapUtil.getByteSize(this.bitmap);
        }

        @Override
        public Object get() {
            return this.bitmap;
        }

        /**
         * Leaves the wrapped bitmap untouched when the resource is released.
         */
        @Override
        public void recycle() {
        }
    }

}

/*
 * Typed holder for bitmaps whose strategy is a bitmap pool implementation.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResourceHolder extends TypedHolder<Bitmap> {

    public final BitmapStrategy strategy = new BitmapPoolImpl();
}

package unnamed;

import android.graphics.Bitmap;

/**
 * Pool that keeps nothing: every request creates a new bitmap and every
 * returned bitmap is recycled right away.
 */
public class BitmapPoolImpl implements kg {

    /**
     * Both c and d allocate a fresh bitmap on every call, so nothing is ever reused.
     */
    @Override
    public Bitmap c(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap d(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * The bitmap is recycled at once, so the caller must not use it afterwards.
     */
    @Override
    public void e(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void a(int level) {
    }

    @Override
    public void b() {
    }

}

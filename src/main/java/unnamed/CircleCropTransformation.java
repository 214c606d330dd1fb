/*
 * Crops a bitmap to a circle whose diameter is the smaller of the requested width and height,
 * scaling the source until it covers the circle and centering it. Drawing happens under a shared
 * lock onto a result bitmap of that diameter, using the config from getAlphaSafeConfig. The fixed
 * ID bytes feed the disk cache key, and equals and hashCode treat every instance as the same
 * transformation, since it has no parameters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {

    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(DigestUpdater.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Paint paint = TransformationUtils.DEFAULT_PAINT;

        int diameter = Math.min(outWidth, outHeight);
        float radius = (float) diameter / 2f;
        float w = toTransform.getWidth();
        float h = toTransform.getHeight();
        float bw = w;
        float bh = h;
        float scaleX = ((float) diameter / w);
        float scaleY = ((float) diameter / h);
        // The larger factor makes the scaled image cover the circle on both axes. For example, a
        // 200x100 source with diameter 100 gives factors 0.5 and 1, so it stays 200x100 and dx is
        // -50, which crops 50 pixels off each side.
        bw *= Math.max(scaleX, scaleY);
        bh *= Math.max(scaleX, scaleY);
        float dx = ((float) diameter - bw) / 2;
        float dy = ((float) diameter - bh) / 2;
        RectF dst = new RectF(dx, dy, dx + bw, dy + bh);

        Bitmap alphaSafeBitmap = TransformationUtils.getAlphaSafeBitmap(pool, toTransform);
        Bitmap.Config config = TransformationUtils.getAlphaSafeConfig(toTransform);
        Bitmap result = pool.d(diameter, diameter, config);
        result.setHasAlpha(true);

        TransformationUtils.BITMAP_DRAWABLE_LOCK.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawCircle(radius, radius, radius, TransformationUtils.CIRCLE_CROP_SHAPE_PAINT);
            canvas.drawBitmap(alphaSafeBitmap, null, dst, TransformationUtils.CIRCLE_CROP_BITMAP_PAINT);
            canvas.setBitmap(null);
        } finally {
            TransformationUtils.BITMAP_DRAWABLE_LOCK.unlock();
        }

        // Only a separate bitmap from getAlphaSafeBitmap goes back to the pool; the caller's input
        // bitmap is left alone.
        if (!alphaSafeBitmap.equals(toTransform)) {
            pool.put(alphaSafeBitmap);
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        return 1101716364;
    }

}

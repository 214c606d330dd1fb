/*
 * Glide bitmap transformation that scales a bitmap to fill the requested size and crops what
 * overflows. When there is exactly one face region, the crop moves toward that face instead of
 * staying centred. transform picks the axis to crop, then puts the crop at the start, the centre
 * or the end of that axis, depending on which third of the scaled image holds the face centre. The
 * result is drawn into a bitmap taken from Glide's pool. All instances compare equal and share one
 * hash and one disk cache key, whatever their fields hold.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;
import java.util.List;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.collections.CollectionsKt;

public final class FaceRegionCenterCrop extends BitmapTransformation {

    public final int sourceHeight;
    public final int sourceWidth;
    public final List<List<Integer>> faceRegions;

    public FaceRegionCenterCrop(int sourceHeight, int sourceWidth, List<? extends List<Integer>> faceRegions) {
        // Callers pass the media's width first and its height second, so sourceHeight holds the
        // width and sourceWidth the height; the face scaling in transform relies on that.
        this.sourceHeight = sourceHeight;
        this.sourceWidth = sourceWidth;
        this.faceRegions = (List<List<Integer>>) (List) faceRegions;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap that already has the requested size is returned as is, and no pool bitmap is
        // taken.
        if (toTransform.getHeight() == outHeight && toTransform.getWidth() == outWidth) {
            return toTransform;
        }

        // Centre of the face region, or (0, 0) unless there is exactly one region
        List<Integer> faceCenter;

        // A centre of (0, 0) also turns off the face shift later, because those checks need a
        // non-zero centre. The isEmpty test is already covered by size != 1.
        if (faceRegions == null || faceRegions.isEmpty() || faceRegions.size() != 1 || sourceWidth == 0 || sourceHeight == 0) {
            faceCenter = CollectionsKt.listOf(new Integer[]{0, 0});
        } else {
            // Each region is read by index as x, y, width, height, and the halves use integer
            // division. For example, [100, 40, 50, 30] gives the centre (125, 55).
            faceCenter = CollectionsKt.listOf(new Integer[]{faceRegions.get(0).get(0) + faceRegions.get(0).get(2) / 2, faceRegions.get(0).get(1) + faceRegions.get(0).get(3) / 2});
        }

        Matrix matrix = new Matrix();

        float x = 0;
        float y = 0;
        float scale;
        // Compares aspect ratios by cross-multiplying instead of dividing. A 400x200 bitmap drawn
        // into 100x100 gives 40000 > 20000, so scale = 0.5, the scaled width is 200 and the
        // centred x is -50.
        if ((toTransform.getWidth() * outHeight) > (toTransform.getHeight() * outWidth)) {
            scale = (float) outHeight / (float) toTransform.getHeight();
            x = (outWidth - (scale * toTransform.getWidth())) * 0.5f;
            if (sourceHeight != 0 && sourceWidth != 0 && (faceCenter.get(0) != 0 || faceCenter.get(1) != 0)) {
                // The face x is mapped into output pixels and tested against the thirds of the
                // scaled width. The middle third keeps the centred offset, the first third pins
                // the left edge (x = 0), and the last third pins the right edge (x = outWidth -
                // scaled width).
                if (scale * toTransform.getWidth() / 3 < faceCenter.get(0) * ((float) outHeight / sourceWidth) && faceCenter.get(0) * ((float) outHeight / sourceWidth) < 2 * (scale * toTransform.getWidth() / 3)) {
                    x = (outWidth - (scale * toTransform.getWidth())) * 0.5f;
                } else if (faceCenter.get(0) * ((float) outHeight / sourceWidth) <= scale * toTransform.getWidth() / 3) {
                    x = 0;
                } else {
                    x = outWidth - scale * (toTransform.getWidth());
                }
            }
        } else {
            // Output at least as wide in proportion: fit to width and crop vertically, with the
            // same thirds rule applied to the face y.
            scale = (float) outWidth / (float) toTransform.getWidth();
            y = (outHeight - (scale * toTransform.getHeight())) * 0.5f;
            if (sourceHeight != 0 && sourceWidth != 0 && (faceCenter.get(0) != 0 || faceCenter.get(1) != 0)) {
                if (scale * toTransform.getHeight() / 3 < faceCenter.get(1) * ((float) outWidth / sourceHeight) && faceCenter.get(1) * ((float) outWidth / sourceHeight) < 2 * (scale * toTransform.getHeight() / 3)) {
                    y = (outHeight - (scale * toTransform.getHeight())) * 0.5f;
                } else if (faceCenter.get(1) * ((float) outWidth / sourceHeight) <= scale * toTransform.getHeight() / 3) {
                    y = 0;
                } else {
                    y = outHeight - scale * toTransform.getHeight();
                }
            }
        }
        matrix.setScale(scale, scale);
        // The translation is applied after scaling, so x and y are in output pixels.
        matrix.postTranslate(x, y);

        Bitmap.Config config = toTransform.getConfig();
        // Falls back to ARGB_8888 when the source reports no config.
        Bitmap result = pool.get(outWidth, outHeight, config != null ? config : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(toTransform.hasAlpha());

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(toTransform, matrix, paint);
        // Detaches the canvas so it no longer draws into the returned bitmap.
        canvas.setBitmap(null);

        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FaceRegionCenterCrop;
    }

    @Override
    public int hashCode() {
        return 495318223;
    }

    /**
     * Disk cache key bytes, encoded with Glide's key charset.
     */
    public static final byte[] cacheKeyBytes = "com.netease.boo.util.glide.FaceRegionCenterCrop".getBytes(com.bumptech.glide.load.Key.CHARSET);
}

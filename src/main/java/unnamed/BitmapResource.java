/*
 * Pairs a non-null Bitmap with the BitmapPool it returns to. recycle puts the bitmap into that
 * pool, getSize asks BitmapUtil for its byte size, and prepare calls prepareToDraw.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Objects;

public class BitmapResource implements RecyclableResource, Preparable {
  public final Bitmap bitmap;
  public final BitmapPool pool;

  /**
   * Returns null for a null bitmap rather than letting the constructor's requireNonNull throw.
   */
  public static BitmapResource wrap(Bitmap bitmap,
      BitmapPool pool) {
    if (bitmap == null) {
      return null;
    }
    return new BitmapResource(bitmap, pool);
  }

  public BitmapResource(
      Bitmap bitmap, BitmapPool pool) {
    this.bitmap = Objects.requireNonNull(bitmap, "Bitmap must not be null");
    this.pool = Objects.requireNonNull(pool, "BitmapPool must not be null");
  }

  @Override
  public Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }

  @Override
  public Object get() {
    return bitmap;
  }

  @Override
  public int getSize() {
    return BitmapUtil.getByteSize(bitmap);
  }

  @Override
  public void recycle() {
    pool.put(bitmap);
  }

  @Override
  public void prepare() {
    bitmap.prepareToDraw();
  }
}

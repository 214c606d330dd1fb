package unnamed;

import android.content.Context;

import java.security.MessageDigest;

/**
 * A {@link Transformation2} that returns the original resource with no work.
 *
 * @param <T> The type of the contained resource.
 */
public final class IdentityTransformation2<T> implements Transformation2<T> {

  public static final Transformation2<?> IDENTITY = new IdentityTransformation2<>();

  @Override
  public RecyclableResource<T> transform(
      Context context,
      RecyclableResource<T> resource,
      int outWidth,
      int outHeight) {
    // Returns the same resource object, so the caller gets nothing new to recycle.
    return resource;
  }

  /**
   * Adds nothing to the digest, so this transformation leaves disk cache keys unchanged.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}

/*
 * Applies a bitmap transformation to an animated GIF drawable for Glide. It runs the wrapped
 * delegate on the GIF's first frame, then hands both the delegate and the transformed frame to the
 * GIF's frame loader. The same GIF resource object is returned, not a new one. Digest, equality
 * and hash all defer to the delegate, so two wrappers around equal delegates count as the same
 * transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;
import java.util.Objects;

public class GifDrawableTransformation implements Transformation2<GifDrawable> {
    public final Transformation2<Bitmap> delegate;

    public GifDrawableTransformation(Transformation2<Bitmap> to) {
        Objects.requireNonNull(to, "Argument must not be null");
        this.delegate = to;
    }

    @Override
    public RecyclableResource<GifDrawable> transform(Context ctx, RecyclableResource<GifDrawable> resource, int i, int i2) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool pool = Glide.get(ctx).bitmapPool;
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        BitmapResource bitmapResource = new BitmapResource(firstFrame, pool);
        RecyclableResource<Bitmap> transformed = this.delegate.transform(ctx, bitmapResource, i, i2);
        // The first frame is wrapped in a temporary resource. It is recycled only when the
        // delegate returned a different resource, because recycling the one it returned would free
        // the bitmap that is read just below.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = transformed.get();
        Transformation2<Bitmap> to = this.delegate;
        gifDrawable.state.frameLoader.setFrameTransformation(to, bitmap);
        return resource;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.delegate.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GifDrawableTransformation) {
            return delegate.equals(((GifDrawableTransformation) obj).delegate);
        }
        return false;
    }


    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

}

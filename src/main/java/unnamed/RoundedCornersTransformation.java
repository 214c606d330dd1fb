/*
 * Bitmap transformation that rounds corners with a fixed positive radius. c paints the source
 * through a shader into a rounded rectangle on a cleared bitmap obtained from pool.d. b adds an id
 * string and the radius to a cache-key digest. equals and hashCode depend on the radius alone, so
 * equal radii give equal keys.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;
import com.bumptech.glide.util.Preconditions;

public final class RoundedCornersTransformation extends ng {
    public final int radius;

    public RoundedCornersTransformation(int radius) {
        // Zero or negative radii are rejected here, so each instance holds a positive radius.
        Preconditions.checkArgument(radius > 0, "roundingRadius must be greater than 0.");
        this.radius = radius;
    }

    @Override
    public Bitmap c(kg pool, Bitmap toTransform, int outWidth, int outHeight) {
        int radius = this.radius;
        Paint defaultPaint = k03.a;
        Preconditions.checkArgument(radius > 0, "roundingRadius must be greater than 0.");
        Bitmap.Config config = k03.d(toTransform);
        Bitmap bitmap2 = k03.c(pool, toTransform);
        Bitmap result = pool.d(bitmap2.getWidth(), bitmap2.getHeight(), config);
        // Alpha lets the corners outside the rounded rectangle stay transparent after the clear.
        result.setHasAlpha(true);
        // CLAMP keeps the shader from repeating the image if the rectangle reaches past its edges.
        BitmapShader bitmapShader = new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setShader(bitmapShader);
        RectF rectF = new RectF(0.0f, 0.0f, result.getWidth(), result.getHeight());
        // The canvas work runs under the shared k03.d lock; the catch unlocks before rethrowing
        // and the normal path unlocks after the block.
        Lock lock = k03.d;
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float f = radius;
            canvas.drawRoundRect(rectF, f, f, paint2);
            canvas.setBitmap(null);
        } catch (Throwable th) {
            k03.d.unlock();
            throw th;
        }
        lock.unlock();
        if (!bitmap2.equals(toTransform)) pool.e(bitmap2);

        return result;
    }

    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(DigestUpdater.CHARSET);

    @Override
    public void b(MessageDigest digest) {
        digest.update(ID_BYTES);
        // The radius is added as four big-endian bytes, so radius 8 adds 00 00 00 08 and different
        // radii give different keys.
        digest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public int hashCode() {
        // For radius 8: (8 + 527) * 31 = 16585, minus 569625254 gives -569608669.
        int radius = this.radius;
        char[] table = p93.a_4;
        // Radius combined with the fixed hash of the id string.
        return (radius + 527) * 31 - 569625254;
    }

    @Override
    public boolean equals(Object o) { return o instanceof RoundedCornersTransformation && radius == ((RoundedCornersTransformation)o).radius; }
}

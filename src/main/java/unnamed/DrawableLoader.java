/*
 * Glide decoder working in one of two modes, fixed by the constructor used. Mode 0 forwards both
 * handles and decode to a wrapped bitmap decoder and wraps its result as a BitmapDrawable using
 * the Resources. Mode 1 accepts Uri data with the android.resource scheme and loads it as a
 * drawable through UriResourceLoader. It then converts that drawable to a bitmap through the
 * BitmapPool at the requested width and height.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

public class DrawableLoader<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {

    // 0: wraps a bitmap decoder, 1: decodes drawables from Android resource URIs
    public final int mode;
    public final Object delegate;
    public final Object auxiliary;

    public DrawableLoader(Resources resources, ResourceDecoder decoder) {
        this.mode = 0;
        this.delegate = decoder;
        this.auxiliary = resources;
    }

    public DrawableLoader(UriResourceLoader loader, BitmapPool bitmapPool) {
        this.mode = 1;
        this.delegate = loader;
        this.auxiliary = bitmapPool;
    }

    @Override
    public boolean handles(DataType data, Options options) throws IOException {
        switch (this.mode) {
            case 0:
                return ((ResourceDecoder) this.delegate).handles(data, options);
            default:
                // Any non-zero mode takes this branch and casts data to Uri, so mode 1 must only
                // receive Uri input.
                return "android.resource".equals(((Uri) data).getScheme());
        }
    }

    @Override
    public RecyclableResource decode(DataType data, int width, int height, Options options) throws IOException {
        switch (this.mode) {
            case 0: {
                RecyclableResource<Bitmap> resource = ((ResourceDecoder<DataType, Bitmap>) this.delegate).decode(data, width, height, options);
                return BitmapDrawableResources.wrap((Resources) this.auxiliary, resource);
            }
            default: {
                Uri uri = (Uri) data;
                RecyclableResource resource = ((UriResourceLoader) this.delegate).load(uri);
                RecyclableResource<Bitmap> result;
                // A null load result is returned as null instead of being converted.
                if (resource == null) {
                    result = null;
                } else {
                    Drawable drawable = (Drawable) ((DrawableResource) resource).get();
                    result = DrawableToBitmap.convert((BitmapPool) this.auxiliary, drawable, width, height);
                }
                return result;
            }
        }
    }
}

/*
 * Glide decoder that accepts every FrameDecoder source and, on each decode, wraps the source's
 * next frame as a pooled Bitmap resource.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

/**
 * 将帧解码器的下一帧包装为 Bitmap 资源的解码器。
 */
public final class BitmapResourceDecoder implements ResourceDecoder<FrameDecoder, Bitmap> {

  public final BitmapPool bitmapPool;

  /**
   * @param bitmapPool Bitmap 池
   */
  public BitmapResourceDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(FrameDecoder source, Options options) throws IOException {
    return true;
  }

  @Override
  public RecyclableResource<Bitmap> decode(FrameDecoder source, int width, int height, Options options) throws IOException {
    // The requested width, height and options are ignored, so the bitmap keeps whatever size the
    // frame decoder produces.
    return BitmapResource.wrap(source.getNextFrame(), bitmapPool);
  }
}

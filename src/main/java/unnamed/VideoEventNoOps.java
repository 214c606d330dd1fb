/*
 * Holds one deprecated static video-size callback whose body is empty.
 */
package unnamed;

public final class VideoEventNoOps {

  @Deprecated
  public static void onVideoSizeChanged(
      com.google.android.exoplayer2.video.e videoSize,
      VideoFormat videoFormat) {}

}

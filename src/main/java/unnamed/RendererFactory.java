/*
 * Builds renderers that report to the given handler and to listeners for video, audio, text and
 * metadata.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public interface RendererFactory {
    MediaRenderer[] createRenderers(Handler handler, VideoRendererEventListener videoListener, AudioRenderer audioRenderer, TextOutputListener textOutput, MetadataListener metadataListener);
}

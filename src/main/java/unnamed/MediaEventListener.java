/*
 * Declares one listener contract that merges several inherited listener interfaces with callbacks
 * for audio and video decoder setup and release, renderer enable and disable with
 * DecoderCounterData, input format changes, audio sink errors and underruns, and dropped frames.
 * It also covers the first rendered frame, media period updates, and errors from decoders and DRM
 * sessions. onPlayerSet hands an implementation the Player and Looper it serves, while release
 * takes no arguments and leaves what to free to each implementation.
 */
package unnamed;

import android.os.Looper;

import java.util.List;

public interface MediaEventListener extends Player.ValueReceiver, ResourceLoader, PlaybackEventSource.Listener, com.google.android.exoplayer2.drm.e {
    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onAudioDecoderReleased(String decoderName);

    void onAudioDisabled(DecoderCounterData counters);

    void onAudioEnabled(DecoderCounterData counters);

    void onAudioSinkError(Exception error);

    void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onDecoderError(Exception error);

    void onDecoderInputFormatChanged(VideoFormat format, DecoderReuseInfo reuseInfo);

    void onDrmSessionError(Exception error);

    void onDroppedFrames(long count);

    void onFrameDropped(int droppedFrames, long elapsedMs);

    void onMediaPeriodsUpdated(List<MediaSource.MediaPeriodId> periods, MediaSource.MediaPeriodId currentPeriod);

    void onPlayerSet(Player player, Looper looper);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onSinkReleased();

    void onVideoDecoderCreated(String decoderName);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDisabled(DecoderCounterData counters);

    void onVideoEnabled(DecoderCounterData counters);

    void onVideoFrameProcessed(long offsetUs, int frameCount);

    void onVideoInputFormatChanged(VideoFormat format, DecoderReuseInfo reuseInfo);

    void release();
}

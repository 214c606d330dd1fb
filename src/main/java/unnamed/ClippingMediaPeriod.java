/*
 * Wraps another media period and exposes only the time window from startUs to endUs, where an
 * endUs of Long.MIN_VALUE means the window has no end. Most calls pass straight to the wrapped
 * period. It registers itself as that period's callback and forwards preparation to the outer
 * callback, so prepare must run before the child reports back. selectTracks wraps each child
 * sample stream in a ClippingSampleStream. A pending initial discontinuity, set in the constructor
 * and selectTracks and cleared by seekToUs or readDiscontinuity, blocks every sample read until it
 * is reported.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class ClippingMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    public MediaPeriod.Callback callback;
    public long endUs;
    public final MediaPeriod mediaPeriod;
    /**
     * When non-null, onPrepared is not forwarded, and maybeThrowPrepareError throws it before
     * asking the child.
     */
    public Clipping.IllegalClippingException pendingError;
    /**
     * Position the next readDiscontinuity reports; -9223372036854775807L marks none pending, and
     * only that value lets the wrapped streams read.
     */
    public long pendingInitialDiscontinuityPositionUs;
    public ClippingSampleStream[] sampleStreams;
    public long startUs;

    public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
        this.mediaPeriod = mediaPeriod;
        this.sampleStreams = new ClippingSampleStream[0];
        // With the flag on, the clip start is queued as the first discontinuity; otherwise the
        // sentinel means none is pending.
        this.pendingInitialDiscontinuityPositionUs = enableInitialDiscontinuity ? startUs : -9223372036854775807L;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.callback = callback;
        // Passing this instead of the outer callback routes the child's onPrepared through the
        // pendingError check below.
        this.mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public TrackGroupSet getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(PlayerControl[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // Incoming entries must be this class's wrappers or null, since the cast fails for any
        // other stream; the child only ever sees the unwrapped streams.
        this.sampleStreams = new ClippingSampleStream[streams.length];
        SampleStream[] childStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            this.sampleStreams[i] = (ClippingSampleStream) streams[i];
            childStreams[i] = this.sampleStreams[i] != null ? this.sampleStreams[i].sampleStream : null;
        }
        long enablePositionUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
        long j = -9223372036854775807L;
        // The discontinuity stays pending only when enabling at exactly a non-zero startUs while
        // some selected format has samples that are not all sync samples, and then it moves to the
        // child's enable position. E.g. startUs 5000000 with such a format selected at 5000000
        // keeps it; startUs 0, or formats that are all sync samples, clear it.
        if (hasPendingInitialDiscontinuity()) {
            if (positionUs == this.startUs) {
                boolean z = false;
                if (this.startUs != 0) {
                    for (PlayerControl selection : selections) {
                        if (selection != null) {
                            VideoFormat format = selection.getCurrentItem();
                            if (!MimeTypes.allSamplesAreSyncSamples(format.sampleMimeType, format.containerMimeType)) {
                                z = true;
                                break;
                            }
                        }
                    }
                }
                if (z) {
                    j = enablePositionUs;
                }
            }
        }
        this.pendingInitialDiscontinuityPositionUs = j;
        // The child may keep the requested position; any other position it picks must fall inside
        // the clip window.
        Assertions.checkState(enablePositionUs == positionUs || (enablePositionUs >= this.startUs && (this.endUs == Long.MIN_VALUE || enablePositionUs <= this.endUs)));
        // Rewrapping reuses a wrapper whose child stream is unchanged, so its sentEos state
        // survives, and writes each result back into the caller's array.
        for (int i4 = 0; i4 < streams.length; i4++) {
            if (childStreams[i4] == null) {
                this.sampleStreams[i4] = null;
            } else if (this.sampleStreams[i4] == null || this.sampleStreams[i4].sampleStream != childStreams[i4]) {
                this.sampleStreams[i4] = new ClippingSampleStream(childStreams[i4]);
            }
            streams[i4] = this.sampleStreams[i4];
        }
        return enablePositionUs;
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return this.mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        // A next load position at or past endUs is reported as Long.MIN_VALUE, the value also
        // passed through when the child returns it; e.g. endUs 10000000 and a child value of
        // 10000000 give Long.MIN_VALUE.
        if (this.endUs == Long.MIN_VALUE || nextLoadPositionUs < this.endUs) {
            return nextLoadPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        // Same clamp as getNextLoadPositionUs; ClippingSampleStream.readData relies on this value
        // to see that nothing remains before endUs.
        if (this.endUs == Long.MIN_VALUE || bufferedPositionUs < this.endUs) {
            return bufferedPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long seekToUs(long positionUs) {
        // A seek drops any pending initial discontinuity and reopens streams that already sent end
        // of stream, so seeking back before endUs can read again.
        this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
        for (ClippingSampleStream sampleStream : this.sampleStreams) {
            if (sampleStream != null) {
                sampleStream.sentEos = false;
            }
        }
        long seekUs = this.mediaPeriod.seekToUs(positionUs);
        Assertions.checkState(seekUs == positionUs || (seekUs >= this.startUs && (this.endUs == Long.MIN_VALUE || seekUs <= this.endUs)));
        return seekUs;
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        long constrainedBeforeUs;
        SeekParameters constrainedSeekParameters;
        // Tolerances are clamped so the adjusted position stays within the window. E.g. startUs
        // 2000000, endUs 4000000, positionUs 3000000 and both tolerances 5000000 become 1000000
        // each. The original parameters object is reused when nothing changes.
        if (positionUs == this.startUs) {
            return this.startUs;
        }
        long constrainedToleranceBeforeUs = AudioUtil.constrainValue(seekParameters.toleranceBeforeUs, 0L, positionUs - this.startUs);
        long toleranceAfterUs = seekParameters.toleranceAfterUs;
        if (this.endUs == Long.MIN_VALUE) {
            constrainedBeforeUs = Long.MAX_VALUE;
        } else {
            constrainedBeforeUs = this.endUs - positionUs;
        }
        long constrainedToleranceAfterUs = AudioUtil.constrainValue(toleranceAfterUs, 0L, constrainedBeforeUs);
        if (constrainedToleranceBeforeUs != seekParameters.toleranceBeforeUs || constrainedToleranceAfterUs != seekParameters.toleranceAfterUs) {
            constrainedSeekParameters = new SeekParameters(constrainedToleranceBeforeUs, constrainedToleranceAfterUs);
        } else {
            constrainedSeekParameters = seekParameters;
        }
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, constrainedSeekParameters);
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        if (this.pendingError != null) {
            throw this.pendingError;
        }
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public long readDiscontinuity() {
        if (hasPendingInitialDiscontinuity()) {
            long initialDiscontinuityPositionUs = this.pendingInitialDiscontinuityPositionUs;
            this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
            // The pending value was just reset, so this recursive call takes the child path, and a
            // child discontinuity takes priority over the clip start.
            long childDiscontinuityUs = readDiscontinuity();
            return childDiscontinuityUs != -9223372036854775807L ? childDiscontinuityUs : initialDiscontinuityPositionUs;
        }
        long discontinuityUs = this.mediaPeriod.readDiscontinuity();
        if (discontinuityUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        Assertions.checkState(discontinuityUs >= this.startUs);
        Assertions.checkState(this.endUs == Long.MIN_VALUE || discontinuityUs <= this.endUs);
        return discontinuityUs;
    }

    public boolean hasPendingInitialDiscontinuity() {
        return this.pendingInitialDiscontinuityPositionUs != -9223372036854775807L;
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // Preparation is forwarded only while no clipping error is stored; requireNonNull fails if
        // prepare was never called.
        if (this.pendingError == null) {
            MediaPeriod.Callback callback = this.callback;
            Objects.requireNonNull(callback);
            callback.onPrepared(this);
        }
    }

    @Override
    public void onContinueLoadingRequested(PlayerEventHost source) {
        PlayerEventHost.Callback callback = this.callback;
        Objects.requireNonNull(callback);
        callback.onContinueLoadingRequested(this);
    }

    /**
     * Stream wrapper that returns nothing while the period has a pending initial discontinuity,
     * trims encoder delay and padding at clipped edges, and ends reading at endUs.
     */
    public final class ClippingSampleStream implements SampleStream {
        /**
         * Set once an end-of-stream buffer has been produced; later reads repeat it without
         * touching the child until seekToUs resets it.
         */
        public boolean sentEos;
        public final SampleStream sampleStream;

        public ClippingSampleStream(SampleStream stream) {
            this.sampleStream = stream;
        }

        @Override
        public boolean isReady() {
            return !ClippingMediaPeriod.this.hasPendingInitialDiscontinuity() && this.sampleStream.isReady();
        }

        @Override
        public void maybeThrowError() throws IOException {
            this.sampleStream.maybeThrowError();
        }

        @Override
        public int readData(FormatHolder formatHolder, SampleBuffer buffer, int readFlags) {
            // Reads return -3 without consulting the child until the initial discontinuity has
            // been reported.
            if (ClippingMediaPeriod.this.hasPendingInitialDiscontinuity()) {
                return -3;
            }
            if (this.sentEos) {
                buffer.flags = 4;
                return -4;
            }
            int result = this.sampleStream.readData(formatHolder, buffer, readFlags);
            // A -5 result carries a format. Its encoder delay is kept only when startUs is 0, and
            // its padding only when there is no endUs. E.g. startUs 0, endUs set, delay 576 and
            // padding 1000 give delay 576 and padding 0; formats with both at 0 pass unchanged.
            if (result == -5) {
                VideoFormat format = (VideoFormat) formatHolder.format;
                Objects.requireNonNull(format);
                int encoderDelay = format.encoderDelay;
                int i = 0;
                if (encoderDelay != 0 || format.encoderPadding != 0) {
                    int delayedFormatEncoderDelay = ClippingMediaPeriod.this.startUs != 0 ? 0 : encoderDelay;
                    if (ClippingMediaPeriod.this.endUs == Long.MIN_VALUE) {
                        i = format.encoderPadding;
                    }
                    VideoFormat.Builder builder = format.buildUpon();
                    builder.encoderDelay = delayedFormatEncoderDelay;
                    builder.encoderPadding = i;
                    formatHolder.format = builder.build();
                    return -5;
                }
                return -5;
            } else if (ClippingMediaPeriod.this.endUs != Long.MIN_VALUE) {
                // A buffer counts as past the end when a -4 result has timeUs at or after endUs,
                // or when a -3 result comes while the buffered position already reports
                // Long.MIN_VALUE and the buffer is not decodeOnly. Either case becomes an
                // end-of-stream buffer and sets sentEos.
                boolean isBufferAfterEndOfStream = (result != -4 || buffer.timeUs < ClippingMediaPeriod.this.endUs) ? result == -3 && ClippingMediaPeriod.this.getBufferedPositionUs() == Long.MIN_VALUE && !buffer.decodeOnly : true;
                if (isBufferAfterEndOfStream) {
                    buffer.clear();
                    buffer.flags = 4;
                    this.sentEos = true;
                    return -4;
                }
                return result;
            } else {
                return result;
            }
        }

        @Override
        public int skipData(long positionUs) {
            // Skipping is blocked, like reading, while the initial discontinuity is pending.
            if (ClippingMediaPeriod.this.hasPendingInitialDiscontinuity()) {
                return -3;
            }
            return this.sampleStream.skipData(positionUs);
        }
    }
}

/*
 * Abstract base for a stream reader that holds output targets, a seek operation, a bitrate and
 * timing state; subclasses read timestamps and seek positions from a BitReader. UnseekableSeekMap
 * does nothing on startSeek, returns -1 from read, and creates a ConstantSeekMap.
 */
package unnamed;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public abstract class SeekableExtractor {

    public static final class UnseekableSeekMap implements TimestampSeeker {

        public UnseekableSeekMap() {
        }

        @Override
        public void startSeek(long j) {
        }

        @Override
        public long read(ExtractorInput extractorInput) {
            return -1L;
        }

        @Override
        public SeekMap createSeekMap() {
            return new SeekMap.ConstantSeekMap(-9223372036854775807L, 0L);
        }
    }

    public ExtractorOutput extractorOutput;

    public TrackOutput trackOutput;

    public SeekOperation seekOperation = new SeekOperation();

    public TimestampSeeker seekMap;

    public long durationUs;

    public long seekTimeUs;

    public long timestampUs;

    public int state;

    public int bitrate;

    public boolean loaded;

    public boolean released;

    public long pendingTimeUs;

    public final BitrateTracker bitrateTracker = new BitrateTracker();

    public long timeToUnits(long j) {
        // Multiplies first and then divides by 1000000, so precision is not lost early. For
        // example, bitrate 8000 and j 500000 give 4000.
        return (((long) bitrate) * j) / 1000000;
    }

    public void setTimestampUs(long timestampUs) {
        this.timestampUs = timestampUs;
    }

    public abstract long readTimestamp(BitReader bitReader);

    public void reset(boolean z) {
        // A full reset also replaces the seek operation, zeroes the duration and sets state to 0,
        // while a partial reset only sets state to 1. Both kinds clear seekTimeUs to -1 and
        // timestampUs to 0.
        if (z) {
            seekOperation = new SeekOperation();
            durationUs = 0L;
            state = 0;
        } else {
            state = 1;
        }
        seekTimeUs = -1L;
        timestampUs = 0L;
    }

    @EnsuresNonNullIf(expression = "#3.format", result = false)
    public abstract boolean readSeekPosition(BitReader bitReader, long j, SeekOperation seekOperation) throws IOException;

    public static class SeekOperation {
        public VideoFormat seekMapHolder;
        public TimestampSeeker seekMap;

    }
}

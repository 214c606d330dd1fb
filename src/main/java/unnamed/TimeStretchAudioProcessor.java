/*
 * Feeds 16-bit PCM through a SonicStretcher to change speed, pitch and output sample rate.
 * configure records the formats, and flush makes them active and builds or clears the stretcher.
 * queueInput pushes samples in, getOutput drains whole frames into a reusable direct buffer, and
 * queueEndOfStream pads with silence to push out the tail. The stretcher exists only once flush
 * has run while the processor is active, so queueInput with data before that throws. reset returns
 * every field to its starting value.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Objects;

/**
 * An {@link AudioFormatUtils} that changes the speed, pitch and sample rate of 16-bit PCM audio.
 */
public final class TimeStretchAudioProcessor implements AudioFormatUtils {
    /**
     * A value of 1 means unchanged. Read by isActive and passed into a new stretcher on flush.
     */
    public float speed = 1f;
    public float pitch = 1f;
    /**
     * Set by configure, then copied into the active formats on the next flush while active.
     */
    public AudioFormat inputFormat;
    public AudioFormat outputFormat;
    public AudioFormat activeInputFormat;
    public AudioFormat activeOutputFormat;

    /**
     * Direct buffer reused across getOutput calls and reallocated only when too small.
     */
    public ByteBuffer outputBuffer;
    /**
     * Short view over outputBuffer, recreated whenever outputBuffer is replaced so both share
     * memory.
     */
    public ShortBuffer shortOutputBuffer;
    /**
     * Buffer for output.
     */
    public ByteBuffer pendingOutput;
    /**
     * A value of -1 makes configure keep the input sample rate.
     */
    public int outputSampleRate;

    /**
     * Set by configure, so the next active flush builds a fresh stretcher from the active formats.
     */
    public boolean configured;
    public SonicStretcher sonicStream;

    /**
     * Byte counters, zeroed by flush and reset.
     */
    public long totalInputBytes;
    public long totalOutputBytes;

    /**
     * Set by queueEndOfStream and cleared by flush.
     */
    public boolean inputEnded;


    /**
     * Creates a new time stretch audio processor.
     */
    public TimeStretchAudioProcessor() {
        this.inputFormat = AudioFormat.NOT_SET;
        this.outputFormat = AudioFormat.NOT_SET;
        this.activeInputFormat = AudioFormat.NOT_SET;
        this.activeOutputFormat = AudioFormat.NOT_SET;
        outputBuffer = EMPTY_BUFFER;
        shortOutputBuffer = outputBuffer.asShortBuffer();
        pendingOutput = outputBuffer;
        outputSampleRate = -1;
    }

    @Override
    public void reset() {
        speed = 1f;
        pitch = 1f;
        inputFormat = AudioFormat.NOT_SET;
        outputFormat = AudioFormat.NOT_SET;
        activeInputFormat = AudioFormat.NOT_SET;
        activeOutputFormat = AudioFormat.NOT_SET;
        outputBuffer = EMPTY_BUFFER;
        shortOutputBuffer = outputBuffer.asShortBuffer();
        pendingOutput = outputBuffer;
        outputSampleRate = -1;
        configured = false;
        sonicStream = null;
        totalInputBytes = 0;
        totalOutputBytes = 0;
        inputEnded = false;
    }

    @Override
    public boolean isEnded() {
        // Ended once end of stream is queued and the stretcher holds no output bytes, or when
        // there is no stretcher at all.
        return inputEnded && (sonicStream == null || sonicStream.outputFrameCount * sonicStream.channelCount * 2 == 0);
    }

    @Override
    public boolean isActive() {
        // Needs a configured output rate plus some change. For example, speed 1.00005 differs by
        // 0.00005, which is under the tolerance and counts as unchanged, while speed 1.5 or a new
        // rate makes the processor active.
        return outputFormat.sampleRate != -1
                // Use a tolerance when comparing speed and pitch, in order to account for floating
                // point rounding errors.
                && (Math.abs(speed - 1f) >= 0.0001f
                || Math.abs(pitch - 1f) >= 0.0001f
                || outputFormat.sampleRate != inputFormat.sampleRate);
    }

    @Override
    public ByteBuffer getOutput() {
        if (sonicStream != null) {
            // Two bytes per 16-bit sample, so 100 stereo frames come to 400 bytes.
            int outputSize = sonicStream.outputFrameCount * sonicStream.channelCount * 2;
            if (outputSize > 0) {
                if (outputBuffer.capacity() < outputSize) {
                    // Native order matches how the short view writes samples into the bytes.
                    outputBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                    shortOutputBuffer = outputBuffer.asShortBuffer();
                } else {
                    // Both views restart at position 0 before new samples are written.
                    outputBuffer.clear();
                    shortOutputBuffer.clear();
                }
                // Move as many whole frames as fit from the stretcher's output into the short buffer.
                int framesToRead = Math.min(shortOutputBuffer.remaining() / sonicStream.channelCount, sonicStream.outputFrameCount);
                shortOutputBuffer.put(sonicStream.outputBuffer, 0, framesToRead * sonicStream.channelCount);
                sonicStream.outputFrameCount -= framesToRead;
                // Frames that were not read are moved to the front so the stretcher's array always
                // starts at index 0.
                System.arraycopy(sonicStream.outputBuffer, framesToRead * sonicStream.channelCount,
                        sonicStream.outputBuffer, 0, sonicStream.outputFrameCount * sonicStream.channelCount);
                totalOutputBytes += outputSize;
                // Writes went through the short view and left this buffer's position at 0, so the
                // limit alone exposes exactly the new bytes.
                outputBuffer.limit(outputSize);
                pendingOutput = outputBuffer;
            }
        }
        // Each output is handed out once. A second call with nothing new returns EMPTY_BUFFER.
        ByteBuffer output = pendingOutput;
        pendingOutput = EMPTY_BUFFER;
        return output;
    }

    @Override
    public AudioFormat configure(AudioFormat inputFormat) throws UnhandledFormatException {
        // Any encoding other than 2 throws UnhandledFormatException. The output format also uses
        // encoding 2.
        if (inputFormat.encoding != 2) {
            throw new UnhandledFormatException(inputFormat);
        }
        int outputSampleRateHz =
                outputSampleRate == -1 ? inputFormat.sampleRate : outputSampleRate;
        this.inputFormat = inputFormat;
        this.outputFormat = new AudioFormat(outputSampleRateHz, inputFormat.channelCount, 2);
        configured = true;
        return outputFormat;
    }

    @Override
    public void queueEndOfStream() {
        if (sonicStream != null) {
            // Expected output is computed before padding. For example, 1000 remaining frames at
            // speed 2, pitch 1 and rate 1 with no pitch frames give outputFrameCount + 500.
            int remainingFrameCount = sonicStream.inputFrameCount;
            float speedPitchRatio = sonicStream.speed / sonicStream.pitch;
            float outputRate = sonicStream.rate * sonicStream.pitch;
            int expectedOutputFrames = sonicStream.outputFrameCount
                    + (int) ((remainingFrameCount / speedPitchRatio + sonicStream.pitchFrameCount) / outputRate + 0.5F);
            // Pad the input with silence so that all remaining frames get processed.
            sonicStream.inputBuffer = sonicStream.ensureSpaceForAdditionalFrames(sonicStream.inputBuffer,
                    remainingFrameCount, sonicStream.maxRequiredFrameCount * 2 + remainingFrameCount);
            // Zeroes maxRequiredFrameCount * 2 frames for every channel, placed just after the
            // real remaining frames.
            for (int i = 0; i < sonicStream.maxRequiredFrameCount * 2 * sonicStream.channelCount; i++) {
                sonicStream.inputBuffer[sonicStream.channelCount * remainingFrameCount + i] = 0;
            }
            sonicStream.inputFrameCount += sonicStream.maxRequiredFrameCount * 2;
            sonicStream.processStreamInput();
            // Trims output made from the padding beyond what the real input accounts for.
            if (sonicStream.outputFrameCount > expectedOutputFrames) {
                sonicStream.outputFrameCount = expectedOutputFrames;
            }
            // Leftover input and pitch state are dropped so nothing from the padding carries into
            // later input.
            sonicStream.inputFrameCount = 0;
            sonicStream.remainingInputToCopyFrameCount = 0;
            sonicStream.pitchFrameCount = 0;
        }
        inputEnded = true;
    }

    @Override
    public void flush() {
        // When inactive, the stretcher and active formats are left as they are.
        if (isActive()) {
            activeInputFormat = inputFormat;
            activeOutputFormat = outputFormat;
            // With configure pending, a new stretcher is built. Otherwise the existing one keeps
            // its settings and buffers but has its counters and comparison state zeroed.
            if (this.configured) {
                // Reconfigure the sonic stretch stream if there are pending changes.
                sonicStream = new SonicStretcher(activeInputFormat.sampleRate, activeInputFormat.channelCount, speed, pitch, activeOutputFormat.sampleRate);
            } else if (sonicStream != null) {
                sonicStream.inputFrameCount = 0;
                sonicStream.outputFrameCount = 0;
                sonicStream.pitchFrameCount = 0;
                sonicStream.oldRatePosition = 0;
                sonicStream.newRatePosition = 0;
                sonicStream.remainingInputToCopyFrameCount = 0;
                sonicStream.prevPeriod = 0;
                sonicStream.prevMinDiff = 0;
                sonicStream.minDiff = 0;
                sonicStream.maxDiff = 0;
            }
        }
        // Output not yet taken is discarded, and the counters restart from zero.
        pendingOutput = EMPTY_BUFFER;
        totalInputBytes = 0;
        totalOutputBytes = 0;
        inputEnded = false;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // Empty buffers return before the null check, so they are accepted even when no stretcher
        // exists.
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        // Throws NullPointerException if no active flush has built a stretcher yet.
        SonicStretcher stretcher = Objects.requireNonNull(sonicStream);
        ShortBuffer buffer = inputBuffer.asShortBuffer();
        int inputSize = inputBuffer.remaining();
        totalInputBytes += inputSize;
        // For example, 4096 stereo bytes make 2048 shorts, which is 1024 frames.
        int frameCount = buffer.remaining() / stretcher.channelCount;
        stretcher.inputBuffer = stretcher.ensureSpaceForAdditionalFrames(stretcher.inputBuffer, stretcher.inputFrameCount, frameCount);
        // The length works out to channelCount * frameCount shorts, and reading through the short
        // view leaves inputBuffer's own position unchanged.
        buffer.get(stretcher.inputBuffer, stretcher.inputFrameCount * stretcher.channelCount, stretcher.channelCount * frameCount * 2 / 2);
        stretcher.inputFrameCount += frameCount;
        stretcher.processStreamInput();
        // Advances by the full byte count, so a trailing partial frame is consumed without being
        // processed.
        inputBuffer.position(inputBuffer.position() + inputSize);
    }
}

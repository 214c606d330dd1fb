/*
 * Changes the speed and pitch of interleaved 16-bit PCM held in inputBuffer, with inputCount
 * frames. processInput first time-scales by detecting the pitch period and dropping or repeating
 * one period at a time with a cross-fade into outputBuffer, then resamples just the new frames
 * through rateBuffer when the resampling rate differs from 1. Counts are in frames, array indices
 * are frame times channels, and leftover input, pendingCount, the last period and the
 * interpolation phase carry over between calls.
 */
package unnamed;

import java.util.Arrays;

public final class SonicStretcher {
    public final int sampleRate;
    public final int channels;
    public final float speed;
    public final float pitch;
    /**
     * Ratio of the input rate to the target rate, e.g. 44100 over 22050 gives 2.0; multiplied by
     * pitch it sets the resampling rate.
     */
    public final float scaleRatio;
    public final int minPeriod;
    public final int maxPeriod;
    public final int windowSize;
    public final short[] overlapBuffer;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] rateBuffer;
    public int inputCount;
    public int outputCount;
    public int rateCount;
    /**
     * Resampler phase: input and output steps within the current numerator/denominator cycle, both
     * reset once a full cycle completes.
     */
    public int interpIndex;
    public int interpOffset;
    /**
     * Frames still to copy unchanged before the next period is processed, used when the rate lies
     * between 0.5 and 2.
     */
    public int pendingCount;
    public int period;
    public int averageMax;
    public int averageMin;
    public int previousAverage;

    public SonicStretcher(int sampleRate, int channels, float speed, float pitch, int targetRate) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.speed = speed;
        this.pitch = pitch;
        this.scaleRatio = sampleRate / (float) targetRate;

        // Pitch periods are searched between 400 Hz and 65 Hz. At 44100 Hz that is 110 to 678
        // frames, and a window of two maximum periods, 1356 frames, is needed before any period is
        // processed.
        this.minPeriod = sampleRate / 400;
        this.maxPeriod = sampleRate / 65;
        this.windowSize = maxPeriod * 2;
        this.overlapBuffer = new short[windowSize];
        this.inputBuffer = new short[windowSize * channels];
        this.outputBuffer = new short[windowSize * channels];
        this.rateBuffer = new short[windowSize * channels];
    }

    // Cross-fades count frames from left into right and writes them to output.
    public static void blendSamples(
            int count,
            int channels,
            short[] output,
            int outputIndex,
            short[] left,
            int leftIndex,
            short[] right,
            int rightIndex) {
        // Frame i gets weight (count - i)/count from left and i/count from right, so with count 4
        // the left weights are 1, 3/4, 1/2 and 1/4, and the last frame is never pure right.
        for (int channel = 0; channel < channels; channel++) {
            int outOffset = outputIndex * channels + channel;
            int rightOffset = rightIndex * channels + channel;
            int leftOffset = leftIndex * channels + channel;
            for (int i = 0; i < count; i++) {
                int leftSample = (count - i) * left[leftOffset];
                output[outOffset] = (short) ((leftSample + right[rightOffset] * i) / count);
                outOffset += channels;
                leftOffset += channels;
                rightOffset += channels;
            }
        }
    }

    public final void appendOutput(short[] source, int offset, int frameCount) {
        outputBuffer = ensureCapacity(outputBuffer, outputCount, frameCount);
        int sourcePosition = offset * channels;
        int destinationPosition = outputCount * channels;
        System.arraycopy(source, sourcePosition, outputBuffer, destinationPosition, frameCount * channels);
        outputCount += frameCount;
    }

    // Averages blocks of divisor frames (all channels) into overlapBuffer.
    public final void averageToOverlap(short[] source, int offset, int divisor) {
        // Each block averages divisor frames across all channels into one value, e.g. stereo with
        // divisor 11 averages 22 values, covering up to windowSize frames from offset.
        int blockCount = windowSize / divisor;
        int valuesPerBlock = divisor * channels;
        int sourcePosition = offset * channels;
        for (int i = 0; i < blockCount; i++) {
            int sum = 0;
            for (int j = 0; j < valuesPerBlock; j++) {
                sum += source[i * valuesPerBlock + sourcePosition + j];
            }
            overlapBuffer[i] = (short) (sum / valuesPerBlock);
        }
    }

    public final short[] ensureCapacity(short[] current, int currentCount, int additionalFrames) {
        int maxFrames = current.length / channels;
        // Capacity is counted in frames. On growth the new size is one and a half times the old
        // frames plus the extra, e.g. 1356 frames needing 100 more becomes 2134, with old content
        // kept; callers must use the returned array.
        if (currentCount + additionalFrames <= maxFrames) {
            return current;
        }
        return Arrays.copyOf(current, (maxFrames * 3 / 2 + additionalFrames) * channels);
    }

    // Returns the lag with the smallest relative difference and records the min and max average differences.
    public final int findPitchPeriod(short[] input, int offset, int minLag, int maxLag) {
        // Callers pass one value per frame: the offset is scaled by channels, while lag and i
        // index single values.
        int byteOffset = offset * channels;
        int bestPeriod = 0;
        int bestDifference = 1;
        int worstPeriod = 255;
        int worstDifference = 0;

        for (int lag = minLag; lag <= maxLag; lag++) {
            int difference = 0;
            for (int i = 0; i < lag; i++) {
                difference += Math.abs(input[byteOffset + i] - input[byteOffset + lag + i]);
            }
            // Compares difference/lag ratios by cross-multiplying. With bestPeriod starting at 0
            // the first lag always wins; the worst starts at 0/255, so the first nonzero
            // difference replaces it.
            if (difference * bestPeriod < bestDifference * lag) {
                bestDifference = difference;
                bestPeriod = lag;
            }
            if (difference * worstPeriod > worstDifference * lag) {
                worstPeriod = lag;
                worstDifference = difference;
            }
        }

        averageMin = bestDifference / bestPeriod;
        averageMax = worstDifference / worstPeriod;
        return bestPeriod;
    }

    public final void processInput() {
        int outputStart = outputCount;
        float rate = speed / pitch;
        float effectiveRate = scaleRatio * pitch;

        if (!(rate > 1.00001) && !(rate < 0.99999)) {
            appendOutput(inputBuffer, 0, inputCount);
            inputCount = 0;
        } else if (inputCount >= windowSize) {
            int readOffset = 0;
            do {
                if (pendingCount > 0) {
                    int copyCount = Math.min(windowSize, pendingCount);
                    appendOutput(inputBuffer, readOffset, copyCount);
                    pendingCount -= copyCount;
                    readOffset += copyCount;
                    continue;
                }

                // Pitch search first runs on data averaged down to about 4 kHz: at 44100 Hz
                // skipFactor is 11, so the coarse lags are 10 to 61, then full-rate lags within 44
                // frames of the estimate, clamped to the period limits.
                int skipFactor = sampleRate > 4000 ? sampleRate / 4000 : 1;
                int detectedPeriod;
                if (channels == 1 && skipFactor == 1) {
                    detectedPeriod = findPitchPeriod(inputBuffer, readOffset, minPeriod, maxPeriod);
                } else {
                    averageToOverlap(inputBuffer, readOffset, skipFactor);
                    int quickPeriod = findPitchPeriod(overlapBuffer, 0, minPeriod / skipFactor, maxPeriod / skipFactor);
                    detectedPeriod = quickPeriod;
                    if (skipFactor != 1) {
                        // Refine the coarse period around the downsampled estimate.
                        int searchStart = detectedPeriod * skipFactor - skipFactor * 4;
                        int searchEnd = detectedPeriod * skipFactor + skipFactor * 4;
                        if (searchStart < minPeriod) {
                            searchStart = minPeriod;
                        }
                        if (searchEnd > maxPeriod) {
                            searchEnd = maxPeriod;
                        }
                        if (channels == 1) {
                            detectedPeriod = findPitchPeriod(inputBuffer, readOffset, searchStart, searchEnd);
                        } else {
                            averageToOverlap(inputBuffer, readOffset, 1);
                            detectedPeriod = findPitchPeriod(overlapBuffer, 0, searchStart, searchEnd);
                        }
                    }
                }

                int segmentPeriod;
                // When best and worst differences are close (worst at most three times best) and
                // the best rose above 1.5 times the previous one, the new estimate looks
                // unreliable and the previous period is reused.
                if (averageMin != 0
                        && period != 0
                        && averageMax <= averageMin * 3
                        && averageMin * 2 > previousAverage * 3) {
                    segmentPeriod = period;
                } else {
                    segmentPeriod = detectedPeriod;
                }

                previousAverage = averageMin;
                period = detectedPeriod;

                // Speeding up: outputs a blend of this period into the next and skips one period.
                // At rate 1.5 and period 100, 200 frames are consumed for 100 output, then 100
                // pending frames are copied, giving 300 in and 200 out.
                if (rate > 1.0) {
                    short[] input = inputBuffer;
                    int nextOffset = readOffset + segmentPeriod;
                    int outputInterval;
                    if (rate >= 2.0f) {
                        outputInterval = (int) (segmentPeriod / (rate - 1.0f));
                    } else {
                        pendingCount = (int) ((2.0f - rate) * segmentPeriod / (rate - 1.0f));
                        outputInterval = segmentPeriod;
                    }

                    outputBuffer = ensureCapacity(outputBuffer, outputCount, outputInterval);
                    blendSamples(outputInterval, channels, outputBuffer, outputCount, input, readOffset, input, nextOffset);
                    outputCount += outputInterval;
                    readOffset += segmentPeriod + outputInterval;
                } else {
                    short[] input = inputBuffer;
                    int outputInterval;
                    if (rate < 0.5f) {
                        outputInterval = (int) (segmentPeriod * rate / (1.0f - rate));
                    } else {
                        pendingCount = (int) ((2.0f * rate - 1.0f) * segmentPeriod / (1.0f - rate));
                        outputInterval = segmentPeriod;
                    }

                    outputBuffer = ensureCapacity(outputBuffer, outputCount, segmentPeriod + outputInterval);
                    System.arraycopy(input, readOffset * channels, outputBuffer, outputCount * channels, segmentPeriod * channels);
                    blendSamples(outputInterval, channels, outputBuffer, outputCount + segmentPeriod, input, readOffset + segmentPeriod, input, readOffset);
                    outputCount += segmentPeriod + outputInterval;
                    readOffset += outputInterval;
                }
            } while (readOffset + windowSize <= inputCount);

            int remainingFrames = inputCount - readOffset;
            System.arraycopy(inputBuffer, readOffset * channels, inputBuffer, 0, remainingFrames * channels);
            inputCount = remainingFrames;
        }

        if (effectiveRate == 1.0f || outputCount == outputStart) {
            return;
        }

        // Resample the newly produced frames by linear interpolation.
        int numerator = sampleRate;
        // The rate becomes numerator/denominator, halved until both are at most 16384 so the phase
        // products stay within int range. At 44100 Hz and rate 2, 44100/22050 becomes 11025/5512.
        int denominator = (int) (numerator / effectiveRate);
        while (denominator > 16384 || numerator > 16384) {
            denominator /= 2;
            numerator /= 2;
        }

        int newFrames = outputCount - outputStart;
        rateBuffer = ensureCapacity(rateBuffer, rateCount, newFrames);
        System.arraycopy(outputBuffer, outputStart * channels, rateBuffer, rateCount * channels, newFrames * channels);
        // outputCount is rolled back so the interpolated frames overwrite the raw ones; rateBuffer
        // keeps any frame left from the last call in front.
        outputCount = outputStart;
        rateCount += newFrames;

        for (int i = 0; i < rateCount - 1; i++) {
            int nextIndex;
            // Emits output frames while the output position interpOffset/denominator lies before
            // input position (interpIndex+1)/numerator, so about 1/effectiveRate output frames are
            // made per input frame.
            while (true) {
                nextIndex = interpIndex + 1;
                int currentPosition = nextIndex * denominator;
                int targetPosition = interpOffset * numerator;
                if (currentPosition <= targetPosition) {
                    break;
                }

                outputBuffer = ensureCapacity(outputBuffer, outputCount, 1);
                for (int channel = 0; channel < channels; channel++) {
                    int outIndex = outputCount * channels + channel;
                    int leftIndex = i * channels + channel;
                    int rightIndex = (i + 1) * channels + channel;
                    short left = rateBuffer[leftIndex];
                    short right = rateBuffer[rightIndex];
                    // sourceStart is the distance to the next input frame and sourceEnd reduces to
                    // denominator, so the left frame weighs more the closer the output position is
                    // to it.
                    int sourceStart = (interpIndex + 1) * denominator - interpOffset * numerator;
                    int sourceEnd = (interpIndex + 1) * denominator - interpIndex * denominator;
                    outputBuffer[outIndex] = (short) ((left * sourceStart + right * (sourceEnd - sourceStart)) / sourceEnd);
                }
                interpOffset++;
                outputCount++;
            }

            interpIndex = nextIndex;
            // After numerator input steps the output offset is checked against denominator and
            // both counters restart, keeping the products small.
            if (interpIndex == numerator) {
                interpIndex = 0;
                Preconditions.checkState(interpOffset == denominator);
                interpOffset = 0;
            }
        }

        // All frames but the last are consumed; the last stays as the left neighbour for the next
        // call's first pair.
        int consumedFrames = rateCount - 1;
        if (consumedFrames != 0) {
            System.arraycopy(
                    rateBuffer,
                    consumedFrames * channels,
                    rateBuffer,
                    0,
                    (rateCount - consumedFrames) * channels);
            rateCount -= consumedFrames;
        }
    }
}

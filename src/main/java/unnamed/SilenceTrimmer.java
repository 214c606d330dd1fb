/*
 * Audio processor that drops trimStartFrames frames from the start of the stream and holds back
 * trimEndFrames frames' worth of the newest bytes in pendingOutput. Configuring sets active, and
 * the next flush sizes both amounts from the input frame size. queueInput first spends the start
 * budget in remaining, then sends out everything but the held bytes. trimmedBytes adds up skipped
 * data in frames.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SilenceTrimmer extends BaseAudioProcessor {
    public int trimStartFrames;
    public int trimEndFrames;
    public boolean active;
    public int remaining;
    public byte[] pendingOutput = AudioUtil.EMPTY_BYTE_ARRAY;
    public int pendingSize;
    public long trimmedBytes;

    @Override
    public AudioFormatUtils.AudioFormat onConfigure(AudioFormatUtils.AudioFormat audioFormat) throws AudioFormatUtils.UnhandledFormatException {
        // Any encoding value other than 2 is rejected.
        if (audioFormat.encoding != 2) throw new AudioFormatUtils.UnhandledFormatException(audioFormat);
        this.active = true;
        // With nothing to trim at either end, NOT_SET is returned in place of the format.
        if (this.trimStartFrames != 0) return audioFormat;
        if (this.trimEndFrames == 0) {
            audioFormat = AudioFormatUtils.AudioFormat.NOT_SET;
        }
        return audioFormat;
    }

    @Override
    public void onFlush() {
        if (this.active) {
            this.active = false;
            // For example, 100 end frames at 4 bytes per frame give a 400-byte hold buffer, and 50
            // start frames give a 200-byte start budget.
            this.pendingOutput = new byte[this.trimEndFrames * this.inputAudioFormat.bytesPerFrame];
            this.remaining = trimStartFrames * this.inputAudioFormat.bytesPerFrame;
        }
        this.pendingSize = 0;
    }

    @Override
    public void onQueueEndOfStream() {
        if (this.active) {
            if (this.pendingSize > 0) {
                // Held bytes are counted as trimmed frames and then dropped.
                this.trimmedBytes += (long) (this.pendingSize / this.inputAudioFormat.bytesPerFrame);
            }
            this.pendingSize = 0;
        }
    }

    @Override
    public void onReset() {
        this.pendingOutput = AudioUtil.EMPTY_BYTE_ARRAY;
    }

    @Override
    public boolean isEnded() {
        return super.isEnded() && this.pendingSize == 0;
    }

    @Override
    public ByteBuffer getOutput() {
        int i;
        // Once upstream has ended, the held bytes go out as the final output.
        if (super.isEnded() && (i = this.pendingSize) > 0) {
            ((Buffer) replaceOutputBuffer(i).put(this.pendingOutput, 0, this.pendingSize)).flip();
            this.pendingSize = 0;
        }
        return super.getOutput();
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining2 = limit - position;
        if (remaining2 != 0) {
            // Skips start bytes first: with 1000 bytes queued and 200 left to skip, 200 are
            // skipped and 800 go on.
            int min = Math.min(remaining2, this.remaining);
            this.trimmedBytes += (long) (min / this.inputAudioFormat.bytesPerFrame);
            this.remaining -= min;
            ((Buffer) inputBuffer).position(position + min);
            if (this.remaining <= 0) {
                int i = remaining2 - min;
                // Bytes that can go out now are pending plus new bytes minus the hold size: with
                // 400 held, a 400-byte hold buffer and 800 new bytes, 800 go out (400 held, then
                // 400 new) and the last 400 new bytes are held.
                int length = (this.pendingSize + i) - this.pendingOutput.length;
                ByteBuffer output = replaceOutputBuffer(length);
                int h = AudioUtil.constrainValue(length, 0, this.pendingSize);
                output.put(this.pendingOutput, 0, h);
                int h2 = AudioUtil.constrainValue(length - h, 0, i);
                ((Buffer) inputBuffer).limit(inputBuffer.position() + h2);
                output.put(inputBuffer);
                ((Buffer) inputBuffer).limit(limit);
                int i2 = i - h2;
                this.pendingSize -= h;
                byte[] bArr = this.pendingOutput;
                // Moves the held bytes that were not sent to the front before the new tail is
                // appended.
                System.arraycopy(bArr, h, bArr, 0, this.pendingSize);
                inputBuffer.get(this.pendingOutput, this.pendingSize, i2);
                this.pendingSize += i2;
                ((Buffer) output).flip();
            }
        }
    }
}

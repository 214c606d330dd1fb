/*
 * Audio processor that rebuilds each frame of 16-bit samples from a chosen list of input channel
 * positions. h checks the pending map against the input format and reports the output format, i
 * commits that map, g copies samples using the committed map, and k clears both maps.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ChannelMappingProcessor extends BaseAudioProcessor {
    public int[] pendingChannelMap;
    public int[] channelMap;

    @Override
    public void g(ByteBuffer byteBuffer) {
        int[] map = this.channelMap;
        // g needs i to have committed a non-null pending map first; otherwise this throws
        // NullPointerException.
        Objects.requireNonNull(map);
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int outputSize = (limit - position) / b.d * c.d;
        ByteBuffer output = this.l(outputSize);

        while(position < limit) {
            int channelCount = map.length;

            for(int i = 0; i < channelCount; ++i) {
                int channel = map[i];
                // Reads the short for each mapped position of the current frame; for example, map
                // {1, 0} swaps the two shorts of every frame.
                output.putShort(byteBuffer.getShort(position + 2 * channel));
            }

            position += b.d;
        }

        ((Buffer) byteBuffer).position(limit);
        ((Buffer) output).flip();
    }

    @Override
    public AudioProcessor.AudioFormat h(AudioProcessor.AudioFormat inputFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int[] map = this.pendingChannelMap;
        if (map == null) {
            return AudioProcessor.AudioFormat.e;
        } else if (inputFormat.c != 2) {
            // Input whose c field is not 2 is rejected, and every map entry must also be below
            // inputFormat.b.
            throw new AudioProcessor.UnhandledAudioFormatException(inputFormat);
        } else {
            boolean active = inputFormat.b != map.length;

            for(int i = 0; i < map.length; ++i) {
                int channel = map[i];
                if (channel >= inputFormat.b) {
                    throw new AudioProcessor.UnhandledAudioFormatException(inputFormat);
                }

                active |= channel != i;
            }

            // For example, map {0, 1} with inputFormat.b of 2 keeps both length and order, so
            // AudioFormat.e comes back, while {1, 0} differs at index 0 and yields a new format
            // built with map.length.
            return active ? new AudioProcessor.AudioFormat(inputFormat.a, map.length, 2) : AudioProcessor.AudioFormat.e;
        }
    }

    @Override
    public void i() {
        this.channelMap = this.pendingChannelMap;
    }

    @Override
    public void k() {
        this.channelMap = null;
        this.pendingChannelMap = null;
    }
}

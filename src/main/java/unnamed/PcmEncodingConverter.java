/*
 * Converts PCM audio in 8-bit, big-endian 16-bit, 24-bit, 32-bit or float encodings into 16-bit
 * little-endian samples. onConfigure accepts those encodings plus encoding 2, and returns NOT_SET
 * for 2. For the others it returns a format with the same rate and channels and encoding 2.
 * queueInput then rewrites each input buffer into an output buffer sized for the new sample width.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PcmEncodingConverter extends BaseAudioProcessor {


  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int size = limit - position;

    // Output size per input size: 8-bit doubles, 24-bit keeps two bytes of every three, and 32-bit
    // and float halve. For example, 300 bytes of 24-bit audio are 100 samples and give 200 bytes.
    int resampledSize;
    switch (inputAudioFormat.encoding) {
      case 3: // 8-bit
        resampledSize = size * 2;
        break;
      case 268435456: // 16-bit big endian
        resampledSize = size;
        break;
      case 536870912: // 24-bit
        resampledSize = (size / 3) * 2;
        break;
      case 805306368: // 32-bit
        resampledSize = size / 2;
        break;
      case 4: // float
        resampledSize = size / 2;
        break;
      default:
        throw new IllegalStateException();
    }

    ByteBuffer buffer = replaceOutputBuffer(resampledSize);
    switch (inputAudioFormat.encoding) {
      case 3:
        // 8->16 bit resampling. Shift each byte from [0, 256) to [-128, 128) and scale up.
        for (int i = position; i < limit; i++) {
          buffer.put((byte) 0);
          // For example, input byte 0xFF becomes 127 in the high byte and 0x80 becomes 0, so the
          // unsigned midpoint maps to a zero sample.
          buffer.put((byte) ((inputBuffer.get(i) & 0xFF) - 128));
        }
        break;
      case 268435456:
        // Big endian 16 bit. Swap the two bytes of each sample.
        for (int i = position; i < limit; i += 2) {
          buffer.put(inputBuffer.get(i + 1));
          buffer.put(inputBuffer.get(i));
        }
        break;
      case 536870912:
        // 24->16 bit resampling. Drop the least significant byte.
        for (int i = position; i < limit; i += 3) {
          buffer.put(inputBuffer.get(i + 1));
          buffer.put(inputBuffer.get(i + 2));
        }
        break;
      case 805306368:
        // 32->16 bit resampling. Drop the two least significant bytes.
        for (int i = position; i < limit; i += 4) {
          buffer.put(inputBuffer.get(i + 2));
          buffer.put(inputBuffer.get(i + 3));
        }
        break;
      case 4:
        for (int i = position; i < limit; i += 4) {
          // Clamping before scaling keeps the product within short range. For example, 0.5 gives
          // 16383 after truncation, and 2.0 is clamped to give 32767.
          short randomSound = (short)(AudioUtil.clamp(inputBuffer.getFloat(i), -1f, 1f) * Short.MAX_VALUE);

          // Little endian output.
          buffer.put((byte) (randomSound & 0xFF));
          buffer.put((byte) ((randomSound >> 8) & 0xFF));
        }
        break;
      default:
        throw new IllegalStateException();
    }

    // Marks all input as consumed, and the flip readies the output for reading from its start.
    inputBuffer.position(inputBuffer.limit());
    buffer.flip();
  }

  @Override
  public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
      throws AudioProcessor.UnhandledFormatException {
    switch (inputAudioFormat.encoding) {
      case 2:
      case 268435456:
      case 3:
      case 536870912:
      case 4:
      case 805306368:
        break;
      default:
        throw new AudioProcessor.UnhandledFormatException(inputAudioFormat);
    }

    // Input already in encoding 2 gets NOT_SET here; queueInput has no case for encoding 2 and
    // throws IllegalStateException if given it.
    if (inputAudioFormat.encoding == 2) {
      return AudioProcessor.AudioFormat.NOT_SET;
    }
    return new AudioProcessor.AudioFormat(
        inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2);
  }

}

package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/** A {@link SimpleSubtitleDecoder} for Mp4Webvtt. */
public final class Mp4WebvttDecoder extends SimpleSubtitleDecoder {

  public final BitReader reader;

  public Mp4WebvttDecoder() {
    super("Mp4WebvttDecoder");
    reader = new BitReader();
  }

  /**
   * Each sample is a run of boxes, each with a 4-byte size that includes the 8 header bytes and a
   * 4-byte type. A size below 8 or past the sample end throws.
   */
  @Override
  public DecodedSubtitle decode(
      byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
    // Webvtt in Mp4 samples have boxes inside of them, so we have to do a traditional box parsing:
    // first 4 bytes size of the box, then 4 bytes of box type, and then the box data itself.
    reader.data = bytes;
    reader.limit = length;
    reader.position = 0;

    // Each cue box yields exactly one cue, so a sample with no cue boxes gives an empty list.
    List<Segment> cues = new ArrayList<>();
    while (reader.bytesLeft() > 0) {
      if (reader.bytesLeft() < 8) {
        throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
      }
      int boxSize = reader.readInt();
      int boxType = reader.readInt();
      if (boxSize < 8 || boxSize - 8 > reader.bytesLeft()) {
        throw new SubtitleDecoderException("Invalid Mp4Webvtt Top Level box size: " + boxSize);
      }
      // vtt cue box
      if (boxType == 1987343459) {
        cues.add(parseVttCueBox(reader, boxSize - 8));
      } else {
        // Other boxes are skipped.
        reader.skipBytes(boxSize - 8);
      }
    }

    return new ListSubtitle(cues, 2);
  }

  /**
   * @param remainingCueBoxBytes The number of remaining bytes in the vtt cue box.
   * @return The parsed cue.
   */
  private static Segment parseVttCueBox(
      BitReader sampleData, int remainingCueBoxBytes)
      throws SubtitleDecoderException {
    Segment.Builder cueBuilder = null;
    CharSequence cueText = null;
    // Child boxes use the same layout. The counter goes down so that no child reads past its
    // parent cue box.
    while (remainingCueBoxBytes > 0) {
      if (remainingCueBoxBytes < 8) {
        throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
      }
      int boxSize = sampleData.readInt();
      int boxType = sampleData.readInt();
      remainingCueBoxBytes -= 8;

      int payloadLength = boxSize - 8;
      if (boxSize < 8 || payloadLength > remainingCueBoxBytes) {
        throw new SubtitleDecoderException("Invalid vtt cue box size: " + boxSize);
      }
      // The payload is read in place at the current position and then skipped, which keeps
      // position in step with the counter.
      String boxPayload = AudioUtil.readString(
              sampleData.data, sampleData.position, payloadLength);
      sampleData.skipBytes(payloadLength);
      remainingCueBoxBytes -= payloadLength;

      // cue settings box
      if (boxType == 1937011815) {
        WebvttCueParser.CueInfoBuilder cueInfoBuilder = new WebvttCueParser.CueInfoBuilder();
        WebvttCueParser.parseCueSettings(boxPayload, cueInfoBuilder);
        cueBuilder = cueInfoBuilder.toCueBuilder();
      } else if (boxType == 1885436268) {
        // cue payload box
        cueText =
            WebvttCueParser.parseCueText(
                /* id= */ null,
                boxPayload.trim(),
                Collections.emptyList());
      }
    }
    // A cue box without a payload box still produces a cue, with empty text.
    if (cueText == null) {
      cueText = "";
    }
    Segment cue;
    if (cueBuilder != null) {
      cueBuilder.text = cueText;
      cue = cueBuilder.build();
    } else {
      Pattern pattern = WebvttCueParser.CUE_PATTERN;
      WebvttCueParser.CueInfoBuilder cueInfoBuilder = new WebvttCueParser.CueInfoBuilder();
      cueInfoBuilder.text = cueText;
      cue = cueInfoBuilder.toCueBuilder().build();
    }
    return cue;
  }

}

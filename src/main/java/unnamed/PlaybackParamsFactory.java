/*
 * Rebuilds PlaybackParameters from a Bundle whose keys are field numbers written in base 36, with
 * speed and pitch defaulting to 1. As an ID3 frame predicate it rejects every frame.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

/**
 * Creates {@link PlaybackParameters} from a {@link Bundle}, and serves as a frame predicate that
 * accepts no frames.
 */
public final class PlaybackParamsFactory implements BaseModel.Factory, Id3Decoder.FramePredicate {

  /**
   * The constructor argument is ignored, so every instance behaves the same.
   */
  public static final PlaybackParamsFactory DEFAULT = new PlaybackParamsFactory(1);

  private static final int FIELD_SPEED = 0;
  private static final int FIELD_PITCH = 1;

  public PlaybackParamsFactory(int kind) {}

  @Override
  public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
    // Returns false whatever the version or frame id.
    Id3Decoder.FramePredicate noFrames = Id3Decoder.NO_FRAMES_PREDICATE;
    return false;
  }

  @Override
  public BaseModel fromBundle(Bundle bundle) {
    PlaybackParameters defaults = PlaybackParameters.DEFAULT;
    // The keys are "0" and "1". A missing key gives 1f, so an empty bundle yields speed 1 and
    // pitch 1.
    return new PlaybackParameters(
          bundle.getFloat(Integer.toString(FIELD_SPEED, 36), 1f), bundle.getFloat(Integer.toString(FIELD_PITCH, 36), 1f));
  }

}

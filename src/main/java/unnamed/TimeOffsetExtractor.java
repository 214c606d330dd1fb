/*
 * Wraps another extractor output and forwards every call to it unchanged, except the seek map. The
 * seek map is wrapped so that the position of each returned seek point has offset added. Seek
 * times, seekability and duration pass through as they are.
 */
package unnamed;

public final class TimeOffsetExtractor implements ExtractorOutput {
    public final ExtractorOutput extractor;
    public final long offset;

    public TimeOffsetExtractor(long offset, ExtractorOutput output) {
        this.offset = offset;
        this.extractor = output;
    }

    @Override
    public void endTracks() {
        this.extractor.endTracks();
    }

    @Override
    public TrackOutput track(int i, int i2) {
        return this.extractor.track(i, i2);
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        // Wrap the seek map so every seek position is shifted by the offset
        this.extractor.seekMap(new SeekMap() {
            @Override
            public boolean isSeekable() {
                return seekMap.isSeekable();
            }

            @Override
            public SeekMap.SeekPoints getSeekPoints(long timeUs) {
                // Both points get the same shift. With offset 1000, a point at position 500
                // becomes 1500, and its timeUs stays the same.
                SeekMap.SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
                return new SeekMap.SeekPoints(new TimeAndPosition(seekPoints.first.timeUs, seekPoints.first.position + TimeOffsetExtractor.this.offset),
                        new TimeAndPosition(seekPoints.second.timeUs, seekPoints.second.position + TimeOffsetExtractor.this.offset));
            }

            @Override
            public long getDurationUs() {
                return seekMap.getDurationUs();
            }
        });
    }
}

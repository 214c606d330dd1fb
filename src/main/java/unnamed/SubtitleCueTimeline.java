/*
 * Indexes cues by time, where cues[i] belongs to cueTimesUs[i], so the two arrays are read as the
 * same length. Every lookup runs an AudioUtil binary search over the time array.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SubtitleCueTimeline implements SegmentIndex {

    public final Segment[] cues;
    public final long[] cueTimesUs;

    public SubtitleCueTimeline(Segment[] cues, long[] cueTimesUs) {
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public int indexOfTime(long timeUs) {
        int index = AudioUtil.binarySearchCeil(cueTimesUs, timeUs, false, false);
        // A search result at or past the end of the array means no cue time qualifies, which is
        // reported as -1.
        return index < cueTimesUs.length ? index : -1;
    }

    @Override
    public long timeOfIndex(int index) {
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < cueTimesUs.length);
        return cueTimesUs[index];
    }

    @Override
    public List<Segment> segmentsAt(long timeUs) {
        int index = AudioUtil.binarySearchFloor(cueTimesUs, timeUs, true, false);
        // No floor match, or a match holding Segment.EMPTY, gives an empty list; otherwise the
        // result is a one-item list.
        return index != -1 && cues[index] != Segment.EMPTY
                ? Collections.singletonList(cues[index])
                : Collections.emptyList();
    }

    @Override
    public int size() {
        return cueTimesUs.length;
    }
}

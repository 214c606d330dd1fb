package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A {@link SegmentIndex} that contains a list of {@link Cue}s and their associated start and end times.
 */
public final class CueSubtitle implements SegmentIndex {

    public final List<Cue> cues;
    /**
     * The times where the subtitle should be refreshed.
     */
    public final long[] sortedEventTimes;
    /**
     * The times of the {@link Cue} set in this {@link CueSubtitle}, with each cue occupying two
     * consecutive positions in the array. The earlier time in each pair is the start time.
     */
    public final long[] cueTimes;

    /**
     * Copies the list so later changes to the caller's list do not affect this subtitle. Each cue
     * takes two slots in cueTimes: start at 2i, end at 2i+1. For cues [0,5) and [3,8), cueTimes is
     * {0,5,3,8} and sortedEventTimes is {0,3,5,8}. Equal times are kept as separate events.
     */
    public CueSubtitle(List<Cue> cueList) {
        this.cues = Collections.unmodifiableList(new ArrayList<>(cueList));
        cueTimes = new long[cueList.size() * 2];
        for (int i = 0; i < cueList.size(); i++) {
            Cue cue = cueList.get(i);
            cueTimes[i * 2] = cue.start;
            cueTimes[i * 2 + 1] = cue.end;
        }
        sortedEventTimes = Arrays.copyOf(cueTimes, cueTimes.length);
        Arrays.sort(sortedEventTimes);
    }

    @Override
    public int indexOfTime(long timeUs) {
        int index = AudioUtil.binarySearchCeil(sortedEventTimes, timeUs, false, false);
        // Any index at or past the end of sortedEventTimes is reported as -1.
        return index < sortedEventTimes.length ? index : -1;
    }

    @Override
    public long timeOfIndex(int index) {
        Preconditions.checkArgument(index >= 0);
        Preconditions.checkArgument(index < sortedEventTimes.length);
        return sortedEventTimes[index];
    }

    @Override
    public List<Segment> segmentsAt(long timeUs) {
        ArrayList<Segment> result = new ArrayList<>();
        ArrayList<Cue> positionCues = new ArrayList<>();
        for (int i = 0; i < cues.size(); i++) {
            // A cue is active on the half-open range [start, end), so a cue whose end equals
            // timeUs is not returned.
            if (cueTimes[i * 2] <= timeUs && timeUs < cueTimes[i * 2 + 1]) {
                Cue cue = cues.get(i);
                // A line of -Float.MAX_VALUE means the line is unset.
                if (cue.segment.line == -3.4028235E38F) {
                    positionCues.add(cue);
                } else {
                    result.add(cue.segment);
                }
            }
        }
        // Cues without a line are sorted and given consecutive negative line numbers.
        Collections.sort(positionCues, ByTimestampComparator.INSTANCE);
        for (int i = 0; i < positionCues.size(); i++) {
            Segment.Builder segmentBuilder = positionCues.get(i).segment.toBuilder();
            // The first unlined cue after sorting gets line -1, the next -2, and so on, all with
            // line type 1.
            segmentBuilder.line = -(1 + i);
            segmentBuilder.lineType = 1;
            result.add(segmentBuilder.build());
        }

        return result;
    }

    @Override
    public int size() {
        return sortedEventTimes.length;
    }
}

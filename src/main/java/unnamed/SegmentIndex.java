/*
 * Maps between times in microseconds and segment indices, and lists the segments found at a given
 * time.
 */
package unnamed;

import java.util.List;

public interface SegmentIndex {

    int indexOfTime(long timeUs);

    long timeOfIndex(int segmentIndex);

    List<Segment> segmentsAt(long timeUs);

    int size();
}

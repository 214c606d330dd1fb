/*
 * Sorts video formats by descending height, so heights 720 and 1080 compare as 1080 − 720 = 360
 * and 1080 comes first.
 */
package unnamed;

import java.util.Comparator;

public final class ByHeightComparator implements Comparator {
    public static final ByHeightComparator INSTANCE = new ByHeightComparator();

    @Override
    public final int compare(Object a, Object b) {
        VideoFormat first = (VideoFormat) a;
        VideoFormat second = (VideoFormat) b;
        return (second.height - first.height);
    }
}

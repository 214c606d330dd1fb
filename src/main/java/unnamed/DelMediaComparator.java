/*
 * Orders deleted media so that items with more days left before clearing come first, by passing
 * the arguments to compareValues in reverse.
 */
package unnamed;

import com.netease.boo.model.server.DelMedia;

import java.util.Comparator;

public final class DelMediaComparator<T> implements Comparator<DelMedia> {
    @Override
    public final int compare(DelMedia delMedia, DelMedia delMedia2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(delMedia2.remainDaysToClear, delMedia.remainDaysToClear);
    }
}

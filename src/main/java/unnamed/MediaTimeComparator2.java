/*
 * Comparator that wraps another one. When the delegate calls two items equal, it orders them as
 * LocalMedia by media store id, so equal keys still get a fixed order. A tie between
 * non-LocalMedia elements throws ClassCastException.
 */
package unnamed;

import com.netease.boo.model.LocalMedia;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class MediaTimeComparator2<T> implements Comparator {

    public final Comparator delegate;

    public MediaTimeComparator2(final Comparator delegate)
    {
        super();
        this.delegate = delegate;
    }// MediaTimeComparator2

    // Ties are broken by media store id, highest first.
    @Override
    public final int compare(Object first, Object second) {
        int result = this.delegate.compare(first, second);
        if(result == 0) {
            // The arguments are swapped, so larger ids come first; for ids 5 and 9, the item with
            // 9 sorts ahead.
            return ComparisonsKt.compareValues(Long.valueOf(((LocalMedia)second).getMediaStoreId()), Long.valueOf(((LocalMedia)first).getMediaStoreId()));
        }

        return result;
    }
}

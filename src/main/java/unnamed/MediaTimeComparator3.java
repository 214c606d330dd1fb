/*
 * Comparator that uses the wrapped comparator first and, only on a tie, orders LocalMedia by
 * mediaStoreId descending. The arguments are swapped in the tie-break, so tied ids 5 and 9 put 9
 * first.
 */
package unnamed;

import com.netease.boo.model.LocalMedia;

import java.util.Comparator;

// 时间比较器，相同时按 mediaStoreId 倒序
public final class MediaTimeComparator3<T> implements Comparator {

    public final Comparator delegate;

    public MediaTimeComparator3(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object t, Object t2) {
        int compare = this.delegate.compare(t, t2);
        return compare == 0 ? CollectionUtilsKt.compareValues(Long.valueOf(((LocalMedia) t2).mediaStoreId), Long.valueOf(((LocalMedia) t).mediaStoreId)) : compare;
    }
}

/*
 * Sorts growth entries newest first by comparing the second entry's time with the first's, which
 * reverses the natural order.
 */
package unnamed;

import kotlin.comparisons.ComparisonsKt;

import com.netease.boo.model.Growth;

import java.util.Comparator;

public final class GrowthComparator<T> implements Comparator<Growth> {
    @Override
    public final int compare(Growth growth, Growth growth2) {
        return ComparisonsKt.compareValues(growth2.getTimeSeconds(), growth.getTimeSeconds());
    }
}

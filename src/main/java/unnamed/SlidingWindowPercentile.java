/*
 * Keeps weighted float samples whose total weight is capped at maxWeight, trimming from the front
 * of the list, and answers weighted percentile queries over what remains. The one list is sorted
 * two ways: addSample puts it in VALUE_COMPARATOR order, and getPercentile puts it in
 * INDEX_COMPARATOR order. sortMode records the current order, so each sort runs only when the
 * order switches. Removed Sample objects are pooled for reuse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlidingWindowPercentile {
    /**
     * Puts the list in VALUE_COMPARATOR order, appends the new sample, then trims from the front
     * until totalWeight is no more than maxWeight. For example, with maxWeight 10, a front weight
     * of 4 and a total of 13 after adding, the excess is 3 < 4, so the front sample keeps weight 1
     * and the total becomes 10.
     */
    public void addSample(int count, float value) {
        if (sortMode != 1) {
            Collections.sort(samples, VALUE_COMPARATOR);
            sortMode = 1;
        }
        Sample sample;
        // Reuses a pooled Sample when one is left, which avoids an allocation.
        if (recycledCount > 0) {
            int n = recycledCount - 1;
            recycledCount = n;
            sample = recycledSamples[n];
        } else {
            sample = new Sample();
        }
        // nextIndex only grows, so each sample gets a larger index than every earlier one.
        sample.index = nextIndex++;
        sample.weight = count;
        sample.value = value;
        samples.add(sample);
        totalWeight += count;
        // Trim the oldest samples until the total weight fits the window again.
        while (totalWeight > maxWeight) {
            int excess = totalWeight - maxWeight;
            Sample last = samples.get(0);
            int leastSizeLeft = excess;
            // A front sample no heavier than the excess is removed whole, and it is pooled while
            // fewer than 5 are held. A heavier one only loses the excess, and that ends the loop.
            if (last.weight <= leastSizeLeft) {
                totalWeight -= last.weight;
                samples.remove(0);
                if (recycledCount < 5) {
                    Sample[] arrsample = recycledSamples;
                    int n = recycledCount++;
                    arrsample[n] = last;
                }
                continue;
            }
            last.weight = last.weight - leastSizeLeft;
            totalWeight -= leastSizeLeft;
        }
    }

    /**
     * Sorts into INDEX_COMPARATOR order and returns the value of the first sample whose running
     * weight reaches totalWeight × percentile. For example, weights 2, 3 and 5 with percentile 0.5
     * give a target of 5; the running weight goes 2, then 5, so the second value is returned. An
     * empty list gives NaN.
     */
    public float getPercentile(float percentile) {
        if (sortMode != 0) {
            Collections.sort(samples, INDEX_COMPARATOR);
            sortMode = 0;
        }
        float desiredWeight = (float)totalWeight * percentile;
        int accumulatedWeight = 0;
        for (int i2 = 0; i2 < samples.size(); ++i2) {
            Sample sample = samples.get(i2);
            accumulatedWeight += sample.weight;
            if ((float)accumulatedWeight < desiredWeight) continue;
            return sample.value;
        }
        if (samples.isEmpty()) {
            return Float.NaN;
        }
        // Reached only if float rounding leaves the target unmet; the last value is returned.
        return samples.get(samples.size() - 1).value;
    }

    public static final Comparator<Sample> VALUE_COMPARATOR = OrderComparator2.TRACK_ORDER;
    public static final Comparator<Sample> INDEX_COMPARATOR = ComparatorKind.scoreComparator;
    /**
     * Holds at most 5 removed samples; recycledCount says how many slots are filled.
     */
    public final Sample[] recycledSamples = new Sample[5];
    public final ArrayList<Sample> samples;
    public int totalWeight;
    public int nextIndex;
    public int recycledCount;
    /**
     * -1 means the list is not yet sorted, 1 means it is in VALUE_COMPARATOR order, and 0 means
     * INDEX_COMPARATOR order.
     */
    public int sortMode;
    public static class Sample {
        public int index;
        public int weight;
        public float value;

        public Sample() {}
    }
    public final int maxWeight;

    public SlidingWindowPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        this.samples = new ArrayList<>();
        // Starting at -1 forces a sort on the first call of either method.
        this.sortMode = -1;
    }
}

/*
 * Presents several child timelines as one, mapping each global window or period index to a child
 * and a local index inside it. The child timelines, offset tables and uid lookup are read from
 * ConcatenatedTimelineImpl by casting this, so every concrete instance must be that class. A floor
 * binary search over an offset table finds the owning child; navigation asks that child first and,
 * when it runs out, steps to the next non-empty child in plain or shuffle order. Period uids are
 * pairs of a child uid and the child's own period uid.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public abstract class ConcatenatedTimeline extends Timeline {
    /**
     * Taken from the shuffle order's length, so that order must cover exactly the child timelines.
     */
    public final int childCount;
    /**
     * When true, shuffle mode is ignored everywhere and repeat mode 1 is treated as 2 during
     * window navigation.
     */
    public final boolean shuffleDisabled;
    public final Permutation shuffleOrder;

    public ConcatenatedTimeline(boolean shuffleDisabled, Permutation shuffleOrder) {
        this.shuffleDisabled = shuffleDisabled;
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    /**
     * Without shuffle, steps to the next index and returns -1 past the end, e.g. childCount 3 and
     * index 2 gives -1.
     */
    public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return this.shuffleOrder.getNextIndex(childIndex);
        }
        if (childIndex < this.childCount - 1) {
            return childIndex + 1;
        }
        return -1;
    }

    /**
     * Mirror of getNextChildIndex: in plain order, index 0 gives -1.
     */
    public final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return this.shuffleOrder.getPreviousIndex(childIndex);
        }
        if (childIndex > 0) {
            return childIndex - 1;
        }
        return -1;
    }

    /**
     * Starts at the first child in the chosen order and skips empty children; the answer is that
     * child's window offset plus its own first window, or -1 when there are no children or all are
     * empty.
     */
    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (this.childCount == 0) {
            return -1;
        }
        if (this.shuffleDisabled) {
            shuffleModeEnabled = false;
        }
        int childIndex = shuffleModeEnabled ? this.shuffleOrder.getFirstIndex() : 0;
        while (((ConcatenatedTimelineImpl) this).timelines[childIndex].isEmpty()) {
            childIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
            if (childIndex == -1) {
                return -1;
            }
        }
        return ((ConcatenatedTimelineImpl) this).firstWindowIndices[childIndex] + ((ConcatenatedTimelineImpl) this).timelines[childIndex].getFirstWindowIndex(shuffleModeEnabled);
    }

    /**
     * Only Pair uids are accepted: the first part selects the child, the child resolves the
     * second, and the child's period offset is added; any miss gives -1. E.g. offset 4 and local
     * index 2 give 6.
     */
    @Override
    public final int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) uid;
        Object first = pair.first;
        Object second = pair.second;
        Integer childIndexByChildUid = ((ConcatenatedTimelineImpl) this).childIndexByUid.get(first);
        int intValue = childIndexByChildUid == null ? -1 : childIndexByChildUid.intValue();
        if (intValue == -1) {
            return -1;
        }
        int indexOfPeriod = ((ConcatenatedTimelineImpl) this).timelines[intValue].getIndexOfPeriod(second);
        if (indexOfPeriod == -1) {
            return -1;
        }
        return ((ConcatenatedTimelineImpl) this).firstPeriodIndices[intValue] + indexOfPeriod;
    }

    /**
     * Like getFirstWindowIndex, but walks backward from the last child in the chosen order.
     */
    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (this.childCount == 0) {
            return -1;
        }
        if (this.shuffleDisabled) {
            shuffleModeEnabled = false;
        }
        int lastIndex = shuffleModeEnabled ? this.shuffleOrder.getLastIndex() : this.childCount - 1;
        while (((ConcatenatedTimelineImpl) this).timelines[lastIndex].isEmpty()) {
            lastIndex = getPreviousChildIndex(lastIndex, shuffleModeEnabled);
            if (lastIndex == -1) {
                return -1;
            }
        }
        return ((ConcatenatedTimelineImpl) this).firstWindowIndices[lastIndex] + ((ConcatenatedTimelineImpl) this).timelines[lastIndex].getLastWindowIndex(shuffleModeEnabled);
    }

    /**
     * Asks the owning child first; when it returns -1, moves to the first window of the next
     * non-empty child, and past the last child wraps to the overall first window only for repeat
     * mode 2.
     */
    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.shuffleDisabled) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }
        // d is the owning child; subtracting its window offset gives the local index, e.g. offset
        // 3 and window 4 give local index 1.
        int d = AudioUtil.binarySearchFloor(((ConcatenatedTimelineImpl) this).firstWindowIndices, windowIndex + 1, false, false);
        int i2 = ((ConcatenatedTimelineImpl) this).firstWindowIndices[d];
        // Repeat mode 2 is passed down as 0 so a child cannot wrap inside itself; wrapping across
        // children happens below.
        int nextWindowIndex = ((ConcatenatedTimelineImpl) this).timelines[d].getNextWindowIndex(windowIndex - i2, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (nextWindowIndex != -1) {
            return i2 + nextWindowIndex;
        }
        int nextChildIndex = getNextChildIndex(d, shuffleModeEnabled);
        while (nextChildIndex != -1 && ((ConcatenatedTimelineImpl) this).timelines[nextChildIndex].isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return ((ConcatenatedTimelineImpl) this).firstWindowIndices[nextChildIndex] + ((ConcatenatedTimelineImpl) this).timelines[nextChildIndex].getFirstWindowIndex(shuffleModeEnabled);
        }
        if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    /**
     * The child fills period for the local index; its windowIndex is then shifted by the child's
     * window offset, and with setIds the uid becomes (child uid, child period uid), failing if the
     * child left it null.
     */
    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        int d = AudioUtil.binarySearchFloor(((ConcatenatedTimelineImpl) this).firstPeriodIndices, periodIndex + 1, false, false);
        int i2 = ((ConcatenatedTimelineImpl) this).firstWindowIndices[d];
        int i3 = ((ConcatenatedTimelineImpl) this).firstPeriodIndices[d];
        ((ConcatenatedTimelineImpl) this).timelines[d].getPeriod(periodIndex - i3, period, setIds);
        period.windowIndex += i2;
        if (setIds) {
            Object obj = ((ConcatenatedTimelineImpl) this).uids[d];
            Object obj2 = period.uid;
            Objects.requireNonNull(obj2);
            period.uid = Pair.create(obj, obj2);
        }
        return period;
    }

    /**
     * periodUid must be a Pair whose first part is a known child uid; the passed uid is stored on
     * period unchanged.
     */
    @Override
    public final Timeline.Period getPeriodByUid(Object periodUid, Timeline.Period period) {
        Pair pair = (Pair) periodUid;
        Object first = pair.first;
        Object second = pair.second;
        Integer childIndexByChildUid = ((ConcatenatedTimelineImpl) this).childIndexByUid.get(first);
        if (childIndexByChildUid == null) {
            childIndexByChildUid = -1;
        }
        int intValue = childIndexByChildUid.intValue();
        int i2 = ((ConcatenatedTimelineImpl) this).firstWindowIndices[intValue];
        ((ConcatenatedTimelineImpl) this).timelines[intValue].getPeriodByUid(second, period);
        period.windowIndex += i2;
        period.uid = periodUid;
        return period;
    }

    /**
     * Mirror of getNextWindowIndex that moves to the last window of the previous non-empty child
     * and wraps to the overall last window only for repeat mode 2.
     */
    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.shuffleDisabled) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }
        int d = AudioUtil.binarySearchFloor(((ConcatenatedTimelineImpl) this).firstWindowIndices, windowIndex + 1, false, false);
        int i2 = ((ConcatenatedTimelineImpl) this).firstWindowIndices[d];
        int previousWindowIndex = ((ConcatenatedTimelineImpl) this).timelines[d].getPreviousWindowIndex(windowIndex - i2, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (previousWindowIndex != -1) {
            return i2 + previousWindowIndex;
        }
        int previousChildIndex = getPreviousChildIndex(d, shuffleModeEnabled);
        while (previousChildIndex != -1 && ((ConcatenatedTimelineImpl) this).timelines[previousChildIndex].isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            return ((ConcatenatedTimelineImpl) this).firstWindowIndices[previousChildIndex] + ((ConcatenatedTimelineImpl) this).timelines[previousChildIndex].getLastWindowIndex(shuffleModeEnabled);
        }
        if (repeatMode == 2) {
            return getLastWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    /**
     * Builds the pair of the owning child's uid and that child's uid for the local period index.
     */
    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int d = AudioUtil.binarySearchFloor(((ConcatenatedTimelineImpl) this).firstPeriodIndices, periodIndex + 1, false, false);
        int i2 = ((ConcatenatedTimelineImpl) this).firstPeriodIndices[d];
        return Pair.create(((ConcatenatedTimelineImpl) this).uids[d], ((ConcatenatedTimelineImpl) this).timelines[d].getUidOfPeriod(periodIndex - i2));
    }

    /**
     * The child's window uid is wrapped as (child uid, window uid) unless it equals
     * SINGLE_WINDOW_UID, where the child uid alone is used; period indices are shifted by the
     * child's period offset, e.g. offset 4 turns 0..1 into 4..5.
     */
    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        int d = AudioUtil.binarySearchFloor(((ConcatenatedTimelineImpl) this).firstWindowIndices, windowIndex + 1, false, false);
        int i2 = ((ConcatenatedTimelineImpl) this).firstWindowIndices[d];
        int i3 = ((ConcatenatedTimelineImpl) this).firstPeriodIndices[d];
        ((ConcatenatedTimelineImpl) this).timelines[d].getWindow(windowIndex - i2, window, defaultPositionProjectionUs);
        Object obj = ((ConcatenatedTimelineImpl) this).uids[d];
        Object obj2 = window.uid;
        if (!Timeline.Window.SINGLE_WINDOW_UID.equals(obj2)) {
            obj = Pair.create(obj, obj2);
        }
        window.uid = obj;
        window.firstPeriodIndex += i3;
        window.lastPeriodIndex += i3;
        return window;
    }
}

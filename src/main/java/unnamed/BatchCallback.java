/*
 * Serves two roles chosen by the constructor. The first constructor fixes mode at 4 and stores
 * track selection parameters, which create uses to turn every track of a group into a candidate
 * and return them as an immutable list. The second stores an analytics event and a mode, and
 * invoke uses that mode to pick which change callback it calls on the listener it is given. The
 * three final fields are set once and read by both methods.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public final class BatchCallback implements ListenerGroup.InvokeCallback, TrackSelector.TrackInfo.Factory {
    public final int mode;
    public final Object target;
    public final boolean enabled;

    public BatchCallback(TrackSelector.Parameters observer, boolean isReliable) {
        mode = 4;
        this.target = observer;
        this.enabled = isReliable;
    }

    public BatchCallback(PlaybackAnalyticsListener.EventInfo analyticsEventListener, boolean isVideo, int mode) {
        super();
        this.mode = mode;
        this.target = analyticsEventListener;
        this.enabled = isVideo;
    }

    @Override
    public List create(int rendererIndex, MediaTrackGroup trackGroup, int[] formatSupport) {
        TrackSelector.Parameters parameters = (TrackSelector.Parameters) this.target;
        boolean reliable = this.enabled;
        // ordering and emptyIterator are only read here and not used again.
        ValueOrdering<Integer> ordering = TrackSelector.INTEGER_ORDERING;
        ReadOnlyIterator<Object> emptyIterator = ImmutableItemList.EMPTY_ITERATOR;
        // Validates the fixed starting capacity of 4 used for the candidate array below.
        ArgumentChecks.checkNonNegative(4, "initialCapacity");
        // Collects one candidate per track, growing the array as a list builder would.
        Object[] candidates = new Object[4];
        int trackIndex = 0;
        int count = 0;
        // formatSupport needs at least trackGroup.length entries, or the index read throws; an
        // empty group leaves count at 0 and gives an empty list.
        while (trackIndex < trackGroup.length) {
            TrackSelector.TrackCandidate candidate = new TrackSelector.TrackCandidate(
                    rendererIndex, trackGroup, trackIndex, parameters, formatSupport[trackIndex], reliable);
            int newCount = count + 1;
            // Grows only when the next slot falls past the end: with 4 slots, the fifth track
            // (newCount 5) triggers a copy into a larger array.
            if (candidates.length < newCount) {
                candidates = Arrays.copyOf(candidates,
                        ImmutableItemCollection.Builder.expandedCapacity(candidates.length, newCount));
            }
            candidates[count] = candidate;
            trackIndex++;
            count = newCount;
        }
        // Passes count together with the array because slots past count were never filled.
        return ImmutableItemList.fromArray(candidates, count);
    }


    @Override
    public void invoke(@Nullable Object obj) {
        // Each case casts obj to PlaybackAnalyticsListener, so a different type throws
        // ClassCastException and null throws NullPointerException; every mode other than 0, 1 and
        // 2 takes the default branch.
        switch (mode) {
            case 0: {
                PlaybackAnalyticsListener.EventInfo listener = (PlaybackAnalyticsListener.EventInfo) this.target;
                ((PlaybackAnalyticsListener) obj).onSkipSilenceChanged();
                break;
            }
            case 1: {
                PlaybackAnalyticsListener.EventInfo listener = (PlaybackAnalyticsListener.EventInfo) this.target;
                ((PlaybackAnalyticsListener) obj).onShuffleModeChanged();
                break;
            }
            case 2: {
                PlaybackAnalyticsListener.EventInfo listener = (PlaybackAnalyticsListener.EventInfo) this.target;
                ((PlaybackAnalyticsListener) obj).onLoadingChanged();
                ((PlaybackAnalyticsListener) obj).onIsLoadingChanged();
                break;
            }
            default: {
                PlaybackAnalyticsListener.EventInfo listener = (PlaybackAnalyticsListener.EventInfo) this.target;
                ((PlaybackAnalyticsListener) obj).onIsPlayingChanged();
                break;
            }
        }
    }
}

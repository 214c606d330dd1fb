/*
 * Holds a fixed, sorted subset of one TrackGroup's formats and maps between positions in that
 * subset and indexes in the group. The constructor copies the chosen formats and sorts them with
 * ByHeightComparator. It then finds each format's group index by identity, so positions follow the
 * sorted order rather than the order of the tracks argument. equals and hashCode use the group's
 * identity plus that index array. Playback callbacks forward to TrackSelectionDefaults, and
 * getSelectedFormat depends on the subclass's getSelectedIndex.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public abstract class BaseTrackSelection implements PlayerControl {
    public final TrackGroup trackGroup;
    public final int trackCount;
    public final Format[] formats;
    public final int[] indexInTrackGroup;
    public int hashCodeCache;

    public BaseTrackSelection(TrackGroup group, int[] tracks, int type) {
        // At least one track is required, and each entry of tracks must be a valid index into
        // group.formats.
        Assertions.checkState(tracks.length > 0);
        Objects.requireNonNull(group);
        this.trackGroup = group;
        this.trackCount = tracks.length;
        this.formats = new Format[this.trackCount];

        for(int i = 0; i < tracks.length; ++i) {
            this.formats[i] = group.formats[tracks[i]];
        }

        Arrays.sort(this.formats, ByHeightComparator.INSTANCE);
        this.indexInTrackGroup = new int[this.trackCount];

        // The search compares references and stops at the first match, so one Format instance
        // listed twice in the group always maps to its first index.
        for(int i = 0; i < this.trackCount; ++i) {
            // Position of the same format instance in the group, or -1 if absent
            Format format = this.formats[i];
            int index = 0;
            while (true) {
                if (index >= group.formats.length) {
                    index = -1;
                    break;
                }
                if (format == group.formats[index]) {
                    break;
                }
                index++;
            }
            this.indexInTrackGroup[i] = index;
        }

        long[] blacklistUntil = new long[this.trackCount];
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int length() {
        return this.indexInTrackGroup.length;
    }

    @Override
    public final Format getFormat(int index) {
        return this.formats[index];
    }

    @Override
    public final int getIndexInTrackGroup(int indexInTrackGroup) {
        return this.indexInTrackGroup[indexInTrackGroup];
    }

    @Override
    public final int indexOf(int indexInTrackGroup) {
        // Linear scan over the sorted positions; returns -1 when the group index is not part of
        // this selection.
        for(int i = 0; i < this.trackCount; ++i) {
            if (this.indexInTrackGroup[i] == indexInTrackGroup) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            BaseTrackSelection other = (BaseTrackSelection)obj;
            // The group is compared by reference, which matches the identityHashCode used in
            // hashCode.
            return this.trackGroup == other.trackGroup && Arrays.equals(this.indexInTrackGroup, other.indexInTrackGroup);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a hash that is truly 0 is simply recomputed each call with the
        // same result.
        if (this.hashCodeCache == 0) {
            int result = System.identityHashCode(this.trackGroup);
            result = 31 * result + Arrays.hashCode(this.indexInTrackGroup);
            this.hashCodeCache = result;
        }

        return this.hashCodeCache;
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady) {
        TrackSelectionDefaults.onPlayWhenReadyChanged(this, playWhenReady);
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {
    }

    @Override
    public void onRebuffer() {
        TrackSelectionDefaults.onRebuffer(this);
    }

    @Override
    public void onDiscontinuity() {
        TrackSelectionDefaults.onDiscontinuity(this);
    }

    @Override
    public final Format getSelectedFormat() {
        return this.formats[this.getSelectedIndex()];
    }

    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }
}

/*
 * Wraps a child media source and exposes a masking timeline, so periods can be created before the
 * child has reported a timeline. Before the first child refresh, createPeriod parks the
 * MaskingMediaPeriod in unpreparedMaskingMediaPeriod and requests preparation.
 * onChildSourceInfoRefreshed then builds a new MaskingTimeline, fixes the parked period's start
 * position and creates its inner period. MaskingTimeline swaps a recorded real window and period
 * uid for shared placeholder uids, and back again on lookup, so ids issued against an earlier
 * timeline keep resolving. DummyTimeline is the one-window, one-period placeholder used when the
 * child has no initial timeline.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class MaskingMediaSource extends BaseMediaSource {

    public final MediaSource mediaSource;
    /**
     * Lazy preparation is honoured only for single-window children; otherwise the child is
     * prepared as soon as this source is.
     */
    public final boolean useLazyPreparation;
    public final Timeline.Window2 window;
    public final Timeline.Period period;
    /**
     * Replaced as a whole on every refresh and never null after construction.
     */
    public MaskingTimeline maskingTimeline;
    /**
     * Once true, refreshes keep the uids already recorded in the masking timeline instead of
     * recording new ones.
     */
    public boolean hasInitialTimeline;
    /**
     * Set by the first child refresh and cleared on release. It decides whether createPeriod can
     * create the inner period at once.
     */
    public boolean timelineSet;
    /**
     * Prevents preparing the child twice between prepareSourceInternal and createPeriod.
     */
    public boolean sourceRequested;
    /**
     * Only the latest period created before the first refresh is held here; releasePeriod clears
     * it.
     */
    public MaskingMediaPeriod unpreparedMaskingMediaPeriod;

    public MaskingMediaSource(MediaSource mediaSource, boolean useLazyPreparation) {
        this.mediaSource = mediaSource;
        this.useLazyPreparation = useLazyPreparation && mediaSource.isSingleWindow();
        this.window = new Timeline.Window2();
        this.period = new Timeline.Period();
        // An initial timeline is wrapped with null recorded uids, and hasInitialTimeline makes
        // later refreshes carry those uids over.
        Timeline timeline = mediaSource.getInitialTimeline();
        if(timeline != null) {
            this.maskingTimeline = new MaskingTimeline(timeline, null, null);
            this.hasInitialTimeline = true;
        } else {
            MediaItem2 mediaItem = mediaSource.getMediaItem();
            // Without one, a DummyTimeline is wrapped with the placeholder uids recorded, so the
            // source reports placeholders from the start.
            this.maskingTimeline = new MaskingTimeline(new DummyTimeline(mediaItem), Timeline.Window2.placeholderWindowUid, MaskingTimeline.placeholderUid);
        }
    }

    @Override
    public MediaItem2 getMediaItem() { return this.mediaSource.getMediaItem(); }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        MaskingMediaPeriod maskingPeriod = (MaskingMediaPeriod)mediaPeriod;
        // A masking period created before the first refresh may have no inner period yet; only an
        // existing inner period is handed back to the child.
        if (maskingPeriod.mediaPeriod != null) {
            MediaSource mediaSource = maskingPeriod.mediaSource;
            Objects.requireNonNull(mediaSource);
            mediaSource.releasePeriod(maskingPeriod.mediaPeriod);
        }
        // Clearing the parked period stops a later refresh from creating an inner period for a
        // period already released.
        if (mediaPeriod == this.unpreparedMaskingMediaPeriod) {
            this.unpreparedMaskingMediaPeriod = null;
        }
    }

    @Override
    public void prepareSourceInternal(TransferListener transferListener) {
        this.mediaTransferListener = transferListener;
        this.eventHandler = ArrayIndexUtils.createHandler();
        // With lazy preparation the child is prepared only by the first createPeriod call.
        if (!this.useLazyPreparation) {
            this.sourceRequested = true;
            prepareChildSource((Void)null, this.mediaSource);
        }
    }

    @Override
    public void releaseSourceInternal() {
        // Resetting both flags makes the next preparation park periods again until a new refresh.
        // The masking timeline and hasInitialTimeline are kept.
        this.timelineSet = false;
        this.sourceRequested = false;
        super.releaseSourceInternal();
    }

    @Override
    public MediaSource.MediaPeriodId getMediaPeriodIdForChild(Object id, MediaSource.MediaPeriodId mediaPeriodId) {
        Object newPeriodUid = mediaPeriodId.periodUid;
        // Maps ids coming from the child: the child's real period uid becomes the placeholder uid,
        // and any other uid passes through unchanged.
        if(this.maskingTimeline.periodUid != null && this.maskingTimeline.periodUid.equals(newPeriodUid)) {
            newPeriodUid = MaskingTimeline.placeholderUid;
        }
        return mediaPeriodId.copyWithPeriodUid(newPeriodUid);
    }

    @Override
    public void onChildSourceInfoRefreshed(Object id, MediaSource mediaSource, Timeline newTimeline) {
        MediaSource.MediaPeriodId periodIdWithTimelineChanges;
        // After the first refresh, the new timeline replaces the inner one under the same recorded
        // uids. A parked period only has its override clamped to the new duration.
        if(this.timelineSet) {
            this.maskingTimeline = new MaskingTimeline(newTimeline, this.maskingTimeline.windowUid, this.maskingTimeline.periodUid);
            if(this.unpreparedMaskingMediaPeriod != null) {
                this.adjustStartPosition(this.unpreparedMaskingMediaPeriod.preparePositionOverrideUs);
            }
            periodIdWithTimelineChanges = null;
        } else if(newTimeline.isEmpty()) {
            if(this.hasInitialTimeline) {
                this.maskingTimeline = new MaskingTimeline(newTimeline, this.maskingTimeline.windowUid, this.maskingTimeline.periodUid);
            } else {
                this.maskingTimeline = new MaskingTimeline(newTimeline, Timeline.Window2.placeholderWindowUid, MaskingTimeline.placeholderUid);
            }
            periodIdWithTimelineChanges = null;
        } else {
            // First non-empty timeline: the position starts from window 0's default.
            newTimeline.getWindow(0, this.window);
            long windowPositionUs = this.window.defaultPositionUs;
            Object windowUid = this.window.uid;
            long oldWindowPositionUs;
            // A parked period's requested position wins when it differs from the old window
            // default. It is converted to window time by adding the period's offset in the old
            // masking timeline. Example: prepare position 5000000 us at offset 0, with an old
            // default of 0, gives 5000000.
            if(this.unpreparedMaskingMediaPeriod != null) {
                long periodPositionUs = this.unpreparedMaskingMediaPeriod.preparePositionUs;
                this.maskingTimeline.getPeriodByUid(this.unpreparedMaskingMediaPeriod.id.periodUid, this.period);
                oldWindowPositionUs = periodPositionUs + this.period.positionInWindowUs;
                long newWindowPositionUs = this.maskingTimeline.getWindow(0, this.window).defaultPositionUs;
                if(oldWindowPositionUs != newWindowPositionUs) {
                    windowPositionUs = oldWindowPositionUs;
                }
            }

            // Resolves the window position to a period uid and a position inside that period in
            // the new timeline.
            Pair periodPositionUsPair = newTimeline.getPeriodPosition(this.window, this.period, 0, windowPositionUs);
            Object newPeriodUid = periodPositionUsPair.first;
            long newWindowPositionUs1 = (Long)periodPositionUsPair.second;
            // Without an initial timeline, the new window uid and resolved period uid are
            // recorded, so from now on they report as placeholders.
            if(this.hasInitialTimeline) {
                this.maskingTimeline = new MaskingTimeline(newTimeline, this.maskingTimeline.windowUid, this.maskingTimeline.periodUid);
            } else {
                this.maskingTimeline = new MaskingTimeline(newTimeline, windowUid, newPeriodUid);
            }

            // The parked period moves to the resolved position, and its placeholder period uid is
            // swapped for the real one before its inner period is created below.
            if(this.unpreparedMaskingMediaPeriod != null) {
                this.adjustStartPosition(newWindowPositionUs1);
                MediaSource.MediaPeriodId id1 = this.unpreparedMaskingMediaPeriod.id;
                Object oldPeriodUid = id1.periodUid;
                if(this.maskingTimeline.periodUid != null && oldPeriodUid.equals(MaskingTimeline.placeholderUid)) {
                    oldPeriodUid = this.maskingTimeline.periodUid;
                }
                periodIdWithTimelineChanges = id1.copyWithPeriodUid(oldPeriodUid);
            } else {
                periodIdWithTimelineChanges = null;
            }
        }

        // From here on, every refresh takes the first branch.
        this.hasInitialTimeline = true;
        this.timelineSet = true;
        // The new timeline is published before the parked period creates its inner period.
        this.refreshSourceInfo(this.maskingTimeline);
        if(periodIdWithTimelineChanges != null) {
            MaskingMediaPeriod period = this.unpreparedMaskingMediaPeriod;
            Objects.requireNonNull(period);
            period.createPeriod(periodIdWithTimelineChanges);
        }

    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    public MaskingMediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        MaskingMediaPeriod mediaPeriod = new MaskingMediaPeriod(id, allocator, startPositionUs);
        MediaSource mediaSource = this.mediaSource;
        // A fresh period must not already carry a source; the check guards the assignment below.
        Checks.checkState(mediaPeriod.mediaSource == null);
        mediaPeriod.mediaSource = mediaSource;
        // Once a timeline is set, the placeholder uid in the id is swapped for the real one and
        // the inner period is created at once.
        if(this.timelineSet) {
            Object newPeriodUid = id.periodUid;
            if(this.maskingTimeline.periodUid != null && newPeriodUid.equals(MaskingTimeline.placeholderUid)) {
                newPeriodUid = this.maskingTimeline.periodUid;
            }

            mediaPeriod.createPeriod(id.copyWithPeriodUid(newPeriodUid));
        } else {
            // Otherwise the period waits for the first refresh. A second call before then replaces
            // the parked period.
            this.unpreparedMaskingMediaPeriod = mediaPeriod;
            if(!this.sourceRequested) {
                this.sourceRequested = true;
                prepareChildSource((Void)null, this.mediaSource);
            }
        }

        return mediaPeriod;
    }

    /**
     * Stores a start override on the parked period, clamped to lie inside its period; nothing is
     * stored if its uid is not found. Example: duration 10000000 and start 12000000 give 9999999,
     * and start 3000000 stays as it is. A duration of -9223372036854775807 skips the clamp, and a
     * duration of 0 clamps to 0.
     */
    @RequiresNonNull({"unpreparedMaskingMediaPeriod"})
    public final void adjustStartPosition(long startPositionUs) {
        MaskingMediaPeriod mediaPeriod = this.unpreparedMaskingMediaPeriod;
        int periodIndex = this.maskingTimeline.getIndexOfPeriod(mediaPeriod.id.periodUid);
        if(periodIndex != -1) {
            long periodDurationUs = this.maskingTimeline.getPeriod(periodIndex, this.period).durationUs;
            if(periodDurationUs != -9223372036854775807L && startPositionUs >= periodDurationUs) {
                startPositionUs = Math.max(0L, periodDurationUs - 1L);
            }

            mediaPeriod.preparePositionOverrideUs = startPositionUs;
        }
    }

    /**
     * Single-window, single-period placeholder built from the media item alone. The window is
     * flagged as a placeholder and several of its time fields are -9223372036854775807.
     */
    public static final class DummyTimeline extends Timeline {

        public final MediaItem2 placeholderMediaItem;

        public DummyTimeline(MediaItem2 placeholderMediaItem) {
            this.placeholderMediaItem = placeholderMediaItem;
        }

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Window2 fillWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
            window.set(Window2.placeholderWindowUid, this.placeholderMediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
            window.isPlaceholder = true;
            return window;
        }

        @Override
        public int getPeriodCount() {
            return 1;
        }

        @Override
        public Period fillPeriod(int periodIndex, Period period, boolean setIds) {
            // Ids are filled only when setIds is asked for, and the period uid is then always the
            // placeholder.
            period.set(setIds ? Integer.valueOf(0) : null, setIds ? MaskingTimeline.placeholderUid : null, 0, -9223372036854775807L, 0L, AdPlaybackState.NONE, true);
            return period;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            // Identity comparison: only the placeholder object itself maps to index 0.
            return uid == MaskingTimeline.placeholderUid ? 0 : -1;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            return MaskingTimeline.placeholderUid;
        }
    }

    public static final class MaskingTimeline extends ForwardingTimeline {
        /**
         * One object shared by every MaskingTimeline, so a placeholder id issued against one
         * instance still matches in the next.
         */
        public static final Object placeholderUid = new Object();
        /**
         * Real uids hidden behind the placeholders; null when nothing is recorded.
         */
        public final Object windowUid;
        public final Object periodUid;

        public MaskingTimeline(Timeline timeline, Object windowUid, Object periodUid) {
            super(timeline);
            this.windowUid = windowUid;
            this.periodUid = periodUid;
        }

        @Override
        public Window2 fillWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
            // Fills from the wrapped timeline, then swaps the recorded real window uid for the
            // placeholder.
            this.timeline.fillWindow(windowIndex, window, defaultPositionProjectionUs);
            if(ArrayIndexUtils.areEqual(window.uid, this.windowUid)) {
                window.uid = Window2.placeholderWindowUid;
            }

            return window;
        }

        @Override
        public Period fillPeriod(int periodIndex, Period period, boolean setIds) {
            this.timeline.fillPeriod(periodIndex, period, setIds);
            // The period uid is only swapped when ids were filled.
            if(ArrayIndexUtils.areEqual(period.uid, this.periodUid) && setIds) {
                period.uid = placeholderUid;
            }

            return period;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            Timeline inner = timeline;
            // A lookup by placeholder is redirected to the recorded real uid, the inverse of
            // getUidOfPeriod.
            if(placeholderUid.equals(uid) && this.periodUid != null) {
                uid = this.periodUid;
            }

            return inner.getIndexOfPeriod(uid);
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            Object uid = this.timeline.getUidOfPeriod(periodIndex);
            return ArrayIndexUtils.areEqual(uid, this.periodUid)?placeholderUid:uid;
        }
    }
}

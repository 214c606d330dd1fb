/*
 * Timeline with exactly one window and one period, built from one MediaItem2 and a duration. Both
 * count methods return 1, and index lookups go through range checks with bounds 0 and 1. The only
 * period uid is the shared unsetUid object. The window is filled with the item, isDynamic, the
 * optional live configuration and a default position equal to the duration.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SingleWindowTimeline extends Timeline {

    public static final Object unsetUid = new Object();
    public final long durationUs;
    public final long defaultPositionUs;
    public final boolean isDynamic;
    public final MediaItem2.Live liveConfiguration;
    public final MediaItem2 mediaItem;

    static {
        final MediaItem2.Clipping.Builder clippingBuilder = new MediaItem2.Clipping.Builder();
        final MediaItem2.Drm.Builder drmBuilder = new MediaItem2.Drm.Builder(null);
        final List streamKeys = Collections.EMPTY_LIST;
        final ImmutableList<Object> subtitles = ImmutableLists.EMPTY;
        final MediaItem2.Live.Builder liveBuilder = new MediaItem2.Live.Builder();
        final Uri uri = Uri.EMPTY;
        Preconditions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        if (uri != null) {
            final MediaItem2.Drm drm = drmBuilder.scheme != null ? new MediaItem2.Drm(drmBuilder, null) : null;
            final MediaItem2.Playback playback = new MediaItem2.Playback(uri, null, drm, null, streamKeys, null, subtitles, null, null);
        }
        final Object mediaId = MediaItem2.defaultMediaId;
        clippingBuilder.build();
        final MediaItem2.Live live = new MediaItem2.Live(liveBuilder, null);
        final MediaInfo metadata = MediaInfo.EMPTY;
    }

    public SingleWindowTimeline(final long durationUs, final boolean isDynamic,
            final boolean isPlaceholder, final boolean useLiveConfiguration,
            final Object tag, final MediaItem2 mediaItem) {
        super();
        MediaItem2.Live live;
        // The item's liveConfiguration is kept only when useLiveConfiguration is set; otherwise
        // the window gets null.
        if (useLiveConfiguration) {
            live = mediaItem.liveConfiguration;
        } else {
            live = null;
        }

        this.durationUs = durationUs;
        // The default position is the full duration, so a duration of 5_000_000 puts the default
        // position at 5_000_000.
        this.defaultPositionUs = durationUs;
        this.isDynamic = isDynamic;
        Objects.requireNonNull(mediaItem);
        this.mediaItem = mediaItem;
        this.liveConfiguration = live;
    }

    @Override
    public int j() {
        return 1;
    }

    @Override
    public int q() {
        return 1;
    }

    @Override
    public int c(@NonNull final Object uid) {
        // Only the shared unsetUid maps to index 0; any other uid, null included, gives -1.
        return unsetUid.equals(uid) ? 0 : -1;
    }

    @NonNull
    @Override
    public Period h(final int periodIndex, @NonNull final Period period, final boolean setIds) {
        Preconditions.checkIndexInRange(periodIndex, 0, 1);
        Object uid = null;
        // The period uid is set only when setIds is true and otherwise stays null; the period
        // length comes from durationUs.
        if (setIds) {
            uid = unsetUid;
        }
        final long periodDurationUs = this.durationUs;
        Objects.requireNonNull(period);

        period.i(null, uid, 0, periodDurationUs, 0L, AdPlaybackState.NONE, false);
        return period;
    }

    @NonNull
    @Override
    public Object n(final int periodIndex) {
        Preconditions.checkIndexInRange(periodIndex, 0, 1);
        return unsetUid;
    }

    @NonNull
    @Override
    public Window p(final int windowIndex, @NonNull final Window window, final long positionProjectionUs) {
        Preconditions.checkIndexInRange(windowIndex, 0, 1);
        // Each of the three long values -9223372036854775807 is Long.MIN_VALUE + 1; the default
        // position comes from defaultPositionUs.
        window.e(Window.r, mediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                isDynamic, false, liveConfiguration, 0L, this.defaultPositionUs, 0, 0, 0L);
        return window;
    }
}

/*
 * Value holder for a playback request: a start position in milliseconds, the TimeMedia item and
 * the local media file, with equality, hashing and text built from all three.
 */
package unnamed;

import com.netease.boo.model.server.timeTheme.TimeMedia;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class PlayingInfo {
    public final long beginPositionMs;

    public final TimeMedia timeMedia;

    public final File mediaFile;

    public PlayingInfo(long beginPositionMs, TimeMedia timeMedia, File mediaFile) {
        // Only mediaFile is checked here, but hashCode also dereferences timeMedia, so it needs a
        // non-null value.
        Intrinsics.checkNotNullParameter(mediaFile, "mediaFile");
        this.beginPositionMs = beginPositionMs;
        this.timeMedia = timeMedia;
        this.mediaFile = mediaFile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayingInfo)) {
            return false;
        }
        PlayingInfo playingInfo = (PlayingInfo) obj;
        if (this.beginPositionMs != playingInfo.beginPositionMs || !Intrinsics.areEqual(this.timeMedia, playingInfo.timeMedia) || !Intrinsics.areEqual(this.mediaFile, playingInfo.mediaFile)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long position = this.beginPositionMs;
        // Folds the long's high and low 32 bits together, as Long.hashCode does; position 1 gives
        // file hash + (media hash + 31) * 31.
        return this.mediaFile.hashCode() + ((this.timeMedia.hashCode() + (((int) (position ^ (position >>> 32))) * 31)) * 31);
    }

    @Override
    public String toString() {
        long position = this.beginPositionMs;
        return "PlayingInfo(beginPositionMs=" + position + ", timeMedia=" + ((Object) this.timeMedia) + ", mediaFile=" + this.mediaFile + ")";
    }
}

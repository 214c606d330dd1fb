/*
 * Value object for a successful theme cache. It holds the theme id, a map of cached files, the
 * ending video file and the background music file. All four must be non-null at construction, and
 * equals and hashCode compare them field by field.
 */
package unnamed;

import java.io.File;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeCacheSuccessEvent extends DefaultCtorBase {
    public final String themeId;
    public final Map<String, File> cacheFileMap;
    public final File endingVideoFile;
    public final File bgmFile;

    public ThemeCacheSuccessEvent(String str, Map<String, ? extends File> map, File file, File file2) {
        super();
        Intrinsics.checkNotNullParameter(str, "themeId");
        Intrinsics.checkNotNullParameter(map, "cacheFileMap");
        Intrinsics.checkNotNullParameter(file, "endingVideoFile");
        Intrinsics.checkNotNullParameter(file2, "bgmFile");
        this.themeId = str;
        // The cast only changes the generic type. The map passed in is stored as it is, so later
        // changes to it show in this event.
        this.cacheFileMap = (Map<String, File>) map;
        this.endingVideoFile = file;
        this.bgmFile = file2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeCacheSuccessEvent)) {
            return false;
        }
        ThemeCacheSuccessEvent themeCacheSuccessEvent = (ThemeCacheSuccessEvent) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.themeId, themeCacheSuccessEvent.themeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cacheFileMap, themeCacheSuccessEvent.cacheFileMap)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endingVideoFile, themeCacheSuccessEvent.endingVideoFile)) {
            return false;
        }
        return Intrinsics.areEqual(this.bgmFile, themeCacheSuccessEvent.bgmFile);
    }

    @Override
    public int hashCode() {
        // Example with field hashes t, m, e and b: the result is ((t*31+m)*31+e)*31+b, with int
        // overflow wrapping. Equal objects give equal results.
        return (((((this.themeId.hashCode() * 31) + this.cacheFileMap.hashCode()) * 31) + this.endingVideoFile.hashCode()) * 31) + this.bgmFile.hashCode();
    }

    @Override
    public String toString() {
        // The printed prefix is TimeThemeCacheSuccessEvent, so log searches must use that text.
        return "TimeThemeCacheSuccessEvent(themeId=" + this.themeId + ", cacheFileMap=" + this.cacheFileMap + ", endingVideoFile=" + this.endingVideoFile + ", bgmFile=" + this.bgmFile + ')';
    }
}

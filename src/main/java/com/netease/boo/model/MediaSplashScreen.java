/*
 * Holds one splash-screen media record read from JSON: a media id, a file URL, a pixel width and
 * height, two long time values, an optional list of integer lists under face_region, and a nested
 * ChildInfo for the child it belongs to. The @Json names on the constructor parameters map the
 * snake_case keys to these fields, and the adapters in this package call the constructors once
 * they have checked which values are present. Both classes are immutable value holders whose
 * equals, hashCode and toString cover every field, in declaration order.
 */
package com.netease.boo.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaSplashScreen {

    @JsonClass(generateAdapter = true)
    public static final class ChildInfo {

        public final String childId;

        public final String childName;

        public final long birthdayMicros;

        public final String albumType;

        /**
         * Stores its arguments without null checks. Instances built by
         * MediaSplashScreen_ChildInfoJsonAdapter always get three non-null strings, and hashCode
         * relies on that because it calls childId.hashCode() and albumType.hashCode() directly.
         */
        public ChildInfo(@Json(name = "child_id") String id, @Json(name = "child_name") String name, @Json(name = "birthday") long birthdayMicros, @Json(name = "album_type") String _albumType) {

            this.childId = id;
            this.childName = name;
            this.birthdayMicros = birthdayMicros;
            this.albumType = _albumType;
        }

        /**
         * Builds a new instance and leaves this one unchanged. The Kotlin checks throw if id, name
         * or _albumType is null; birthdayMicros is a primitive and needs no check.
         */
        public final ChildInfo copy(@Json(name = "child_id") String id, @Json(name = "child_name") String name, @Json(name = "birthday") long birthdayMicros, @Json(name = "album_type") String _albumType) {

            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(_albumType, "_albumType");
            return new ChildInfo(id, name, birthdayMicros, _albumType);
        }

        public boolean equals(Object other) {

            if (this == other) {
                return true;
            }
            if (!(other instanceof ChildInfo)) {
                return false;
            }
            ChildInfo childInfo = (ChildInfo) other;
            return Intrinsics.areEqual(this.childId, childInfo.childId) && Intrinsics.areEqual(this.childName, childInfo.childName) && this.birthdayMicros == childInfo.birthdayMicros && Intrinsics.areEqual(this.albumType, childInfo.albumType);
        }

        public int hashCode() {

            int hashCode = this.childId.hashCode() * 31;
            int hashCode2 = HashUtil.combineHash(this.childName, hashCode, 31);
            // Folds the long into an int the same way Long.hashCode does. For birthdayMicros
            // 0x100000002 the high word 1 is XORed into the low word 2, giving 3. The running hash
            // is multiplied by 31 before albumType's hash is added, so field order changes the
            // result.
            return this.albumType.hashCode() + (hashCode2 + ((int) (this.birthdayMicros ^ (this.birthdayMicros >>> 32)))) * 31;
        }

        public String toString() {

            return "ChildInfo(id=" + this.childId + ", name=" + this.childName + ", birthdayMicros=" + this.birthdayMicros + ", _albumType=" + this.albumType + ")";
        }
    }

    public final ChildInfo childInfo;

    /**
     * May be null, because the JSON adapter accepts a missing or null face_region while rejecting
     * null for every other key. equals and hashCode both handle the null.
     */
    public final List<List<Integer>> faceRegion;

    public final String fileUrl;

    public final String mediaId;

    public final int width;

    public final int height;

    public final long fileTimeLocalMicros;

    public final long timeTakenLocalMicros;

    public MediaSplashScreen(@Json(name = "child_info") ChildInfo childInfo, @Json(name = "face_region") List<? extends List<Integer>> faceRegion, @Json(name = "file_url") String fileUrl, @Json(name = "media_id") String mediaId, @Json(name = "width") int width, @Json(name = "height") int height, @Json(name = "file_time_local") long fileTimeLocalMicros, @Json(name = "shoot_time_local") long timeTakenLocalMicros) {

        this.childInfo = childInfo;
        // The unchecked cast only changes the generic type so the wildcard list can be stored. The
        // same list object is kept rather than copied, so changes made through the caller's
        // reference show up here.
        this.faceRegion = (List<List<Integer>>) (List) faceRegion;
        this.fileUrl = fileUrl;
        this.mediaId = mediaId;
        this.width = width;
        this.height = height;
        this.fileTimeLocalMicros = fileTimeLocalMicros;
        this.timeTakenLocalMicros = timeTakenLocalMicros;
    }

    public final MediaSplashScreen copy(@Json(name = "child_info") ChildInfo childInfo, @Json(name = "face_region") List<? extends List<Integer>> faceRegion, @Json(name = "file_url") String fileUrl, @Json(name = "media_id") String mediaId, @Json(name = "width") int width, @Json(name = "height") int height, @Json(name = "file_time_local") long fileTimeLocalMicros, @Json(name = "shoot_time_local") long timeTakenLocalMicros) {

        Intrinsics.checkNotNullParameter(childInfo, "childInfo");
        Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        return new MediaSplashScreen(childInfo, faceRegion, fileUrl, mediaId, width, height, fileTimeLocalMicros, timeTakenLocalMicros);
    }

    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaSplashScreen)) {
            return false;
        }
        MediaSplashScreen mediaSplashScreen = (MediaSplashScreen) other;
        return Intrinsics.areEqual(this.childInfo, mediaSplashScreen.childInfo) && Intrinsics.areEqual(this.faceRegion, mediaSplashScreen.faceRegion) && Intrinsics.areEqual(this.fileUrl, mediaSplashScreen.fileUrl) && Intrinsics.areEqual(this.mediaId, mediaSplashScreen.mediaId) && this.width == mediaSplashScreen.width && this.height == mediaSplashScreen.height && this.fileTimeLocalMicros == mediaSplashScreen.fileTimeLocalMicros && this.timeTakenLocalMicros == mediaSplashScreen.timeTakenLocalMicros;
    }

    public int hashCode() {

        // childInfo must be non-null here. A null faceRegion contributes 0, so it hashes the same
        // as a list whose hashCode is 0.
        int hashCode = this.childInfo.hashCode() * 31;
        List<List<Integer>> list = this.faceRegion;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        int hashCode3 = HashUtil.combineHash(this.fileUrl, hashCode2, 31);
        int hashCode4 = ((HashUtil.combineHash(this.mediaId, hashCode3, 31) + this.width) * 31 + this.height) * 31;
        // Both long time values are folded to int (high 32 bits XOR low 32 bits) before mixing.
        // The last one is added without a further multiply by 31.
        return (hashCode4 + ((int) (this.fileTimeLocalMicros ^ (this.fileTimeLocalMicros >>> 32)))) * 31 + ((int) (this.timeTakenLocalMicros ^ (this.timeTakenLocalMicros >>> 32)));
    }

    public String toString() {

        return "MediaSplashScreen(childInfo=" + this.childInfo + ", faceRegion=" + this.faceRegion + ", fileUrl=" + this.fileUrl + ", mediaId=" + this.mediaId + ", width=" + this.width + ", height=" + this.height + ", fileTimeLocalMicros=" + this.fileTimeLocalMicros + ", timeTakenLocalMicros=" + this.timeTakenLocalMicros + ")";
    }
}

/*
 * Request body describing one uploaded media file, with 23 properties sent under snake_case JSON
 * keys given on the constructor. toMedia turns an instance into a local Media. It reads the
 * current child from ChildrenRepository and the current user from AppPreferences, so both must be
 * set up before it is called. equals compares all 23 fields and hashCode mixes all of them, so two
 * instances are equal only when every field matches. toString lists the fields, but some are
 * printed under labels that differ from their field names.
 */
package com.netease.boo.network.requestBody;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.model.PhotoStatus;
import com.netease.boo.model.User;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.ChildrenRepository;
import unnamed.HashUtil;
import unnamed.StringBuilderUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

@JsonClass(generateAdapter = true)
public final class MediaUploaded {

    /**
     * Sent as child_ids. toMedia calls contains on it and hashCode calls hashCode on it, so it
     * must be non-null.
     */
    public final List<String> childIds;

    /**
     * Sent under the key client_media_id, not under a name that matches the field.
     */
    public final String mediaHash;

    public final String url;

    public final String mimeType;

    /**
     * fileSize is kept as sent and is also passed on to Media. originFileSize is serialized but
     * not used by toMedia.
     */
    public final long fileSize;

    public final long originFileSize;

    public final int width;

    public final int height;

    public final String geoInfo;

    public final String description;

    public final String fileName;

    public final long shootTime;

    public final long shootTimeLocal;

    public final long fileTime;

    public final long fileTimeLocal;

    public final long fileDuration;

    public final String videoCoverUrl;

    /**
     * Sent as meta. hashCode calls hashCode on it directly, so it must be non-null.
     */
    public final Map<String, String> otherMeta;

    /**
     * An int sent under is_compressed. Its meaning beyond that is not interpreted in this class.
     */
    public final int compressed;

    public final String batchId;

    public final String privacy;

    public final List<String> uidsCanSee;

    /**
     * hashCode uses it directly and toMedia copies it, so it must be non-null.
     */
    public final List<String> tags;

    public MediaUploaded(@Json(name = "child_ids") List<String> childIds,
                         @Json(name = "client_media_id") String mediaHash,
                         @Json(name = "file_url") String url,
                         @Json(name = "file_type") String mimeType,
                         @Json(name = "file_size") long fileSize,
                         @Json(name = "origin_file_size") long originFileSize,
                         @Json(name = "width") int width,
                         @Json(name = "height") int height,
                         @Json(name = "geo_info") String geoInfo,
                         @Json(name = "media_desc") String description,
                         @Json(name = "file_name") String fileName,
                         @Json(name = "shoot_time") long shootTime,
                         @Json(name = "shoot_time_local") long shootTimeLocal,
                         @Json(name = "file_time") long fileTime,
                         @Json(name = "file_time_local") long fileTimeLocal,
                         @Json(name = "file_duration") long fileDuration,
                         @Json(name = "cover_url") String videoCoverUrl,
                         @Json(name = "meta") Map<String, String> otherMeta,
                         @Json(name = "is_compressed") int compressed,
                         @Json(name = "batch_id") String batchId,
                         @Json(name = "privacy") String privacy,
                         @Json(name = "uids_can_see") List<String> uidsCanSee,
                         @Json(name = "tags") List<String> tags) {
        this.childIds = childIds;
        this.mediaHash = mediaHash;
        this.url = url;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
        this.originFileSize = originFileSize;
        this.width = width;
        this.height = height;
        this.geoInfo = geoInfo;
        this.description = description;
        this.fileName = fileName;
        this.shootTime = shootTime;
        this.shootTimeLocal = shootTimeLocal;
        this.fileTime = fileTime;
        this.fileTimeLocal = fileTimeLocal;
        this.fileDuration = fileDuration;
        this.videoCoverUrl = videoCoverUrl;
        this.otherMeta = otherMeta;
        this.compressed = compressed;
        this.batchId = batchId;
        this.privacy = privacy;
        this.uidsCanSee = uidsCanSee;
        this.tags = tags;
    }

    public final Media toMedia(String id, PhotoStatus photoStatus) {
        String childId;
        // The child id is chosen in steps. If the current child's id is one of childIds, it is
        // used. Otherwise the first entry of childIds is used. If there is no current child, its
        // id is null, or childIds is empty, the result is "-1". Example: current "c2" with
        // childIds ["c1","c3"] gives "c1"; with [] it gives "-1".
        Child child = ChildrenRepository.INSTANCE.getCurrentChild();
        if (child != null) {
            childId = child.getId();
            if (childId != null) {
                // Fall back to the first child when the current one is not among the uploaded ones
                if (!this.childIds.contains(childId)) {
                    childId = CollectionsKt.getOrNull(this.childIds, 0);
                }
                if (childId == null) {
                    childId = "-1";
                }
            } else {
                childId = "-1";
            }
        } else {
            childId = "-1";
        }
        String str = childId;
        String str2 = this.mediaHash;
        String str3 = this.batchId;
        long j = this.fileDuration;
        long j2 = this.fileSize;
        long j3 = this.fileTime;
        long j4 = this.fileTimeLocal;
        String str4 = this.mimeType;
        String str5 = this.url;
        String str6 = this.geoInfo;
        int i = this.height;
        int i2 = this.width;
        String str7 = this.description;
        long j5 = this.shootTime;
        long j6 = this.shootTimeLocal;
        // A whole number of seconds: integer division drops the millisecond remainder, so 12345 ms
        // becomes 12.
        long currentTimeMillis = System.currentTimeMillis() / 1000;

        AppPreferences appPreferences = AppPreferences.INSTANCE;
        User user = appPreferences.getUser2();
        // checkNotNull throws if no user is stored. getUser2 is called twice, and each result is
        // checked on its own.
        Intrinsics.checkNotNull(user);
        String str8 = user.getId();
        User user2 = appPreferences.getUser2();
        Intrinsics.checkNotNull(user2);
        // The current user's id fills two parameters, and each is followed by the same fixed
        // string literal. fileName, originFileSize, otherMeta and compressed are not passed on.
        // The two ArrayLists start empty. Tags are passed as a new mutable copy, so changes made
        // through the Media do not reach this.tags.
        return new Media(id, str, this.childIds, str2, str3, j, j2, j3, j4, str4, str5, this.videoCoverUrl, str6, null, null, i, i2, str7, j5, j6, currentTimeMillis, str8, "我", user2.getId(), "我", null, photoStatus, new ArrayList(), new ArrayList(), this.privacy, this.uidsCanSee, null, CollectionsKt.toMutableList(this.tags));
    }

    public final MediaUploaded copy(@Json(name = "child_ids") List<String> childIds,
                                    @Json(name = "client_media_id") String mediaHash,
                                    @Json(name = "file_url") String url,
                                    @Json(name = "file_type") String mimeType,
                                    @Json(name = "file_size") long fileSize,
                                    @Json(name = "origin_file_size") long originFileSize,
                                    @Json(name = "width") int width,
                                    @Json(name = "height") int height,
                                    @Json(name = "geo_info") String geoInfo,
                                    @Json(name = "media_desc") String description,
                                    @Json(name = "file_name") String fileName,
                                    @Json(name = "shoot_time") long shootTime,
                                    @Json(name = "shoot_time_local") long shootTimeLocal,
                                    @Json(name = "file_time") long fileTime,
                                    @Json(name = "file_time_local") long fileTimeLocal,
                                    @Json(name = "file_duration") long fileDuration,
                                    @Json(name = "cover_url") String videoCoverUrl,
                                    @Json(name = "meta") Map<String, String> otherMeta,
                                    @Json(name = "is_compressed") int compressed,
                                    @Json(name = "batch_id") String batchId,
                                    @Json(name = "privacy") String privacy,
                                    @Json(name = "uids_can_see") List<String> uidsCanSee,
                                    @Json(name = "tags") List<String> tags) {
        return new MediaUploaded(childIds, mediaHash, url, mimeType, fileSize, originFileSize, width, height, geoInfo, description, fileName, shootTime, shootTimeLocal, fileTime, fileTimeLocal, fileDuration, videoCoverUrl, otherMeta, compressed, batchId, privacy, uidsCanSee, tags);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaUploaded)) {
            return false;
        }
        MediaUploaded mediaUploaded = (MediaUploaded) other;
        // Object fields are compared with areEqual, which treats two nulls as equal. Numeric
        // fields are compared by value. The method returns false at the first field that differs.
        if (!Intrinsics.areEqual(this.childIds, mediaUploaded.childIds) ||
                !Intrinsics.areEqual(this.mediaHash, mediaUploaded.mediaHash) ||
                !Intrinsics.areEqual(this.url, mediaUploaded.url) ||
                !Intrinsics.areEqual(this.mimeType, mediaUploaded.mimeType) ||
                this.fileSize != mediaUploaded.fileSize || this.originFileSize != mediaUploaded.originFileSize ||
                this.width != mediaUploaded.width || this.height != mediaUploaded.height ||
                !Intrinsics.areEqual(this.geoInfo, mediaUploaded.geoInfo) ||
                !Intrinsics.areEqual(this.description, mediaUploaded.description) ||
                !Intrinsics.areEqual(this.fileName, mediaUploaded.fileName) || this.shootTime != mediaUploaded.shootTime || this.shootTimeLocal != mediaUploaded.shootTimeLocal || this.fileTime != mediaUploaded.fileTime || this.fileTimeLocal != mediaUploaded.fileTimeLocal || this.fileDuration != mediaUploaded.fileDuration ||
                !Intrinsics.areEqual(this.videoCoverUrl, mediaUploaded.videoCoverUrl) ||
                !Intrinsics.areEqual(this.otherMeta, mediaUploaded.otherMeta) || this.compressed != mediaUploaded.compressed ||
                !Intrinsics.areEqual(this.batchId, mediaUploaded.batchId) ||
                !Intrinsics.areEqual(this.privacy, mediaUploaded.privacy) ||
                !Intrinsics.areEqual(this.uidsCanSee, mediaUploaded.uidsCanSee) ||
                !Intrinsics.areEqual(this.tags, mediaUploaded.tags)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field, in
        // declaration order. Swapping field order therefore changes every hash.
        int hashCode = this.childIds.hashCode();
        int combineHash = HashUtil.combineHash(this.mediaHash, hashCode * 31, 31);

        int combineHash2 = HashUtil.combineHash(this.mimeType, HashUtil.combineHash(this.url, combineHash, 31), 31);
        long j = this.fileSize;
        long j2 = this.originFileSize;
        // Each long is folded into an int as high half XOR low half. For example, fileSize
        // 0x100000002 gives 1 ^ 0x100000002, and its low 32 bits are 3.
        int i = ((((combineHash2 + ((int) ((j >>> 32) ^ j))) * 31 + ((int) ((j2 >>> 32) ^ j2))) * 31 + this.width) * 31 + this.height) * 31;
        String str = this.geoInfo;
        // geoInfo and fileName count as 0 when null, so only these two of the inline string terms
        // are null-safe here. The other strings go through combineHash.
        int hashCode2 = (i + (str == null ? 0 : str.hashCode())) * 31;
        int combineHash3 = HashUtil.combineHash(this.description, hashCode2, 31);
        String str2 = this.fileName;
        int hashCode3 = (combineHash3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        long j3 = this.shootTime;
        long j4 = this.shootTimeLocal;
        long j5 = this.fileTime;
        long j6 = this.fileTimeLocal;
        long j7 = this.fileDuration;
        int combineHash4 = HashUtil.combineHash(this.videoCoverUrl, (((((hashCode3 + ((int) ((j3 >>> 32) ^ j3))) * 31 + ((int) ((j4 >>> 32) ^ j4))) * 31 + ((int) ((j5 >>> 32) ^ j5))) * 31 + ((int) ((j6 >>> 32) ^ j6))) * 31 + ((int) ((j7 >>> 32) ^ j7))) * 31, 31);
        // hashCode is called directly on otherMeta here and on tags below, so a null in either
        // would throw.
        int i2 = ((this.otherMeta.hashCode() + combineHash4) * 31 + this.compressed) * 31;
        return this.tags.hashCode() + HashUtil.combineHash(this.uidsCanSee, HashUtil.combineHash(this.privacy, HashUtil.combineHash(this.batchId, i2, 31), 31), 31);
    }

    public String toString() {
        List<String> childIds2 = this.childIds;
        String mediaHash2 = this.mediaHash;
        String url2 = this.url;
        String mimeType2 = this.mimeType;
        long fileSize2 = this.fileSize;
        long originFileSize2 = this.originFileSize;
        int width2 = this.width;
        int height2 = this.height;
        String geoInfo2 = this.geoInfo;
        String description2 = this.description;
        String fileName2 = this.fileName;

        long shootTime2 = this.shootTime;
        long shootTimeLocal2 = this.shootTimeLocal;
        long fileTime2 = this.fileTime;

        long fileTimeLocal2 = this.fileTimeLocal;

        long fileDuration2 = this.fileDuration;
        String videoCoverUrl2 = this.videoCoverUrl;
        Map<String, String> otherMeta2 = this.otherMeta;
        int compressed2 = this.compressed;
        String batchId2 = this.batchId;
        String privacy2 = this.privacy;
        List<String> uidsCanSee2 = this.uidsCanSee;
        List<String> tags2 = this.tags;
        StringBuilder sb = new StringBuilder();
        sb.append("MediaUploaded(childIds=");
        sb.append(childIds2);
        sb.append(", mediaHash=");
        sb.append(mediaHash2);
        sb.append(", url=");
        // Some labels differ from field names: fileSize prints under size and originFileSize under
        // originalFileSize.
        StringBuilderUtil.appendParts(sb, url2, ", mimeType=", mimeType2, ", size=");
        sb.append(fileSize2);
        StringBuilderUtil.appendParts(sb, ", originalFileSize=", originFileSize2, ", width=");
        StringBuilderUtil.appendParts(sb, width2, ", height=", height2, ", geoInfo=");
        StringBuilderUtil.appendParts(sb, geoInfo2, ", description=", description2, ", fileName=");
        sb.append(fileName2);
        // shootTime is printed under timeTakenMicros. Searching log output by field name will not
        // find it.
        sb.append(", timeTakenMicros=");
        sb.append(shootTime2);
        StringBuilderUtil.appendParts(sb, ", timeTakenLocalMicros=", shootTimeLocal2, ", fileTimeMicros=");
        sb.append(fileTime2);
        StringBuilderUtil.appendParts(sb, ", fileTimeLocalMicros=", fileTimeLocal2, ", videoDurationMillis=");
        sb.append(fileDuration2);
        sb.append(", videoCoverUrl=");
        sb.append(videoCoverUrl2);
        sb.append(", otherMeta=");
        sb.append(otherMeta2);
        sb.append(", compressed=");
        sb.append(compressed2);
        StringBuilderUtil.appendParts(sb, ", batchId=", batchId2, ", privacy=", privacy2);

        sb.append(", uidsCanSee=");
        sb.append(uidsCanSee2);
        sb.append(", tags=");
        sb.append(tags2);
        sb.append(")");
        return sb.toString();
    }
}

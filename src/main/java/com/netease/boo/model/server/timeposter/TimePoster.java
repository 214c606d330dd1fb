/*
 * Holds one time poster from the server: its id and cursor, child ids, media entries, description,
 * type, title, template id and optional extra info, plus a style derived from the type. The
 * constructor maps snake_case JSON keys through its Json annotations, rejects null for every
 * argument except extraInfo, and computes style from type. copy and copyWithDefaults build new
 * posters through that same constructor, so style always follows the type passed in. equals,
 * hashCode and toString cover the nine constructor values but not style, which type determines.
 */
package com.netease.boo.model.server.timeposter;

import unnamed.StringBuilderUtil;

import com.netease.boo.network.api.TimePosterType;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Map;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(
        generateAdapter = true
)
public final class TimePoster {
    public final String id;
    public final String cursor;
    public final List<String> childIds;
    /**
     * Filled from the media_ids key; each entry pairs a child id with a media id.
     */
    public final List<MediaInfo> mediaInfoList;
    public final String desc;
    public final String type;
    public final String title;
    public final String templateId;
    /**
     * This is the only reference field not checked for null in the constructor, so it may be null;
     * equals, hashCode and toString all accept that.
     */
    public final Map<String, String> extraInfo;
    /**
     * Not a constructor argument and not part of equals or hashCode; it is recomputed from type on
     * every construction.
     */
    public final TimePosterType style;

    public TimePoster(@Json(name = "id") String id, @Json(name = "cursor") String cursor, @Json(name = "child_ids") List<String> childIds, @Json(name = "media_ids") List<MediaInfo> mediaInfoList, @Json(name = "poster_desc") String desc, @Json(name = "poster_type") String type, @Json(name = "title") String title, @Json(name = "tmp_id") String templateId, @Json(name = "extra_info") Map<String, String> extraInfo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(mediaInfoList, "mediaInfoList");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        this.id = id;
        this.cursor = cursor;
        this.childIds = (List) childIds;
        this.mediaInfoList = mediaInfoList;
        this.desc = desc;
        this.type = type;
        this.title = title;
        this.templateId = templateId;
        this.extraInfo = extraInfo;
        // The type field must already be assigned at this point, because the test below reads
        // this.type rather than the parameter.
        TimePosterType posterType;
        // Only the exact string monthly_9_square selects the monthly style; any other value, even
        // one differing only in letter case, gives the contrastive style.
        if (Intrinsics.areEqual(this.type, "monthly_9_square")) {
            posterType = TimePosterType.TIME_MONTHLY_POSTER;
        } else {
            posterType = TimePosterType.TIME_CONTRASTIVE_POSTER;
        }

        this.style = posterType;
    }

    // Copies the poster; a set bit in mask keeps the poster's own value for that field.
    public static TimePoster copyWithDefaults(TimePoster poster, String id, String cursor, List childIds, List mediaInfoList, String desc, String type, String title, String templateId, Map extraInfo, int mask) {
        // Bits run in constructor order, from 1 for id to 0x100 for extraInfo. 0x1FF keeps
        // everything. 0x1F7 keeps all but mediaInfoList, which then comes from the argument. With
        // 0x100 clear, extraInfo comes from the argument.
        return poster.copy((mask & 1) != 0 ? poster.id : id, (mask & 2) != 0 ? poster.cursor : cursor, (mask & 4) != 0 ? poster.childIds : childIds, (mask & 8) != 0 ? poster.mediaInfoList : mediaInfoList, (mask & 0x10) != 0 ? poster.desc : desc, (mask & 0x20) != 0 ? poster.type : type, (mask & 0x40) != 0 ? poster.title : title, (mask & 0x80) != 0 ? poster.templateId : templateId, (mask & 0x100) != 0 ? poster.extraInfo : extraInfo);
    }

    /**
     * Passes everything to the constructor, so the same null checks run again there and style is
     * recomputed from the new type; changing type through copy can therefore change style.
     */
    public final TimePoster copy(@Json(name = "id") String id, @Json(name = "cursor") String cursor, @Json(name = "child_ids") List<String> childIds, @Json(name = "media_ids") List<MediaInfo> mediaInfoList, @Json(name = "poster_desc") String desc, @Json(name = "poster_type") String type, @Json(name = "title") String title, @Json(name = "tmp_id") String templateId, @Json(name = "extra_info") Map<String, String> extraInfo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(mediaInfoList, "mediaInfoList");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        return new TimePoster(id, cursor, childIds, mediaInfoList, desc, type, title, templateId, extraInfo);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the nine constructor values in order and returns at the first difference; style
        // needs no comparison, since equal types give equal styles.
        if (this == o) {
            return true;
        } else if (!(o instanceof TimePoster)) {
            return false;
        } else {
            TimePoster poster = (TimePoster)o;
            if (!Intrinsics.areEqual(this.id, poster.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cursor, poster.cursor)) {
                return false;
            } else if (!Intrinsics.areEqual(this.childIds, poster.childIds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaInfoList, poster.mediaInfoList)) {
                return false;
            } else if (!Intrinsics.areEqual(this.desc, poster.desc)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, poster.type)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, poster.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.templateId, poster.templateId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.extraInfo, poster.extraInfo);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same nine values as equals, with 31 as the multiplier at each step; wrapping on
        // int overflow is expected.
        int result = this.id.hashCode() * 31;
        result = HashUtil.combineHash(this.cursor, result, 31);
        result = HashUtil.combineHash(this.childIds, result, 31);
        result = HashUtil.combineHash(this.mediaInfoList, result, 31);
        result = HashUtil.combineHash(this.desc, result, 31);
        result = HashUtil.combineHash(this.type, result, 31);
        result = HashUtil.combineHash(this.title, result, 31);
        result = HashUtil.combineHash(this.templateId, result, 31);
        Map<String, String> extra = this.extraInfo;
        // Only extraInfo is tested for null here, since the constructor rejects null for all the
        // other fields.
        return result + (extra == null ? 0 : extra.hashCode());
    }

    @Override
    public String toString() {
        String id = this.id;
        String cursor = this.cursor;
        List<String> childIds = this.childIds;
        List<MediaInfo> mediaInfoList = this.mediaInfoList;
        String desc = this.desc;
        String type = this.type;
        String title = this.title;
        String templateId = this.templateId;
        Map<String, String> extraInfo = this.extraInfo;
        // Produces text such as TimePoster(id=..., cursor=..., ...) with fields in constructor
        // order; a null extraInfo prints as null.
        StringBuilder builder = StringConcatenator.concatenate("TimePoster(id=", id, ", cursor=", cursor, ", childIds=");
        builder.append(childIds);
        builder.append(", mediaInfoList=");
        builder.append(mediaInfoList);
        builder.append(", desc=");
        StringBuilderUtil.appendParts(builder, desc, ", type=", type, ", title=");
        StringBuilderUtil.appendParts(builder, title, ", templateId=", templateId, ", extraInfo=");
        return builder.append(extraInfo).append(")").toString();
    }

    /**
     * A nested value type for one entry of media_ids; the annotation asks Moshi to generate its
     * adapter, as it does for TimePoster.
     */
    @JsonClass(
            generateAdapter = true
    )
    public static final class MediaInfo {
        /**
         * Filled from the child_id and media_id keys; neither may be null.
         */
        public final String childId;
        public final String mediaId;

        /**
         * Both values are rejected when null, which lets hashCode call their hashCode without
         * further checks.
         */
        public MediaInfo(@Json(name = "child_id") String childId, @Json(name = "media_id") String mediaId) {
            Intrinsics.checkNotNullParameter(childId, "childId");
            Intrinsics.checkNotNullParameter(mediaId, "mediaId");
            this.childId = childId;
            this.mediaId = mediaId;
        }

        /**
         * Has no default arguments, so both values are always passed.
         */
        public final MediaInfo copy(@Json(name = "child_id") String childId, @Json(name = "media_id") String mediaId) {
            Intrinsics.checkNotNullParameter(childId, "childId");
            Intrinsics.checkNotNullParameter(mediaId, "mediaId");
            return new MediaInfo(childId, mediaId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof MediaInfo)) {
                return false;
            } else {
                MediaInfo info = (MediaInfo)o;
                if (!Intrinsics.areEqual(this.childId, info.childId)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.mediaId, info.mediaId);
                }
            }
        }

        @Override
        public int hashCode() {
            // Multiplies childId's hash by 31 and adds mediaId's hash, wrapping on overflow; it
            // uses exactly the fields that equals compares.
            return this.childId.hashCode() * 31 + this.mediaId.hashCode();
        }

        @Override
        public String toString() {
            // Yields text of the form MediaInfo(childId=..., mediaId=...).
            return StringConcatenator.concatenate("MediaInfo(childId=", this.childId, ", mediaId=", this.mediaId, ")").toString();
        }
    }
}

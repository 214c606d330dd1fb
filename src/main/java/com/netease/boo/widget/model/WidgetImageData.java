/*
 * Immutable record for one widget image entry, holding six required strings for the baby and the
 * image, a nullable list of integer lists for face regions and a nullable description. Each field
 * maps to a snake_case JSON name. The constructor and copy reject null for the six required
 * strings. equals, hashCode and toString use all eight fields and allow the two nullable ones to
 * be null.
 */
package com.netease.boo.widget.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class WidgetImageData {
    public final String babyId;
    public final String babyName;
    public final String babyAge;
    public final String imageId;
    public final String imageUrl;
    public final String imageToken;
    /**
     * Each inner list holds integers; null when the JSON carried no face region.
     */
    public final List<List<Integer>> faceRegion;
    public final String imageDesc;

    /**
     * Throws on a null in the first six arguments, naming the parameter; faceRegion and imageDesc
     * may be null.
     */
    public WidgetImageData(
            @Json(name = "baby_id") String babyId,
            @Json(name = "baby_name") String babyName,
            @Json(name = "baby_age") String babyAge,
            @Json(name = "image_id") String imageId,
            @Json(name = "image_url") String imageUrl,
            @Json(name = "image_token") String imageToken,
            @Json(name = "face_region") List<? extends List<Integer>> faceRegion,
            @Json(name = "image_desc") String imageDesc) {
        super();
        Intrinsics.checkNotNullParameter(babyId, "babyId");
        Intrinsics.checkNotNullParameter(babyName, "babyName");
        Intrinsics.checkNotNullParameter(babyAge, "babyAge");
        Intrinsics.checkNotNullParameter(imageId, "imageId");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(imageToken, "imageToken");
        this.babyId = babyId;
        this.babyName = babyName;
        this.babyAge = babyAge;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.imageToken = imageToken;
        // Casting through the raw List lets a list of any List<Integer> subtype be stored as
        // List<List<Integer>>; the caller's list is kept, not copied.
        this.faceRegion = (List<List<Integer>>) (List) faceRegion;
        this.imageDesc = imageDesc;
    }

    /**
     * Applies the same null checks as the constructor and needs every argument, so nothing is
     * taken from this instance.
     */
    public final WidgetImageData copy(
            @Json(name = "baby_id") String babyId,
            @Json(name = "baby_name") String babyName,
            @Json(name = "baby_age") String babyAge,
            @Json(name = "image_id") String imageId,
            @Json(name = "image_url") String imageUrl,
            @Json(name = "image_token") String imageToken,
            @Json(name = "face_region") List<? extends List<Integer>> faceRegion,
            @Json(name = "image_desc") String imageDesc) {
        Intrinsics.checkNotNullParameter(babyId, "babyId");
        Intrinsics.checkNotNullParameter(babyName, "babyName");
        Intrinsics.checkNotNullParameter(babyAge, "babyAge");
        Intrinsics.checkNotNullParameter(imageId, "imageId");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(imageToken, "imageToken");
        return new WidgetImageData(babyId, babyName, babyAge, imageId, imageUrl, imageToken, faceRegion, imageDesc);
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (!(other instanceof WidgetImageData)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.babyId, ((WidgetImageData) other).babyId)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.babyName, ((WidgetImageData) other).babyName)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.babyAge, ((WidgetImageData) other).babyAge)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.imageId, ((WidgetImageData) other).imageId)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.imageUrl, ((WidgetImageData) other).imageUrl)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.imageToken, ((WidgetImageData) other).imageToken)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.faceRegion, ((WidgetImageData) other).faceRegion)) {
            result = false;
        } else if (!Intrinsics.areEqual(this.imageDesc, ((WidgetImageData) other).imageDesc)) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // "31 * +a + b" is 31 * a + b; each later field multiplies the running hash by 31 before
        // adding its own.
        int combineHash = 31 * + this.babyId.hashCode() + this.babyName.hashCode();
        combineHash = 31 * combineHash + this.babyAge.hashCode();
        combineHash = 31 * combineHash + this.imageId.hashCode();
        combineHash = 31 * combineHash + this.imageUrl.hashCode();
        combineHash = 31 * combineHash + this.imageToken.hashCode();
        // Nullable fields add 0 when null, so hashCode never dereferences them; the six required
        // ones are non-null by construction.
        combineHash = 31 * combineHash + (this.faceRegion == null ? 0 : this.faceRegion.hashCode());
        return 31 * combineHash + (this.imageDesc == null ? 0 : this.imageDesc.hashCode());
    }

    @Override
    public String toString() {
        // Prints all eight fields, so a null faceRegion or imageDesc appears as "null".
        return "WidgetImageData(" + "babyId=" + this.babyId + ", " + "babyName=" + this.babyName + ", " + "babyAge=" + this.babyAge + ", " + "imageId=" + this.imageId + ", " + "imageUrl=" + this.imageUrl + ", " + "imageToken=" + this.imageToken + ", " + "faceRegion=" + this.faceRegion + ", " + "imageDesc=" + this.imageDesc + ')';
    }
}

/*
 * Holds one floating-window record read from JSON in seven public final fields, each set once by
 * the constructor. Five fields are required and non-null, and two, clientCanClose and
 * reshowDuration, may be null. copy builds a new instance from the arguments it is given and
 * leaves this one unchanged. equals, hashCode and toString all go over the same seven fields in
 * declaration order, so two instances are equal exactly when every field matches. The @Json names
 * on the parameters bind each field to a JSON key, and the adapter in this package reads and
 * writes those same keys.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashUtil;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class ActivityFloatingWindow {
    /**
     * Holds the value of the JSON key pop_id, not a key called type, and toString prints it as
     * type=.
     */
    public final String type;
    /**
     * Set from the constructor parameter id, which maps to the key activity_id; toString labels it
     * id= rather than activityId=.
     */
    public final String activityId;
    public final String imageUrl;
    public final List<Integer> picSize;
    public final String action;
    /**
     * Nullable. A JSON null and an absent key both leave it null, and hashCode then counts it as
     * 0.
     */
    public final Boolean clientCanClose;
    public final Long reshowDuration;

    public ActivityFloatingWindow(
            @Json(name = "pop_id") String type,
            @Json(name = "activity_id") String id,
            @Json(name = "image_url") String imageUrl,
            @Json(name = "pic_size") List<Integer> picSize,
            @Json(name = "action") String action,
            @Json(name = "client_can_close") Boolean clientCanClose,
            @Json(name = "reshow_duration") Long reshowDuration
    ) {
        // All checks run before any field is assigned, so a null required argument throws before
        // the object can be used. The two nullable parameters are deliberately not checked.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(picSize, "picSize");
        Intrinsics.checkNotNullParameter(action, "action");
        this.type = type;
        this.activityId = id;
        this.imageUrl = imageUrl;
        this.picSize = picSize;
        this.action = action;
        this.clientCanClose = clientCanClose;
        this.reshowDuration = reshowDuration;
    }

    /**
     * Every argument must be passed and none has a default. To copy with one change, pass the
     * other six current field values unchanged.
     */
    public final ActivityFloatingWindow copy(
            @Json(name = "pop_id") String type,
            @Json(name = "activity_id") String id,
            @Json(name = "image_url") String imageUrl,
            @Json(name = "pic_size") List<Integer> picSize,
            @Json(name = "action") String action,
            @Json(name = "client_can_close") Boolean clientCanClose,
            @Json(name = "reshow_duration") Long reshowDuration
    ) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(picSize, "picSize");
        Intrinsics.checkNotNullParameter(action, "action");

        return new com.netease.boo.model.server.timeTheme.ActivityFloatingWindow(
                type, id, imageUrl, picSize, action, clientCanClose, reshowDuration
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.netease.boo.model.server.timeTheme.ActivityFloatingWindow)) return false;
        com.netease.boo.model.server.timeTheme.ActivityFloatingWindow activityFloatingWindow = (com.netease.boo.model.server.timeTheme.ActivityFloatingWindow) other;
        // Intrinsics.areEqual treats two nulls as equal, which matters for the two nullable
        // fields. picSize is compared under the List contract, element by element and in order, so
        // [1, 2] and [2, 1] differ.
        return (Intrinsics.areEqual(this.type, activityFloatingWindow.type)) && (Intrinsics.areEqual(this.activityId, activityFloatingWindow.activityId)) && (Intrinsics.areEqual(this.imageUrl, activityFloatingWindow.imageUrl)) && (Intrinsics.areEqual(this.picSize, activityFloatingWindow.picSize)) && (Intrinsics.areEqual(this.action, activityFloatingWindow.action)) && (Intrinsics.areEqual(this.clientCanClose, activityFloatingWindow.clientCanClose)) && (Intrinsics.areEqual(this.reshowDuration, activityFloatingWindow.reshowDuration));
    }

    @Override
    public int hashCode() {
        // Builds a rolling hash in field order, with 31 passed to HashUtil.combineHash for the
        // middle four fields. Only the last two steps are written out here. For example, if result
        // is 10 here, clientCanClose is true (Boolean hash 1231) and reshowDuration is 5000L (Long
        // hash 5000), then the next line gives (10+1231)*31 = 38471 and the method returns 43471.
        // Reordering these steps changes every hash.
        int result = this.type.hashCode() * 31;

        result = HashUtil.combineHash(this.activityId, result, 31);
        result = HashUtil.combineHash(this.imageUrl, result, 31);
        result = HashUtil.combineHash(this.picSize, result, 31);
        result = HashUtil.combineHash(this.action, result, 31);
        result = (result + (this.clientCanClose == null ? 0 : this.clientCanClose.hashCode())) * 31;
        return result + (this.reshowDuration == null ? 0 : this.reshowDuration.hashCode());
    }

    @Override
    public String toString() {
        String type = this.type;
        String id = this.activityId;
        String imageUrl = this.imageUrl;
        List picSize = this.picSize;
        String action = this.action;
        Boolean clientCanClose = this.clientCanClose;
        Long reshowDuration = this.reshowDuration;
        // Produces text such as ActivityFloatingWindow(type=p, id=a, imageUrl=u, picSize=[1, 2],
        // action=x, clientCanClose=null, reshowDuration=null), with nulls printed as null.
        return StringConcatenator.concatenate(
                "ActivityFloatingWindow(type=",
                type,
                ", id=",
                id,
                ", imageUrl="
                ).append(imageUrl)
                .append(", picSize=")
                .append(picSize)
                .append(", action=")
                .append(action)
                .append(", clientCanClose=")
                .append(clientCanClose)
                .append(", reshowDuration=")
                .append(reshowDuration)
                .append(")")
                .toString();
    }
}

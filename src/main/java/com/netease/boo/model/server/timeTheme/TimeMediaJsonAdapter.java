/*
 * Reads and writes a TimeMedia as a JSON object with ten keys, mapping snake_case server names
 * such as media_id, file_type and media_info to the model's properties. The constructor gets one
 * adapter from Moshi for each value type, and fromJson and toJson share them. Required strings go
 * through stringAdapter, while cover_url, start_time, transition and animation use adapters whose
 * results are not null-checked. The nested media_info, transition and animation objects are handed
 * to the adapters Moshi returns for those types, so their own rules apply inside this object.
 * fromJson accepts the keys in any order and checks the required fields only after the object
 * ends.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TimeMediaJsonAdapter extends JsonAdapter<TimeMedia> {
    /**
     * The order of these names sets the indexes 0 to 9 that fromJson's switch matches; toJson
     * writes the same keys in the same order.
     */
    private final JsonReader.Options options;

    /**
     * Used for media_id, url, file_type and type, whose values are checked and must not be null.
     */
    private final JsonAdapter<String> stringAdapter;

    /**
     * Handles the same String type as stringAdapter, but is kept separate because cover_url may be
     * null, so its result is never checked.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    private final JsonAdapter<TimeMedia.Info> infoAdapter;

    /**
     * Boxed Float adapter for start_time, which may be absent or null.
     */
    private final JsonAdapter<Float> nullableFloatAdapter;

    /**
     * Requested for primitive float and used for duration, which is required.
     */
    private final JsonAdapter<Float> floatAdapter;

    private final JsonAdapter<TimeMedia.Transition> nullableTransitionAdapter;

    private final JsonAdapter<TimeMedia.Animation> nullableAnimationAdapter;

    public TimeMediaJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");


        JsonReader.Options options = JsonReader.Options.of("media_id", "url", "cover_url", "file_type", "type",
                                                           "media_info", "start_time", "duration", "transition",
                                                           "animation");
        Intrinsics.checkNotNullExpressionValue(options,
                                               "of(\"media_id\", \"url\", \"c…transition\", \"animation\")");
        this.options = options;

        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        Intrinsics.checkNotNullExpressionValue(adapter,
                                               "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;

        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "coverUrl");
        Intrinsics.checkNotNullExpressionValue(adapter2,
                                               "moshi.adapter(String::cl…  emptySet(), \"coverUrl\")");
        this.nullableStringAdapter = adapter2;

        JsonAdapter<TimeMedia.Info> adapter3 = moshi.adapter(TimeMedia.Info.class, EmptySet.INSTANCE, "mediaInfo");
        Intrinsics.checkNotNullExpressionValue(adapter3,
                                               "moshi.adapter(TimeMedia.… emptySet(), \"mediaInfo\")");
        this.infoAdapter = adapter3;

        JsonAdapter<Float> adapter4 = moshi.adapter(Float.class, EmptySet.INSTANCE, "startTimeSeconds");
        Intrinsics.checkNotNullExpressionValue(adapter4,
                                               "moshi.adapter(Float::cla…et(), \"startTimeSeconds\")");
        this.nullableFloatAdapter = adapter4;

        JsonAdapter<Float> adapter5 = moshi.adapter(float.class, EmptySet.INSTANCE, "durationSeconds");
        Intrinsics.checkNotNullExpressionValue(adapter5,
                                               "moshi.adapter(Float::cla…\n      \"durationSeconds\")");
        this.floatAdapter = adapter5;

        JsonAdapter<TimeMedia.Transition> adapter6 = moshi.adapter(TimeMedia.Transition.class, EmptySet.INSTANCE, "transition");
        Intrinsics.checkNotNullExpressionValue(adapter6,
                                               "moshi.adapter(TimeMedia.…emptySet(), \"transition\")");
        this.nullableTransitionAdapter = adapter6;

        JsonAdapter<TimeMedia.Animation> adapter7 = moshi.adapter(TimeMedia.Animation.class, EmptySet.INSTANCE, "animation");
        Intrinsics.checkNotNullExpressionValue(adapter7,
                                               "moshi.adapter(TimeMedia.… emptySet(), \"animation\")");
        this.nullableAnimationAdapter = adapter7;
    }

    @Override
    public TimeMedia fromJson(JsonReader reader) throws IOException {
        TimeMedia timeMedia;
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Every local starts as null. After the loop, null in a required field means its key was
        // absent; in an optional field it means the key was absent or held an explicit null.
        String id = null, url = null, coverUrl = null, mimeType = null, typeFromServer = null;
        TimeMedia.Info mediaInfo = null;
        Float startTimeSeconds = null, duration = null;
        TimeMedia.Transition transition = null;
        TimeMedia.Animation animation = null;
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, whose name
            // and value are skipped.
            switch (reader.selectName(this.options)) {
                default:
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null)
                        throw Util.unexpectedNull("id", "media_id", reader);
                    break;
                case 1:
                    url = this.stringAdapter.fromJson(reader);
                    if (url == null)
                        throw Util.unexpectedNull("url", "url", reader);
                    break;
                case 2:
                    // There is no null check here: whether cover_url is JSON null or missing,
                    // coverUrl stays null.
                    coverUrl = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    mimeType = this.stringAdapter.fromJson(reader);
                    if (mimeType == null)
                        throw Util.unexpectedNull("mimeType", "file_type", reader);
                    break;
                case 4:
                    typeFromServer = this.stringAdapter.fromJson(reader);
                    if (typeFromServer == null)
                        throw Util.unexpectedNull("typeFromServer", "type", reader);
                    break;
                case 5:
                    // The whole nested object is handed to the Info adapter. media_info must be
                    // present and non-null, unlike transition and animation.
                    mediaInfo = this.infoAdapter.fromJson(reader);
                    if (mediaInfo == null)
                        throw Util.unexpectedNull("mediaInfo", "media_info", reader);
                    break;
                case 6:
                    // start_time is optional, so a missing key and an explicit null both leave
                    // startTimeSeconds null.
                    startTimeSeconds = this.nullableFloatAdapter.fromJson(reader);
                    break;
                case 7:
                    duration = this.floatAdapter.fromJson(reader);
                    if (duration == null)
                        throw Util.unexpectedNull("durationSeconds", "duration", reader);
                    break;
                case 8:
                    transition = this.nullableTransitionAdapter.fromJson(reader);
                    break;
                case 9:
                    animation = this.nullableAnimationAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        // The checks run in the order id, url, mimeType, typeFromServer, mediaInfo, duration, so
        // for {"url":"u"} the error names id first.
        if (id == null)
            throw Util.missingProperty("id", "media_id", reader);
        if (url == null)
            throw Util.missingProperty("url", "url", reader);
        if (mimeType == null)
            throw Util.missingProperty("mimeType", "file_type", reader);
        if (typeFromServer == null)
            throw Util.missingProperty("typeFromServer", "type", reader);
        if (mediaInfo == null)
            throw Util.missingProperty("mediaInfo", "media_info", reader);
        if (duration == null)
            throw Util.missingProperty("durationSeconds", "duration", reader);
        // Optional fields are passed on as read, so an absent cover_url, start_time, transition or
        // animation reaches the constructor as null.
        timeMedia = new TimeMedia(id, url, coverUrl, mimeType, typeFromServer, mediaInfo, startTimeSeconds, duration,
                                  transition, animation);
        return timeMedia;
    }

    @Override
    public void toJson(JsonWriter writer, TimeMedia timeMedia) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null TimeMedia throws a NullPointerException at once; nullable values must be written
        // through nullSafe().
        Objects.requireNonNull(timeMedia, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("media_id");
        this.stringAdapter.toJson(writer, timeMedia.getId());
        writer.name("url");
        this.stringAdapter.toJson(writer, timeMedia.getUrl());
        writer.name("cover_url");
        this.nullableStringAdapter.toJson(writer, timeMedia.getCoverUrl());
        writer.name("file_type");
        this.stringAdapter.toJson(writer, timeMedia.getMimeType());
        writer.name("type");
        this.stringAdapter.toJson(writer, timeMedia.getTypeFromServer());
        writer.name("media_info");
        this.infoAdapter.toJson(writer, timeMedia.getMediaInfo());
        writer.name("start_time");
        // Each nullable adapter receives the getter's value unchanged, so an unset start time is
        // passed on as null rather than skipped by this method.
        this.nullableFloatAdapter.toJson(writer, timeMedia.getStartTimeSeconds());
        writer.name("duration");
        this.floatAdapter.toJson(writer, timeMedia.getDurationSeconds());
        writer.name("transition");
        this.nullableTransitionAdapter.toJson(writer, timeMedia.getTransition());
        writer.name("animation");
        this.nullableAnimationAdapter.toJson(writer, timeMedia.getAnimation());
        writer.endObject();
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TimeMedia)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}

/*
 * Converts AddMedia objects to and from JSON objects with Moshi. The constructor builds one
 * delegate adapter per field type and a fixed table of the eleven JSON key names, and both
 * fromJson and toJson drive those shared delegates. fromJson accepts keys in any order, sends each
 * known key to a delegate by its index in the table, skips unknown keys and rejects an explicit
 * null. Once the object closes it requires all eleven properties and throws on the first one
 * missing. toJson writes the same eleven keys in table order, and every field is final, so an
 * instance holds no state between calls.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class AddMediaJsonAdapter extends JsonAdapter<AddMedia> {
    /**
     * Shared by image_nums and video_nums; it is requested for the primitive int type.
     */
    private final JsonAdapter<Integer> intAdapter;
    /**
     * Shared by child_ids and child_names.
     */
    private final JsonAdapter<List<String>> listOfStringAdapter;
    private final JsonAdapter<List<MediaForMoment>> mutableListOfMediaForMomentAdapter;
    /**
     * Key table whose positions pick the case in fromJson, from 0 for action_status to 10 for
     * video_nums; reordering these names without reordering the switch would send values into the
     * wrong fields.
     */
    private final JsonReader.Options options;
    /**
     * Requested for the primitive long type and used only for add_time.
     */
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<MomentType> momentTypeAdapter;
    /**
     * Shared by action_status, cursor and unique_action_key.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<UserForMoment> userForMomentAdapter;

    public AddMediaJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names must match the case numbers in fromJson's switch.
        JsonReader.Options of = JsonReader.Options.of("action_status", "action_type", "add_time", "child_ids", "child_names", "cursor", "from_user_info", "unique_action_key", "media", "image_nums", "video_nums");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"action_status\", \"act…mage_nums\", \"video_nums\")");
        this.options = of;
        // The empty set means no qualifier annotations; the last argument is the property name the
        // adapter is registered for.
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "status");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"status\")");
        this.stringAdapter = adapter;
        JsonAdapter<MomentType> adapter2 = moshi.adapter(MomentType.class, EmptySet.INSTANCE, "actionType");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(MomentType…emptySet(), \"actionType\")");
        this.momentTypeAdapter = adapter2;
        // Long.TYPE is the primitive long class, so this delegate reads and writes numbers as
        // primitive longs.
        JsonAdapter<Long> adapter3 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "addTimeMicros");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Long::clas…),\n      \"addTimeMicros\")");
        this.longAdapter = adapter3;
        JsonAdapter<List<String>> adapter4 = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Types.newP…ySet(),\n      \"childIds\")");
        this.listOfStringAdapter = adapter4;
        JsonAdapter<UserForMoment> adapter5 = moshi.adapter(UserForMoment.class, EmptySet.INSTANCE, "user");
        Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(UserForMom…java, emptySet(), \"user\")");
        this.userForMomentAdapter = adapter5;
        JsonAdapter<List<MediaForMoment>> adapter6 = moshi.adapter(Types.newParameterizedType(List.class, MediaForMoment.class), EmptySet.INSTANCE, "media");
        Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(Types.newP…     emptySet(), \"media\")");
        this.mutableListOfMediaForMomentAdapter = adapter6;
        JsonAdapter<Integer> adapter7 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "imageCount");
        Intrinsics.checkNotNullExpressionValue(adapter7, "moshi.adapter(Int::class…et(),\n      \"imageCount\")");
        this.intAdapter = adapter7;
    }

    @Override
    public AddMedia fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // beginObject fails unless the next token opens an object, so arrays or scalars are
        // rejected before any field is read.
        reader.beginObject();
        // A null local means the key has not been seen yet; if a key repeats, the later value
        // overwrites the earlier one.
        Integer videoCount = null;
        Integer imageCount = null;
        Long addTimeMicros = null;
        String status = null;
        MomentType momentType = null;
        List<String> childIds = null;
        List<String> childNames = null;
        String cursor = null;
        UserForMoment userForMoment = null;
        String id = null;
        List<MediaForMoment> mutableListOfMediaForMoment = null;
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // table.
            switch (reader.selectName(this.options)) {
                case -1:
                    // The name and then its value are both consumed, so an unknown key leaves the
                    // reader on the next key instead of part-way through the value.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    String statusValue = this.stringAdapter.fromJson(reader);
                    if (statusValue != null) {
                        status = statusValue;
                        break;
                    } else {
                        // An explicit JSON null is an error here rather than being treated as
                        // absent; the exception names both the property and the JSON key.
                        throw Util.unexpectedNull("status", "action_status", reader);
                    }
                case 1:
                    MomentType actionTypeValue = this.momentTypeAdapter.fromJson(reader);
                    if (actionTypeValue != null) {
                        momentType = actionTypeValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("actionType", "action_type", reader);
                    }
                case 2:
                    Long addTimeValue = this.longAdapter.fromJson(reader);
                    if (addTimeValue != null) {
                        addTimeMicros = addTimeValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("addTimeMicros", "add_time", reader);
                    }
                case 3:
                    List<String> childIdsValue = this.listOfStringAdapter.fromJson(reader);
                    if (childIdsValue != null) {
                        childIds = childIdsValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("childIds", "child_ids", reader);
                    }
                case 4:
                    List<String> childNamesValue = this.listOfStringAdapter.fromJson(reader);
                    if (childNamesValue != null) {
                        childNames = childNamesValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("childNames", "child_names", reader);
                    }
                case 5:
                    String cursorValue = this.stringAdapter.fromJson(reader);
                    if (cursorValue != null) {
                        cursor = cursorValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("cursor", "cursor", reader);
                    }
                case 6:
                    UserForMoment userValue = this.userForMomentAdapter.fromJson(reader);
                    if (userValue != null) {
                        userForMoment = userValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("user", "from_user_info", reader);
                    }
                case 7:
                    String idValue = this.stringAdapter.fromJson(reader);
                    if (idValue != null) {
                        id = idValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("id", "unique_action_key", reader);
                    }
                case 8:
                    List<MediaForMoment> mediaValue = this.mutableListOfMediaForMomentAdapter.fromJson(reader);
                    if (mediaValue != null) {
                        mutableListOfMediaForMoment = mediaValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("media", "media", reader);
                    }
                case 9:
                    Integer imageCountValue = this.intAdapter.fromJson(reader);
                    if (imageCountValue != null) {
                        imageCount = imageCountValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("imageCount", "image_nums", reader);
                    }
                case 10:
                    Integer videoCountValue = this.intAdapter.fromJson(reader);
                    if (videoCountValue != null) {
                        videoCount = videoCountValue;
                        break;
                    } else {
                        throw Util.unexpectedNull("videoCount", "video_nums", reader);
                    }
            }
        }
        // The object must be closed before the required-field checks, so the reader ends just past
        // this object even when a check then throws.
        reader.endObject();
        // Missing fields are checked in table order, so if both cursor and media are absent the
        // error names cursor.
        if (status == null) {
            throw Util.missingProperty("status", "action_status", reader);
        } else if (momentType == null) {
            throw Util.missingProperty("actionType", "action_type", reader);
        } else if (addTimeMicros == null) {
            throw Util.missingProperty("addTimeMicros", "add_time", reader);
        } else {
            // Unboxed here because the AddMedia constructor takes a primitive long.
            long longValue = addTimeMicros.longValue();
            if (childIds == null) {
                throw Util.missingProperty("childIds", "child_ids", reader);
            } else if (childNames == null) {
                throw Util.missingProperty("childNames", "child_names", reader);
            } else if (cursor == null) {
                throw Util.missingProperty("cursor", "cursor", reader);
            } else if (userForMoment == null) {
                throw Util.missingProperty("user", "from_user_info", reader);
            } else if (id == null) {
                throw Util.missingProperty("id", "unique_action_key", reader);
            } else if (mutableListOfMediaForMoment == null) {
                throw Util.missingProperty("media", "media", reader);
            } else if (imageCount == null) {
                throw Util.missingProperty("imageCount", "image_nums", reader);
            } else {
                int intValue = imageCount.intValue();
                if (videoCount != null) {
                    // The unique_action_key value, held in the local id, goes into the eighth
                    // argument, which toJson reads back as uniqueActionKey.
                    return new AddMedia(status, momentType, longValue, childIds, childNames, cursor, userForMoment, id, mutableListOfMediaForMoment, intValue, videoCount.intValue());
                }
                throw Util.missingProperty("videoCount", "video_nums", reader);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, AddMedia addMedia) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null AddMedia throws NullPointerException; a caller that needs to write null has to
        // wrap this adapter with nullSafe().
        Objects.requireNonNull(addMedia, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("action_status");
        this.stringAdapter.toJson(writer, addMedia.status);
        writer.name("action_type");
        this.momentTypeAdapter.toJson(writer, addMedia.actionType);
        writer.name("add_time");
        // The primitive field is boxed so the long delegate can write it.
        this.longAdapter.toJson(writer, Long.valueOf(addMedia.addTimeMicros));
        writer.name("child_ids");
        this.listOfStringAdapter.toJson(writer, addMedia.childIds);
        writer.name("child_names");
        this.listOfStringAdapter.toJson(writer, addMedia.childNames);
        writer.name("cursor");
        this.stringAdapter.toJson(writer, addMedia.cursor);
        writer.name("from_user_info");
        // This is the one property read through a getter; the others are read straight from public
        // fields.
        this.userForMomentAdapter.toJson(writer, addMedia.getUser());
        writer.name("unique_action_key");
        this.stringAdapter.toJson(writer, addMedia.uniqueActionKey);
        writer.name("media");
        this.mutableListOfMediaForMomentAdapter.toJson(writer, addMedia.media);
        writer.name("image_nums");
        this.intAdapter.toJson(writer, Integer.valueOf(addMedia.imageCount));
        writer.name("video_nums");
        this.intAdapter.toJson(writer, Integer.valueOf(addMedia.videoCount));
        writer.endObject();
    }

    @Override
    public String toString() {
        // A capacity of 30 matches the result exactly: 21 characters for "GeneratedJsonAdapter(",
        // 8 for "AddMedia" and 1 for the closing parenthesis.
        StringBuilder sb = new StringBuilder(30);
        sb.append("GeneratedJsonAdapter(");
        sb.append("AddMedia");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}

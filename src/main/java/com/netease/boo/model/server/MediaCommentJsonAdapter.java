/*
 * Converts between JSON objects and MediaComment values with Moshi. The constructor looks up one
 * delegate per value type and builds an eleven-key table. fromJson reads keys through that table
 * into locals and requires ten of them before calling the MediaComment constructor;
 * reply_member_name may be absent. toJson writes all eleven keys in table order, matching the
 * @Json names on MediaComment, so its output uses only keys that fromJson recognises. The
 * delegates and the table are assigned once and only read afterwards.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class MediaCommentJsonAdapter extends JsonAdapter {
    /**
     * Key order fixes the case numbers in fromJson, from action_status at 0 to reply_member_name
     * at 10. The order differs from JoinChildJsonAdapter's table (cursor is 3 here but 5 there),
     * so case bodies cannot be moved between the two adapters without renumbering.
     */
    private final JsonReader.Options options;
    /**
     * Used for the four required strings: status, cursor, id and commentContent. Every read
     * through it is followed by a null check.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<MomentType> momentTypeAdapter;
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<UserForMoment> userForMomentAdapter;
    private final JsonAdapter<List<String>> listOfStringAdapter;
    /**
     * Looked up with a parameterized List type, so Moshi supplies a list adapter whose elements
     * are MediaForMoment.
     */
    private final JsonAdapter<List<MediaForMoment>> mutableListOfMediaForMomentAdapter;
    /**
     * Same String type as stringAdapter, but used only for replyMemberName, whose result is stored
     * without a null check.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    /**
     * Each lookup's third argument labels the property it serves, and each
     * checkNotNullExpressionValue throws if Moshi returned null. A Moshi instance that cannot
     * supply any one of these types therefore fails here rather than on the first read.
     */
    public MediaCommentJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options options = JsonReader.Options.of(
                "action_status",
                "action_type",
                "add_time",
                "cursor",
                "from_user_info",
                "unique_action_key",
                "child_ids",
                "child_names",
                "comment_content",
                "media",
                "reply_member_name");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"action_status\", \"act\u2026ia\", \"reply_member_name\")");
        this.options = options;
        final JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "status");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
        this.stringAdapter = stringAdapter;
        final JsonAdapter<MomentType> momentTypeAdapter = moshi.adapter(MomentType.class, EmptySet.INSTANCE, "actionType");
        Intrinsics.checkNotNullExpressionValue(momentTypeAdapter, "moshi.adapter(MomentType\u2026emptySet(), \"actionType\")");
        this.momentTypeAdapter = momentTypeAdapter;
        // Long.TYPE asks for the primitive long adapter, but fromJson keeps a boxed Long so that
        // an absent add_time stays null instead of looking like 0.
        final JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "addTimeMicros");
        Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas\u2026),\n      \"addTimeMicros\")");
        this.longAdapter = longAdapter;
        final JsonAdapter<UserForMoment> userForMomentAdapter = moshi.adapter(UserForMoment.class, EmptySet.INSTANCE, "user");
        Intrinsics.checkNotNullExpressionValue(userForMomentAdapter, "moshi.adapter(UserForMom\u2026java, emptySet(), \"user\")");
        this.userForMomentAdapter = userForMomentAdapter;
        final JsonAdapter<List<String>> listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
        Intrinsics.checkNotNullExpressionValue(listOfStringAdapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
        this.listOfStringAdapter = listOfStringAdapter;
        final JsonAdapter<List<MediaForMoment>> mediaListAdapter = moshi.adapter(Types.newParameterizedType(List.class, MediaForMoment.class), EmptySet.INSTANCE, "media");
        Intrinsics.checkNotNullExpressionValue(mediaListAdapter, "moshi.adapter(Types.newP\u2026     emptySet(), \"media\")");
        this.mutableListOfMediaForMomentAdapter = mediaListAdapter;
        final JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "replyMemberName");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl\u2026Set(), \"replyMemberName\")");
        this.nullableStringAdapter = nullableStringAdapter;
    }

    /**
     * Each local holds the last value seen for its key and stays null until that key is seen.
     * After endObject, ten locals must be non-null, while replyMemberName alone may stay null. For
     * example, an object with every key except media fails at the media check, and an object
     * lacking only reply_member_name succeeds.
     */
    @Override
    public Object fromJson(final JsonReader reader) throws IOException {

        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Long addTimeMicros = null;
        String status = null;
        MomentType momentType = null;
        String cursor = null;
        UserForMoment userForMoment = null;
        String id = null;
        List<String> childIds = null;
        List<String> childNames = null;
        String commentContent = null;
        List<MediaForMoment> media = null;
        String replyMemberName = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Keys outside the table give -1. Both the name and the value are skipped, so an
                // extra entry such as "likes":3 does not fail the read.
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
                case 0: {
                    status = stringAdapter.fromJson(reader);
                    if (status != null) {
                        // continue behaves like break here because the switch is the loop's last
                        // statement. Code added after the switch would be skipped for
                        // action_status only.
                        continue;
                    }
                    // A required key present with a JSON null is rejected immediately, before the
                    // remaining keys are read.
                    throw com.squareup.moshi.internal.Util.unexpectedNull("status", "action_status", reader);
                }
                case 1: {
                    momentType = momentTypeAdapter.fromJson(reader);
                    if (momentType == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("actionType", "action_type", reader);
                    }
                    break;
                }
                case 2: {
                    addTimeMicros = longAdapter.fromJson(reader);
                    if (addTimeMicros == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("addTimeMicros", "add_time", reader);
                    }
                    break;
                }
                case 3: {
                    cursor = stringAdapter.fromJson(reader);
                    if (cursor == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("cursor", "cursor", reader);
                    }
                    break;
                }
                case 4: {
                    userForMoment = userForMomentAdapter.fromJson(reader);
                    if (userForMoment == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("user", "from_user_info", reader);
                    }
                    break;
                }
                case 5: {
                    id = stringAdapter.fromJson(reader);
                    if (id == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("id", "unique_action_key", reader);
                    }
                    break;
                }
                case 6: {
                    childIds = listOfStringAdapter.fromJson(reader);
                    if (childIds == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("childIds", "child_ids", reader);
                    }
                    break;
                }
                case 7: {
                    childNames = listOfStringAdapter.fromJson(reader);
                    if (childNames == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("childNames", "child_names", reader);
                    }
                    break;
                }
                case 8: {
                    commentContent = stringAdapter.fromJson(reader);
                    if (commentContent == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("commentContent", "comment_content", reader);
                    }
                    break;
                }
                case 9: {
                    media = mutableListOfMediaForMomentAdapter.fromJson(reader);
                    if (media == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("media", "media", reader);
                    }
                    break;
                }
                case 10: {
                    // The only key read without a null check. A null result is kept, and unlike
                    // the other keys, no missingProperty check follows later.
                    replyMemberName = nullableStringAdapter.fromJson(reader);
                    break;
                }
            }
        }
        reader.endObject();
        // Missing keys are checked in table order and only the first one found is reported. For
        // example, an object without both cursor and media reports cursor.
        if (status == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("status", "action_status", reader);
        }
        if (momentType == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("actionType", "action_type", reader);
        }
        if (addTimeMicros == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("addTimeMicros", "add_time", reader);
        }
        // Unboxed only after the null check above, for the constructor's primitive long parameter.
        final long longValue = addTimeMicros;
        if (cursor == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("cursor", "cursor", reader);
        }
        if (userForMoment == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("user", "from_user_info", reader);
        }
        if (id == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("id", "unique_action_key", reader);
        }
        if (childIds == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("childIds", "child_ids", reader);
        }
        if (childNames == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("childNames", "child_names", reader);
        }
        if (commentContent == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("commentContent", "comment_content", reader);
        }
        if (media == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("media", "media", reader);
        }
        // Argument order follows the MediaComment constructor, not the order of this method's
        // locals.
        return new MediaComment(status, momentType, longValue, cursor, userForMoment, id, childIds, childNames, commentContent, media, replyMemberName);

    }

    /**
     * Serialises a non-null MediaComment. The cast runs first, so a value of another type fails
     * there. A null value fails in requireNonNull with a message pointing to nullSafe().
     */
    @Override
    public void toJson(final JsonWriter writer, final Object value) throws IOException {

        final MediaComment comment = (MediaComment) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(comment, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Keys are written in the same order as the options table, from action_status first to
        // reply_member_name last.
        writer.beginObject();
        writer.name("action_status");
        stringAdapter.toJson(writer, comment.actionStatus);
        writer.name("action_type");
        momentTypeAdapter.toJson(writer, comment.actionType);
        writer.name("add_time");
        // writes the add_time value, then the name of the next field
        JsonFieldWriter.writeField(comment.addTimeMicros, longAdapter, writer, "cursor");
        // This value follows writeField directly, because that call has already written the cursor
        // name.
        stringAdapter.toJson(writer, comment.cursor);
        writer.name("from_user_info");
        userForMomentAdapter.toJson(writer, comment.user);
        writer.name("unique_action_key");
        stringAdapter.toJson(writer, comment.id);
        writer.name("child_ids");
        listOfStringAdapter.toJson(writer, comment.childIds);
        writer.name("child_names");
        listOfStringAdapter.toJson(writer, comment.childNames);
        writer.name("comment_content");
        stringAdapter.toJson(writer, comment.commentContent);
        writer.name("media");
        mutableListOfMediaForMomentAdapter.toJson(writer, comment.media);
        writer.name("reply_member_name");
        // Always called, so reply_member_name is handed to the writer even when replyMemberName is
        // null. How that null appears in the output is left to the delegate and the writer.
        nullableStringAdapter.toJson(writer, comment.replyMemberName);
        writer.endObject();

    }

    @Override
    public String toString() {
        // A capacity of 34 exactly fits the 34 characters of GeneratedJsonAdapter(MediaComment).
        final String sb = new StringBuilder(34).append("GeneratedJsonAdapter(").append("MediaComment").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }
}

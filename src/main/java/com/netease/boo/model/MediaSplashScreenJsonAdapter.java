/*
 * Converts MediaSplashScreen to and from JSON through Moshi. Each field is handed to a sub-adapter
 * fetched once from the Moshi instance in the constructor, including the ChildInfo adapter for the
 * nested child_info object. Reading accepts keys in any order, matches them against a fixed name
 * table and keeps the last value seen for each key. Only after the closing brace does it check
 * that every required key was present, and then it calls the constructor. Writing emits the eight
 * keys in a fixed order, and face_region is the only key that may be absent or null.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import unnamed.JsonFieldWriter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaSplashScreenJsonAdapter extends JsonAdapter {
    private final JsonAdapter<MediaSplashScreen.ChildInfo> childInfoAdapter;
    private final JsonAdapter<List<List<Integer>>> nullableListOfListOfIntAdapter;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Long> longAdapter;
    /**
     * Name table for selectName. The position of each name is the case label it gets in fromJson,
     * so reordering or inserting a name must be mirrored in the switch.
     */
    private final JsonReader.Options options;

    public MediaSplashScreenJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options a = JsonReader.Options.of("child_info",
                "face_region", "file_url", "media_id", "width", "height",
                "file_time_local", "shoot_time_local");
        // Throws if Options.of returned null; the string is only the message for that case.
        Intrinsics.checkNotNullExpressionValue(a, "of(\"child_info\", \"face_r\u2026cal\", \"shoot_time_local\")");
        this.options = a;
        // The empty set asks for an adapter with no qualifier annotations, and the last argument
        // names the property for Moshi's diagnostics.
        JsonAdapter<MediaSplashScreen.ChildInfo> fromJson = moshi.adapter(MediaSplashScreen.ChildInfo.class, (java.util.Set) EmptySet.INSTANCE, "childInfo");
        Intrinsics.checkNotNullExpressionValue(fromJson, "moshi.adapter(MediaSplas\u2026 emptySet(), \"childInfo\")");
        this.childInfoAdapter = fromJson;
        // Builds the type List<List<Integer>> at run time so Moshi returns a nested list adapter.
        // This is the only sub-adapter whose null result fromJson accepts.
        JsonAdapter<List<List<Integer>>> fromJson3 = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(List.class, Integer.class)), (java.util.Set) EmptySet.INSTANCE, "faceRegion");
        Intrinsics.checkNotNullExpressionValue(fromJson3, "moshi.adapter(Types.newP\u2026et(),\n      \"faceRegion\")");
        this.nullableListOfListOfIntAdapter = fromJson3;
        JsonAdapter<String> fromJson4 = moshi.adapter(String.class, (java.util.Set) EmptySet.INSTANCE, "fileUrl");
        Intrinsics.checkNotNullExpressionValue(fromJson4, "moshi.adapter(String::cl\u2026tySet(),\n      \"fileUrl\")");
        this.stringAdapter = fromJson4;
        // Integer.TYPE and Long.TYPE request adapters for primitive int and long to match the
        // primitive fields. The single stringAdapter is shared by file_url and media_id.
        JsonAdapter<Integer> fromJson5 = moshi.adapter(Integer.TYPE, (java.util.Set) EmptySet.INSTANCE, "width");
        Intrinsics.checkNotNullExpressionValue(fromJson5, "moshi.adapter(Int::class\u2026ava, emptySet(), \"width\")");
        this.intAdapter = fromJson5;
        JsonAdapter<Long> fromJson6 = moshi.adapter(Long.TYPE, (java.util.Set) EmptySet.INSTANCE, "fileTimeLocalMicros");
        Intrinsics.checkNotNullExpressionValue(fromJson6, "moshi.adapter(Long::clas\u2026   \"fileTimeLocalMicros\")");
        this.longAdapter = fromJson6;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Every slot starts null so that, after the loop, null means the key never appeared. The
        // numbers are boxed for the same reason, and a repeated key simply overwrites the earlier
        // value.
        Long timeTakenLocalMicros = null;
        Long fileTimeLocalMicros = null;
        Integer height = null;
        List<List<Integer>> list = null;
        Integer width = null;
        MediaSplashScreen.ChildInfo childInfo = null;
        String str = null;
        String str2 = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 means the key is not in options. Both the name and its whole value, however
                // deeply nested, are skipped, so unknown keys do not stop parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    childInfo = this.childInfoAdapter.fromJson(reader);
                    // An explicit JSON null for a required key fails at once, with the Kotlin name
                    // and the JSON key in the message, instead of waiting for the missing-key
                    // checks.
                    if (childInfo == null) {
                        throw Util.unexpectedNull("childInfo", "child_info", reader);
                    }
                    break;
                case 1:
                    // No null check here: a null or absent face_region leaves list null, which the
                    // constructor accepts.
                    list = this.nullableListOfListOfIntAdapter.fromJson(reader);
                    break;
                case 2:
                    str = this.stringAdapter.fromJson(reader);
                    if (str == null) {
                        throw Util.unexpectedNull("fileUrl", "file_url", reader);
                    }
                    break;
                case 3:
                    str2 = this.stringAdapter.fromJson(reader);
                    if (str2 == null) {
                        throw Util.unexpectedNull("mediaId", "media_id", reader);
                    }
                    break;
                case 4:
                    width = this.intAdapter.fromJson(reader);
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader);
                    }
                    break;
                case 5:
                    height = this.intAdapter.fromJson(reader);
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader);
                    }
                    break;
                case 6:
                    fileTimeLocalMicros = this.longAdapter.fromJson(reader);
                    if (fileTimeLocalMicros == null) {
                        throw Util.unexpectedNull("fileTimeLocalMicros", "file_time_local", reader);
                    }
                    break;
                case 7:
                    timeTakenLocalMicros = this.longAdapter.fromJson(reader);
                    if (timeTakenLocalMicros == null) {
                        throw Util.unexpectedNull("timeTakenLocalMicros", "shoot_time_local", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        // Presence checks run only after endObject, so the whole object is consumed first, and a
        // key that never appeared throws missingProperty. For example, {"media_id":"m"} alone
        // fails on child_info, the first check.
        reader.endObject();
        if (childInfo == null) {
            throw Util.missingProperty("childInfo", "child_info", reader);
        }
        if (str == null) {
            throw Util.missingProperty("fileUrl", "file_url", reader);
        }
        if (str2 == null) {
            throw Util.missingProperty("mediaId", "media_id", reader);
        }
        if (width == null) {
            throw Util.missingProperty("width", "width", reader);
        }
        if (height == null) {
            throw Util.missingProperty("height", "height", reader);
        }
        if (fileTimeLocalMicros == null) {
            throw Util.missingProperty("fileTimeLocalMicros", "file_time_local", reader);
        }
        if (timeTakenLocalMicros == null) {
            throw Util.missingProperty("timeTakenLocalMicros", "shoot_time_local", reader);
        }
        // list may still be null here. Unboxing the numbers cannot throw, because the checks above
        // ruled out null.
        return new MediaSplashScreen(childInfo, list, str, str2, width.intValue(), height.intValue(), fileTimeLocalMicros.longValue(), timeTakenLocalMicros.longValue());
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // value arrives as Object because the class extends the raw JsonAdapter, so any other type
        // throws ClassCastException. A null value passes the cast and is then rejected with the
        // message pointing to nullSafe().
        MediaSplashScreen mediaSplashScreen = (MediaSplashScreen) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(mediaSplashScreen, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("child_info");
        this.childInfoAdapter.toJson(writer, mediaSplashScreen.childInfo);
        writer.name("face_region");
        // The face_region key is written even when faceRegion is null; the list adapter receives
        // that null.
        this.nullableListOfListOfIntAdapter.toJson(writer, mediaSplashScreen.faceRegion);
        writer.name("file_url");
        this.stringAdapter.toJson(writer, mediaSplashScreen.fileUrl);
        writer.name("media_id");
        this.stringAdapter.toJson(writer, mediaSplashScreen.mediaId);
        writer.name("width");
        // each helper writes the value and then the name of the next field
        JsonFieldWriter.writeField(mediaSplashScreen.width, this.intAdapter, writer, "height");
        JsonFieldWriter.writeField(mediaSplashScreen.height, this.intAdapter, writer, "file_time_local");
        JsonFieldWriter.writeField(mediaSplashScreen.fileTimeLocalMicros, this.longAdapter, writer, "shoot_time_local");
        // The last value is written directly because no following name has to be emitted.
        this.longAdapter.toJson(writer, Long.valueOf(mediaSplashScreen.timeTakenLocalMicros));
        writer.endObject();
    }

    @Override
    public String toString() {

        // 39 is exactly the length of the result: 21 characters for "GeneratedJsonAdapter(", 17
        // for the class name and 1 for the closing parenthesis.
        StringBuilder builderAction = new StringBuilder(39);

        builderAction.append("GeneratedJsonAdapter(");

        builderAction.append("MediaSplashScreen");

        builderAction.append(')');

        String obj = builderAction.toString();
        String str = "StringBuilder(capacity).\u2026builderAction).toString()";

        Intrinsics.checkNotNullExpressionValue(obj, str);
        return obj;
    }
}

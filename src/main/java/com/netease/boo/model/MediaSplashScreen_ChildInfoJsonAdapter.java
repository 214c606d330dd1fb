/*
 * Converts MediaSplashScreen.ChildInfo to and from JSON for Moshi; it reads and writes the object
 * found under MediaSplashScreen's child_info key. One String adapter is shared by child_id,
 * child_name and album_type, and a primitive long adapter handles birthday. fromJson collects
 * values by key in any order, skips unknown keys, and rejects an explicit null at once and a
 * missing key after the object closes. toJson writes the four keys in a fixed order.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import unnamed.JsonFieldWriter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaSplashScreen_ChildInfoJsonAdapter extends JsonAdapter {
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Long> longAdapter;
    /**
     * Positions 0 to 3 in this table are case labels 0 to 3 in fromJson, so the two must stay in
     * step.
     */
    private final JsonReader.Options options;

    public MediaSplashScreen_ChildInfoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options a = JsonReader.Options.of("child_id",
                "child_name", "birthday", "album_type");
        Intrinsics.checkNotNullExpressionValue(a, "of(\"child_id\", \"child_na\u2026\"birthday\", \"album_type\")");
        this.options = a;
        // "id" only labels Moshi's diagnostics; the same adapter also reads child_name and
        // album_type.
        JsonAdapter<String> fromJson = moshi.adapter(String.class, (java.util.Set) EmptySet.INSTANCE, "id");
        Intrinsics.checkNotNullExpressionValue(fromJson, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        this.stringAdapter = fromJson;
        JsonAdapter<Long> fromJson2 = moshi.adapter(Long.TYPE, (java.util.Set) EmptySet.INSTANCE, "birthdayMicros");
        Intrinsics.checkNotNullExpressionValue(fromJson2, "moshi.adapter(Long::clas\u2026,\n      \"birthdayMicros\")");
        this.longAdapter = fromJson2;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // After the loop a null slot means its key was absent, and a repeated key keeps the last
        // value read.
        Long l = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    str2 = this.stringAdapter.fromJson(reader);
                    // The error names the constructor parameter (id, name, _albumType) rather than
                    // the ChildInfo field it ends up in.
                    if (str2 == null) {
                        throw Util.unexpectedNull("id", "child_id", reader);
                    }
                    break;
                case 1:
                    str3 = this.stringAdapter.fromJson(reader);
                    if (str3 == null) {
                        throw Util.unexpectedNull("name", "child_name", reader);
                    }
                    break;
                case 2:
                    l = this.longAdapter.fromJson(reader);
                    if (l == null) {
                        throw Util.unexpectedNull("birthdayMicros", "birthday", reader);
                    }
                    break;
                case 3:
                    str4 = this.stringAdapter.fromJson(reader);
                    if (str4 == null) {
                        throw Util.unexpectedNull("_albumType", "album_type", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Missing-key checks run in constructor-parameter order, and birthday is unboxed as soon
        // as it is known to be present.
        if (str2 == null) {
            throw Util.missingProperty("id", "child_id", reader);
        }
        if (str3 == null) {
            throw Util.missingProperty("name", "child_name", reader);
        }
        if (l == null) {
            throw Util.missingProperty("birthdayMicros", "birthday", reader);
        }
        long birthdayMicros = l.longValue();
        if (str4 == null) {
            throw Util.missingProperty("_albumType", "album_type", reader);
        }
        return new MediaSplashScreen.ChildInfo(str2, str3, birthdayMicros, str4);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        MediaSplashScreen.ChildInfo childInfo = (MediaSplashScreen.ChildInfo) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value passes the cast and is then rejected here; any non-ChildInfo value already
        // failed the cast.
        Objects.requireNonNull(childInfo, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("child_id");
        this.stringAdapter.toJson(writer, childInfo.childId);
        writer.name("child_name");
        this.stringAdapter.toJson(writer, childInfo.childName);
        writer.name("birthday");

        // writes the value and then the name of the next field
        JsonFieldWriter.writeField(childInfo.birthdayMicros, this.longAdapter, writer, "album_type");
        // The album_type name was already emitted by the helper call above, so only its value is
        // written here.
        this.stringAdapter.toJson(writer, childInfo.albumType);
        writer.endObject();
    }

    @Override
    public String toString() {

        // The capacity is only an initial size; the StringBuilder grows as the appended text
        // requires.
        StringBuilder builderAction = new StringBuilder(45);

        builderAction.append("GeneratedJsonAdapter(");

        builderAction.append("MediaSplashScreen.ChildInfo");

        builderAction.append(')');

        String obj = builderAction.toString();
        String str = "StringBuilder(capacity).\u2026builderAction).toString()";
        Intrinsics.checkNotNullExpressionValue(obj, str);
        return obj;
    }
}

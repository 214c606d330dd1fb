/*
 * Converts WidgetImageData to and from a JSON object with eight snake_case keys. Reading matches
 * each key to a slot by index and skips unknown keys. It fails at once on JSON null for the six
 * required strings. After the object ends, it fails on the first required key that never appeared.
 * face_region and image_desc may be absent or null. Writing emits all eight keys in the same order
 * as the options, using the same adapters as reading.
 */
package com.netease.boo.widget.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class WidgetImageDataJsonAdapter extends JsonAdapter<WidgetImageData> {
    /**
     * Built from eight names whose order gives the case labels 0 to 7 in fromJson.
     */
    private final JsonReader.Options options;

    /**
     * Shared by the six required string fields; reading treats a null result as an error.
     */
    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<List<List<Integer>>> nullableListOfListOfIntAdapter;

    /**
     * Also a String adapter, kept as a separate field for image_desc, whose null result is
     * accepted rather than checked.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    public WidgetImageDataJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Changing this order means renumbering the switch in fromJson.
        JsonReader.Options of = JsonReader.Options.of("baby_id", "baby_name", "baby_age", "image_id", "image_url", "image_token", "face_region", "image_desc");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"baby_id\", \"baby_name…ce_region\", \"image_desc\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "babyId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"babyId\")");
        this.stringAdapter = adapter;
        JsonAdapter<List<List<Integer>>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(List.class, Integer.class)), EmptySet.INSTANCE, "faceRegion");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…et(),\n      \"faceRegion\")");
        this.nullableListOfListOfIntAdapter = adapter2;
        JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "imageDesc");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl… emptySet(), \"imageDesc\")");
        this.nullableStringAdapter = adapter3;
    }

    @Override
    public String toString() {
        StringBuilder capacity = new StringBuilder(39).append("GeneratedJsonAdapter(");
        capacity.append("WidgetImageData");
        capacity.append(')');
        return capacity.toString();
    }

    @Override
    public WidgetImageData fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String babyId = null;
        String babyName = null;
        String babyAge = null;
        String imageId = null;
        String imageUrl = null;
        String imageToken = null;
        List<List<Integer>> faceRegion = null;
        String imageDesc = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // selectName leaves an unmatched name in place, so both it and its value must
                    // be skipped before the next hasNext.
                    reader.skipName();
                    reader.skipValue();
                    break;

                case 0:
                    // An explicit null fails here with the property and JSON key in the message,
                    // so after the loop a null local can only mean the key was absent.
                    babyId = this.stringAdapter.fromJson(reader);
                    if (babyId == null) {
                        throw Util.unexpectedNull("babyId", "baby_id", reader);
                    }
                    break;

                case 1:
                    babyName = this.stringAdapter.fromJson(reader);
                    if (babyName == null) {
                        throw Util.unexpectedNull("babyName", "baby_name", reader);
                    }
                    break;

                case 2:
                    babyAge = this.stringAdapter.fromJson(reader);
                    if (babyAge == null) {
                        throw Util.unexpectedNull("babyAge", "baby_age", reader);
                    }
                    break;

                case 3:
                    imageId = this.stringAdapter.fromJson(reader);
                    if (imageId == null) {
                        throw Util.unexpectedNull("imageId", "image_id", reader);
                    }
                    break;

                case 4:
                    imageUrl = this.stringAdapter.fromJson(reader);
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "image_url", reader);
                    }
                    break;

                case 5:
                    imageToken = this.stringAdapter.fromJson(reader);
                    if (imageToken == null) {
                        throw Util.unexpectedNull("imageToken", "image_token", reader);
                    }
                    break;

                case 6:
                    // No null check: a JSON null and an absent key both leave faceRegion null.
                    faceRegion = this.nullableListOfListOfIntAdapter.fromJson(reader);
                    break;

                case 7:
                    imageDesc = this.nullableStringAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        // Checks run in constructor order, so only the first absent key is reported;
        // {"baby_id":"1"} fails on baby_name.
        if (babyId == null) {
            throw Util.missingProperty("babyId", "baby_id", reader);
        }
        if (babyName == null) {
            throw Util.missingProperty("babyName", "baby_name", reader);
        }
        if (babyAge == null) {
            throw Util.missingProperty("babyAge", "baby_age", reader);
        }
        if (imageId == null) {
            throw Util.missingProperty("imageId", "image_id", reader);
        }
        if (imageUrl == null) {
            throw Util.missingProperty("imageUrl", "image_url", reader);
        }
        if (imageToken == null) {
            throw Util.missingProperty("imageToken", "image_token", reader);
        }
        // faceRegion and imageDesc stay null when absent, which the constructor accepts.
        return new WidgetImageData(babyId, babyName, babyAge, imageId, imageUrl, imageToken, faceRegion, imageDesc);
    }

    @Override
    public void toJson(JsonWriter writer, WidgetImageData value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null object throws here; wrapping the adapter with nullSafe() lets null be written
        // instead.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Keys are written in the options order; the six required values are non-null because the
        // constructor enforced it.
        writer.name("baby_id");
        this.stringAdapter.toJson(writer, value_.babyId);
        writer.name("baby_name");
        this.stringAdapter.toJson(writer, value_.babyName);
        writer.name("baby_age");
        this.stringAdapter.toJson(writer, value_.babyAge);
        writer.name("image_id");
        this.stringAdapter.toJson(writer, value_.imageId);
        writer.name("image_url");
        this.stringAdapter.toJson(writer, value_.imageUrl);
        writer.name("image_token");
        this.stringAdapter.toJson(writer, value_.imageToken);
        writer.name("face_region");
        // Receives faceRegion even when null, as does the imageDesc call below.
        this.nullableListOfListOfIntAdapter.toJson(writer, value_.faceRegion);
        writer.name("image_desc");
        this.nullableStringAdapter.toJson(writer, value_.imageDesc);
        writer.endObject();
    }
}

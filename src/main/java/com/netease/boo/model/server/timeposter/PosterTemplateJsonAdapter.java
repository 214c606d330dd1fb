/*
 * Converts between JSON objects and PosterTemplate values with Moshi. The constructor gets one
 * adapter per value type: a String adapter shared by id and background_url, a float adapter shared
 * by width and height, a boolean adapter, and list adapters for the global and per-media element
 * lists. fromJson reads keys in any order into nullable locals and skips unknown keys. After the
 * object ends, it checks that all seven values were present and then calls the PosterTemplate
 * constructor. toJson writes the seven keys in constructor order.
 */
package com.netease.boo.model.server.timeposter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NamedBooleanWriter;
import unnamed.NamedFloatValues;
import kotlin.collections.EmptySet;

public final class PosterTemplateJsonAdapter extends JsonAdapter<PosterTemplate> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Float> floatAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<List<NamedFloatValues>> listOfElementAdapter;
    private final JsonAdapter<List<List<NamedFloatValues>>> listOfListOfElementAdapter;

    public PosterTemplateJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The index of each name here is the case label in fromJson, from 0 for id through 6 for
        // media_info, so reordering this list means renumbering those cases.
        JsonReader.Options options1 = JsonReader.Options.of("id", "background_url", "width", "height", "enable_choose", "global_info", "media_info");
        Intrinsics.checkNotNullExpressionValue(options1, "of(\"id\", \"background_url…obal_info\", \"media_info\")");
        this.options = options1;
        Set emptySet = EmptySet.INSTANCE;
        JsonAdapter adapter = moshi.adapter(String.class, emptySet, "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
        // Float.TYPE and Boolean.TYPE request adapters for the primitive types. fromJson still
        // holds their results in boxed locals, so null can mark a key that never appeared.
        adapter = moshi.adapter(Float.TYPE, emptySet, "width");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Float::cla…mptySet(),\n      \"width\")");
        this.floatAdapter = adapter;
        adapter = moshi.adapter(Boolean.TYPE, emptySet, "enableChoose");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…(),\n      \"enableChoose\")");
        this.booleanAdapter = adapter;
        // The lists are requested as parameterized types, so Moshi reads each entry as a
        // NamedFloatValues. media_info is a list of such lists.
        adapter = moshi.adapter(Types.newParameterizedType(List.class, NamedFloatValues.class), emptySet, "globalElements");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…,\n      \"globalElements\")");
        this.listOfElementAdapter = adapter;
        adapter = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(List.class, NamedFloatValues.class)), emptySet, "mediaElements");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…),\n      \"mediaElements\")");
        this.listOfListOfElementAdapter = adapter;
    }

    @Override
    public PosterTemplate fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // These boxed locals stay null until their key is read, which is how the checks after
        // endObject tell a missing key from a present one.
        Boolean enableChoose = null;
        Float width = null;
        Float height = null;
        String id = null;
        String posterUrl = null;
        List<NamedFloatValues> globalElements = null;
        List<List<NamedFloatValues>> mediaElements = null;

        while (reader.hasNext()) {
            // Example: for
            // {"id":"a","background_url":"u","width":1,"height":2,"enable_choose":true,"global_info":[],"media_info":[[]],"extra":5}
            // the switch passes through cases 0 to 6, and through -1 for extra. The result is a
            // template with an empty global list and one empty media list.
            switch (reader.selectName(this.options)) {
                case -1:
                    // An unknown key is skipped together with its whole value, including any
                    // nested arrays or objects.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a key repeats, its case simply overwrites the earlier value, so the last
                    // occurrence wins.
                    id = this.stringAdapter.fromJson(reader);
                    // A JSON null is rejected immediately, and the error names both the Java
                    // property and the JSON key; the same pattern holds for every case below.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    break;
                case 1:
                    posterUrl = this.stringAdapter.fromJson(reader);
                    if (posterUrl == null) {
                        throw Util.unexpectedNull("posterUrl", "background_url", reader);
                    }
                    break;
                case 2:
                    width = this.floatAdapter.fromJson(reader);
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader);
                    }
                    break;
                case 3:
                    height = this.floatAdapter.fromJson(reader);
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader);
                    }
                    break;
                case 4:
                    enableChoose = this.booleanAdapter.fromJson(reader);
                    if (enableChoose == null) {
                        throw Util.unexpectedNull("enableChoose", "enable_choose", reader);
                    }
                    break;
                case 5:
                    globalElements = this.listOfElementAdapter.fromJson(reader);
                    if (globalElements == null) {
                        throw Util.unexpectedNull("globalElements", "global_info", reader);
                    }
                    break;
                case 6:
                    // media_info is a list of lists; only a null for the whole value is checked
                    // here.
                    mediaElements = this.listOfListOfElementAdapter.fromJson(reader);
                    if (mediaElements == null) {
                        throw Util.unexpectedNull("mediaElements", "media_info", reader);
                    }
            }
        }

        reader.endObject();
        // Absent keys are checked in constructor order, so only the first missing one is reported;
        // an object lacking both width and height fails naming width.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        } else {
            if (posterUrl == null) {
                throw Util.missingProperty("posterUrl", "background_url", reader);
            } else {
                float widthValue;
                if (width != null) {
                    // Unboxing happens only after the null test, so a missing width is reported as
                    // a missing property rather than surfacing as a NullPointerException.
                    widthValue = width;
                } else {
                    throw Util.missingProperty("width", "width", reader);
                }

                float heightValue;
                if (height != null) {
                    heightValue = height;
                } else {
                    throw Util.missingProperty("height", "height", reader);
                }

                boolean enableChooseValue;
                if (enableChoose != null) {
                    enableChooseValue = enableChoose;
                } else {
                    throw Util.missingProperty("enableChoose", "enable_choose", reader);
                }

                List<NamedFloatValues> globalElementList;
                if (globalElements != null) {
                    globalElementList = globalElements;
                } else {
                    throw Util.missingProperty("globalElements", "global_info", reader);
                }

                List<List<NamedFloatValues>> mediaElementList;
                if (mediaElements != null) {
                    mediaElementList = mediaElements;
                } else {
                    throw Util.missingProperty("mediaElements", "media_info", reader);
                }

                // Reached only when all seven values were found and none was null.
                return new PosterTemplate(id, posterUrl, widthValue, heightValue, enableChooseValue, globalElementList, mediaElementList);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, PosterTemplate value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null template is rejected; nullable values need the nullSafe wrapper named in the
        // message.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, value.id);
        writer.name("background_url");
        this.stringAdapter.toJson(writer, value.posterUrl);
        writer.name("width");
        // The primitive floats are boxed to Float for the adapter call.
        this.floatAdapter.toJson(writer, value.width);
        writer.name("height");
        this.floatAdapter.toJson(writer, value.height);
        writer.name("enable_choose");
        // writes the flag, then the name of the next field
        NamedBooleanWriter.writeNamedBoolean(value.enableChoose, this.booleanAdapter, writer, "global_info");
        this.listOfElementAdapter.toJson(writer, value.globalElements);
        // Key names written here must match those in the options table, so that a written template
        // reads back unchanged.
        writer.name("media_info");
        this.listOfListOfElementAdapter.toJson(writer, value.mediaElements);
        writer.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(PosterTemplate)", "StringBuilder(capacity).…builderAction).toString()");
        // Returns a fixed label that identifies the adapter, independent of any template.
        return "GeneratedJsonAdapter(PosterTemplate)";
    }
}

/*
 * Converts a TimePoster to and from a JSON object with Moshi. The constructor builds one key table
 * and four delegate adapters, and fromJson and toJson both use them in the same key order, so the
 * names written are the names read. fromJson keeps each field in a local, skips unknown keys, and
 * builds the TimePoster only after the object closes. It fails if any field other than extra_info
 * is absent or null. toJson requires a non-null value and writes every key, including extra_info.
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
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

/**
 * 类型的序列化类
 */
public final class TimePosterJsonAdapter extends JsonAdapter<TimePoster> {

    /**
     * Key lookup table whose index order (id is 0, extra_info is 8) is what the switch in fromJson
     * relies on, so adding or reordering a name here must be matched by the cases there.
     */
    private final JsonReader.Options options;

    /**
     * One String delegate serves every string field; the "id" label passed when fetching it only
     * names the property if Moshi fails to supply an adapter.
     */
    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<List<String>> listOfStringAdapter;

    private final JsonAdapter<List<TimePoster.MediaInfo>> listOfMediaInfoAdapter;

    /**
     * The only delegate whose result is stored without a null check in fromJson, so extra_info may
     * be missing or null in the JSON.
     */
    private final JsonAdapter<Map<String, String>> nullableMapOfStringStringAdapter;

    public TimePosterJsonAdapter(final Moshi moshi) {
        super();
        // Every delegate is fetched once here and reused by each fromJson and toJson call; each
        // checkNotNullExpressionValue throws if Moshi returns null.
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("id", "cursor", "child_ids", "media_ids", "poster_desc", "poster_type", "title", "tmp_id", "extra_info");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"cursor\", \"chil\u2026, \"tmp_id\", \"extra_info\")");
        this.options = of;
        Class<String> cls = String.class;
        EmptySet emptySet = EmptySet.INSTANCE;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(cls, emptySet, "id");
        Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        this.stringAdapter = stringJsonAdapter;
        // Types.newParameterizedType builds the runtime List<String> type, because a class literal
        // cannot carry the element type.
        JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), emptySet, "childIds");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
        this.listOfStringAdapter = adapter;
        JsonAdapter<List<TimePoster.MediaInfo>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, TimePoster.MediaInfo.class), emptySet, "mediaInfoList");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP\u2026tySet(), \"mediaInfoList\")");
        this.listOfMediaInfoAdapter = adapter2;
        JsonAdapter<Map<String, String>> adapter3 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), emptySet, "extraInfo");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.newP\u2026 emptySet(), \"extraInfo\")");
        this.nullableMapOfStringStringAdapter = adapter3;
    }

    /**
     * Reads one object. Each field starts as null, so a null after endObject means the key never
     * appeared; a key given twice keeps its last value.
     */
    @Override
    public TimePoster fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String id = null;
        String cursor = null;
        List<String> childIds = null;
        List<TimePoster.MediaInfo> mediaInfoList = null;
        String desc = null;
        String type = null;
        String title = null;
        String templateId = null;
        Map<String, String> extraInfo = null;
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not in the table.
            int selectName = reader.selectName(this.options);
            switch (selectName) {
                // Unknown keys are skipped together with their whole value, nested or not, so
                // extra fields in the input do not stop parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = this.stringAdapter.fromJson(reader);
                    // A key that is present with a JSON null fails here at once via
                    // unexpectedNull, naming both the Java property and the JSON key; an absent
                    // key is caught after the loop instead.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    continue;
                case 1:
                    String cursorValue = this.stringAdapter.fromJson(reader);
                    if (cursorValue == null) {
                        throw Util.unexpectedNull("cursor", "cursor", reader);
                    }
                    cursor = cursorValue;
                    continue;
                case 2:
                    List<String> childIdsValue = this.listOfStringAdapter.fromJson(reader);
                    if (childIdsValue == null) {
                        throw Util.unexpectedNull("childIds", "child_ids", reader);
                    }
                    childIds = childIdsValue;
                    continue;
                // media_ids holds a list of objects, each element parsed by whatever adapter Moshi
                // supplies for TimePoster.MediaInfo.
                case 3:
                    List<TimePoster.MediaInfo> mediaInfoListValue = this.listOfMediaInfoAdapter.fromJson(reader);
                    if (mediaInfoListValue == null) {
                        throw Util.unexpectedNull("mediaInfoList", "media_ids", reader);
                    }
                    mediaInfoList = mediaInfoListValue;
                    continue;
                case 4:
                    String descValue = this.stringAdapter.fromJson(reader);
                    if (descValue == null) {
                        throw Util.unexpectedNull("desc", "poster_desc", reader);
                    }
                    desc = descValue;
                    continue;
                case 5:
                    String typeValue = this.stringAdapter.fromJson(reader);
                    if (typeValue == null) {
                        throw Util.unexpectedNull("type", "poster_type", reader);
                    }
                    type = typeValue;
                    continue;
                case 6:
                    String titleValue = this.stringAdapter.fromJson(reader);
                    if (titleValue == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                    title = titleValue;
                    continue;
                case 7:
                    String templateIdValue = this.stringAdapter.fromJson(reader);
                    if (templateIdValue == null) {
                        throw Util.unexpectedNull("templateId", "tmp_id", reader);
                    }
                    templateId = templateIdValue;
                    continue;
                case 8:
                    // No null check: extraInfo stays null when the key is missing or its value is
                    // null.
                    extraInfo = this.nullableMapOfStringStringAdapter.fromJson(reader);
                    continue;
                default:
                    continue;
            }
        }
        // The checks below run only after the whole object is consumed; for example {"id":"a"}
        // gets this far and then fails on cursor as a missing property.
        reader.endObject();
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        if (cursor == null) {
            throw Util.missingProperty("cursor", "cursor", reader);
        }
        if (childIds == null) {
            throw Util.missingProperty("childIds", "child_ids", reader);
        }
        if (mediaInfoList == null) {
            throw Util.missingProperty("mediaInfoList", "media_ids", reader);
        }
        if (desc == null) {
            throw Util.missingProperty("desc", "poster_desc", reader);
        }
        if (type == null) {
            throw Util.missingProperty("type", "poster_type", reader);
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        if (templateId == null) {
            throw Util.missingProperty("templateId", "tmp_id", reader);
        }
        // extraInfo is the only argument that can be null at this point.
        return new TimePoster(id, cursor, childIds, mediaInfoList, desc, type, title, templateId, extraInfo);
    }

    /**
     * Writes all nine keys in the fixed order below, using the same names fromJson reads, so the
     * output can be read back by fromJson.
     */
    @Override
    public void toJson(final JsonWriter writer, final TimePoster timePoster) throws IOException {
        TimePoster poster = timePoster;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null poster throws NullPointerException here instead of writing JSON null; the message
        // points to nullSafe() for callers that need nulls.
        Objects.requireNonNull(poster, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, poster.id);
        writer.name("cursor");
        this.stringAdapter.toJson(writer, poster.cursor);
        writer.name("child_ids");
        this.listOfStringAdapter.toJson(writer, poster.childIds);
        writer.name("media_ids");
        this.listOfMediaInfoAdapter.toJson(writer, poster.mediaInfoList);
        writer.name("poster_desc");
        this.stringAdapter.toJson(writer, poster.desc);
        writer.name("poster_type");
        this.stringAdapter.toJson(writer, poster.type);
        writer.name("title");
        this.stringAdapter.toJson(writer, poster.title);
        writer.name("tmp_id");
        this.stringAdapter.toJson(writer, poster.templateId);
        // The key is written even when extraInfo is null; what value follows is left to the map
        // delegate.
        writer.name("extra_info");
        this.nullableMapOfStringStringAdapter.toJson(writer, poster.extraInfo);
        writer.endObject();
    }

    /**
     * Returns a fixed label naming the adapted type.
     */
    public String toString() {
        return "GeneratedJsonAdapter(TimePoster)";
    }
}

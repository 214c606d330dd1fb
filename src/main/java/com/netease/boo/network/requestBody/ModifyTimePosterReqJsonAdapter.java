/*
 * Converts ModifyTimePosterReq to and from a JSON object whose three keys are all required and
 * must be non-null. fromJson walks the object once, matching names against a prebuilt option
 * table, failing at once on an explicit null and, after the closing brace, on any key that never
 * appeared. Because no property has a default, it calls the public constructor directly and needs
 * no reflection. toJson writes the public fields in table order through the same two adapters.
 */
package com.netease.boo.network.requestBody;

import com.netease.boo.model.server.timeposter.TimePoster;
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

public final class ModifyTimePosterReqJsonAdapter extends JsonAdapter<ModifyTimePosterReq> {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<List<TimePoster.MediaInfo>> listOfMediaInfoAdapter;

    public ModifyTimePosterReqJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet emptySet = EmptySet.INSTANCE;
        // Table order sets the indexes 0, 1 and 2 that fromJson branches on.
        JsonReader.Options options = JsonReader.Options.of("poster_id", "media_info", "tmp_id");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"poster_id\", \"media_info\",\n      \"tmp_id\")");
        this.options = options;
        // Shared by poster_id and tmp_id; the String adapter itself may return null, so non-null
        // is enforced by the checks in fromJson.
        JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "posterId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"posterId\")");
        this.stringAdapter = adapter;
        JsonAdapter<List<TimePoster.MediaInfo>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, TimePoster.MediaInfo.class), emptySet, "mediaInfoList");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP\u2026tySet(), \"mediaInfoList\")");
        this.listOfMediaInfoAdapter = adapter2;
    }

    @Override
    public ModifyTimePosterReq fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String posterId = null;
        List<TimePoster.MediaInfo> mediaInfoList = null;
        String templateId = null;
        // Unknown keys are skipped with their values; a repeated key is read again and its last
        // non-null value wins.
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    String posterIdValue = this.stringAdapter.fromJson(jsonReader);
                    if (posterIdValue != null) {
                        posterId = posterIdValue;
                    } else {
                        // An explicit null fails immediately with a JsonDataException naming both
                        // the property and its JSON key.
                        throw Util.unexpectedNull("posterId", "poster_id", jsonReader);
                    }
                } else if (selectName == 1) {
                    List<TimePoster.MediaInfo> mediaInfoValue = this.listOfMediaInfoAdapter.fromJson(jsonReader);
                    if (mediaInfoValue != null) {
                        mediaInfoList = mediaInfoValue;
                    } else {
                        throw Util.unexpectedNull("mediaInfoList", "media_info", jsonReader);
                    }
                } else if (selectName == 2) {
                    String templateIdValue = this.stringAdapter.fromJson(jsonReader);
                    if (templateIdValue != null) {
                        templateId = templateIdValue;
                    } else {
                        throw Util.unexpectedNull("templateId", "tmp_id", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing keys are checked in field order, so only the first absent one is reported; for
        // example {"poster_id":"p","media_info":[]} fails naming templateId and tmp_id.
        if (posterId == null) {
            throw Util.missingProperty("posterId", "poster_id", jsonReader);
        } else if (mediaInfoList == null) {
            throw Util.missingProperty("mediaInfoList", "media_info", jsonReader);
        } else if (templateId != null) {
            return new ModifyTimePosterReq(posterId, mediaInfoList, templateId);
        } else {
            throw Util.missingProperty("templateId", "tmp_id", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, ModifyTimePosterReq value) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value fails with a NullPointerException; callers with nullable values wrap the
        // adapter with nullSafe.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("poster_id");
        this.stringAdapter.toJson(jsonWriter, value.posterId);
        jsonWriter.name("media_info");
        this.listOfMediaInfoAdapter.toJson(jsonWriter, value.mediaInfoList);
        jsonWriter.name("tmp_id");
        this.stringAdapter.toJson(jsonWriter, value.templateId);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // The capacity is only a sizing hint for the fixed adapter name.
        StringBuilder sb = new StringBuilder(41);
        sb.append("GeneratedJsonAdapter");
        sb.append("(");
        sb.append("ModifyTimePosterReq");
        sb.append(")");
        String name = sb.toString();
        Intrinsics.checkNotNullExpressionValue(name, "StringBuilder(capacity).\u2026builderAction).toString()");
        return name;
    }
}

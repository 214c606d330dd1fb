/*
 * Converts MediaTagReq to and from a JSON object in which media_ids, child_id and tags are all
 * required and non-null. fromJson reads the keys in any order and throws as soon as a value is
 * JSON null. After the object closes, it throws again if any of the three never appeared. Because
 * nothing can be left unset, the public constructor is always enough and no reflective defaults
 * path is needed. toJson writes the three keys in a fixed order.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaTagReqJsonAdapter extends JsonAdapter<MediaTagReq> {

        /**
         * selectName returns index 0 for media_ids, 1 for child_id and 2 for tags, matching the
         * branches in fromJson.
         */
        private final JsonReader.Options options;
        /**
         * One adapter serves both media_ids and tags, because both are lists of strings.
         */
        private final JsonAdapter<List<String>> listOfStringAdapter;
        private final JsonAdapter<String> stringAdapter;

        public MediaTagReqJsonAdapter(Moshi moshi) {
            Intrinsics.checkNotNullParameter(moshi, "moshi");
            JsonReader.Options options = JsonReader.Options.of("media_ids", "child_id", "tags");
            Intrinsics.checkNotNullExpressionValue(options, "of(\"media_ids\", \"child_id\", \"tags\")");
            this.options = options;
            JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "mediaIds");
            Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…ySet(),\n      \"mediaIds\")");
            this.listOfStringAdapter = adapter;
            JsonAdapter<String> adapter1 = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
            Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(String::cl…tySet(),\n      \"childId\")");
            this.stringAdapter = adapter1;
        }


        @Override
        public MediaTagReq fromJson(JsonReader reader) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            List<String> list = null;
            String str = null;
            List<String> list2 = null;
            // Unknown names are skipped together with their values. If a name repeats, its last
            // value is kept.
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    list = this.listOfStringAdapter.fromJson(reader);
                    // A JSON null fails here, naming both the field and its JSON key. This is
                    // separate from the missing-key check made after the loop.
                    if (list == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("mediaIds", "media_ids", reader);
                    }
                } else if (selectName == 1) {
                    str = this.stringAdapter.fromJson(reader);
                    if (str == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("childId", "child_id", reader);
                    }
                } else if (selectName == 2 && (list2 = this.listOfStringAdapter.fromJson(reader)) == null) {
                    throw com.squareup.moshi.internal.Util.unexpectedNull("tags", "tags", reader);
                }
            }
            reader.endObject();
            // Missing keys are checked in the order mediaIds, childId, tags, so the error names
            // the first one absent. For example, {"tags":[]} is reported as missing mediaIds.
            if (list == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("mediaIds", "media_ids", reader);
            } else if (str == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("childId", "child_id", reader);
            } else if (list2 != null) {
                return new MediaTagReq(list, str, list2);
            } else {
                throw com.squareup.moshi.internal.Util.missingProperty("tags", "tags", reader);
            }
        }

        @Override
        public void toJson(JsonWriter writer, MediaTagReq value_) throws IOException {
            MediaTagReq mediaTagReq = value_;
            Intrinsics.checkNotNullParameter(writer, "writer");
            Objects.requireNonNull(mediaTagReq, "value_ was null! Wrap in .nullSafe() to write nullable values.");
            // Keys are written as media_ids, child_id, tags, whatever order they had in the input.
            writer.beginObject();
            writer.name("media_ids");
            this.listOfStringAdapter.toJson(writer, mediaTagReq.mediaIds);
            writer.name("child_id");
            this.stringAdapter.toJson(writer, mediaTagReq.childId);
            writer.name("tags");
            this.listOfStringAdapter.toJson(writer, mediaTagReq.tags);
            writer.endObject();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder(34);
            sb.append("GeneratedJsonAdapter");
            sb.append('(');
            sb.append("MediaTagReq");
            sb.append(')');
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
            return sb2;
        }
    }

/*
 * Moshi adapter that converts between LikeInfoResp and a JSON object with the keys like_id,
 * add_time and media_id. The constructor resolves a String adapter and a Long adapter from the
 * given Moshi once and prepares the key options, and every fromJson and toJson call reuses them.
 * Reading demands all three keys with non-null values and skips any other key, while writing
 * always emits all three.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class LikeInfoRespJsonAdapter extends JsonAdapter<LikeInfoResp> {

    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Long> longAdapter;
    /**
     * The key order here fixes the indices that selectName returns: 0 for like_id, 1 for add_time,
     * 2 for media_id.
     */
    private final JsonReader.Options options;

    public LikeInfoRespJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("like_id", "add_time", "media_id");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"like_id\", \"add_time\", \"media_id\")");
        options = of;
        final EmptySet emptySet = EmptySet.INSTANCE;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        stringAdapter = adapter;
        // Long.TYPE requests the adapter for the primitive long type.
        final JsonAdapter<Long> adapter2 = moshi.adapter(Long.TYPE, emptySet, "addTime");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Long::clas\u2026tySet(),\n      \"addTime\")");
        longAdapter = adapter2;
    }

    @Override
    public LikeInfoResp fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // The three locals stay null until their key is read, so null after the loop means the key
        // was absent; n is a boxed Long for the same reason.
        String s = null;
        Long n = null;
        String s2 = null;
        while (reader.hasNext()) {
            // selectName gives the index of a known key, or -1 for any other name; a key that
            // appears twice overwrites its earlier value.
            final int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            continue;
                        }
                        s2 = stringAdapter.fromJson(reader);
                        // A key that is present with a JSON null fails at once with
                        // unexpectedNull, which is distinct from the missing-key error raised
                        // after the loop.
                        if (s2 == null) {
                            throw com.squareup.moshi.internal.Util.unexpectedNull("mediaId", "media_id", reader);
                        }
                    }
                    else {
                        n = longAdapter.fromJson(reader);
                        if (n == null) {
                            throw com.squareup.moshi.internal.Util.unexpectedNull("addTime", "add_time", reader);
                        }
                    }
                }
                else {
                    s = stringAdapter.fromJson(reader);
                    if (s == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("id", "like_id", reader);
                    }
                }
            }
            else {
                // An unknown key is skipped together with its value, so extra fields in the object
                // do not stop parsing.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Missing keys are checked in the order like_id, add_time, media_id, so an object lacking
        // all three reports like_id.
        if (s == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("id", "like_id", reader);
        }
        if (n == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("addTime", "add_time", reader);
        }
        final long longValue = n;
        if (s2 != null) {
            return new LikeInfoResp(s, longValue, s2);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("mediaId", "media_id", reader);
    }

    @Override
    public void toJson(final JsonWriter writer, final LikeInfoResp likeInfoResp) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException; callers that need to write null should wrap
        // this adapter with nullSafe().
        Objects.requireNonNull(likeInfoResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("like_id");
        stringAdapter.toJson(writer, likeInfoResp.likeId);
        writer.name("add_time");
        // writeField receives the add_time value, the long adapter and the name of the next
        // property, media_id, whose value the following line writes.
        JsonFieldWriter.writeField(likeInfoResp.addTime, longAdapter, writer, "media_id");
        stringAdapter.toJson(writer, likeInfoResp.mediaId);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Yields GeneratedJsonAdapter(LikeInfoResp).
        final StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("LikeInfoResp");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }
}

/*
 * Moshi adapter that maps a JSON object with the single key res, holding an array of
 * MediaItemCopyRes objects, to and from MediaCopyResp. The list adapter resolved in the
 * constructor hands each element to the adapter that Moshi supplies for MediaItemCopyRes. Reading
 * fails if res is absent or null, and writing always emits res.
 */
package com.netease.boo.network.response;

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

public final class MediaCopyRespJsonAdapter extends JsonAdapter<MediaCopyResp> {

    private final JsonAdapter<List<MediaItemCopyRes>> listOfMediaItemCopyResAdapter;
    private final JsonReader.Options options;

    public MediaCopyRespJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("res");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"res\")");
        options = of;
        // The parameterized type keeps the element type MediaItemCopyRes, so each array entry is
        // parsed as that class rather than as a generic map.
        final JsonAdapter<List<MediaItemCopyRes>> adapter = moshi.adapter(Types.newParameterizedType(List.class, MediaItemCopyRes.class), EmptySet.INSTANCE, "res");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026\n      emptySet(), \"res\")");
        listOfMediaItemCopyResAdapter = adapter;
    }

    @Override
    public MediaCopyResp fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<MediaItemCopyRes> list = null;
        while (reader.hasNext()) {
            // With only one option, selectName can return just 0 for res or -1 for any other key.
            final int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    continue;
                }
                list = listOfMediaItemCopyResAdapter.fromJson(reader);
                // "res": null fails here with unexpectedNull, while "res": [] passes and yields an
                // empty list.
                if (list == null) {
                    throw com.squareup.moshi.internal.Util.unexpectedNull("res", "res", reader);
                }
            }
            else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only a missing res key leads to the missingProperty error, as with an empty object {}.
        if (list != null) {
            return new MediaCopyResp(list);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("res", "res", reader);
    }

    @Override
    public void toJson(final JsonWriter writer, final MediaCopyResp mediaCopyResp) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null input throws NullPointerException; call nullSafe() on the adapter to write JSON
        // null.
        Objects.requireNonNull(mediaCopyResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("res");
        listOfMediaItemCopyResAdapter.toJson(writer, mediaCopyResp.res);
        writer.endObject();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(30);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("MediaCopyResp");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }
}

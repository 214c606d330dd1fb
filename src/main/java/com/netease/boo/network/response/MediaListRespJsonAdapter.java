/*
 * Moshi adapter between MediaListResp and a JSON object whose key media holds an array of Media
 * objects. The constructor obtains a List<Media> adapter from Moshi, so each element is parsed by
 * whatever adapter Moshi has for Media. Reading requires a non-null media array and ignores other
 * keys, and writing emits only media.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.Media;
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

public final class MediaListRespJsonAdapter extends JsonAdapter<MediaListResp> {

    private final JsonAdapter<List<Media>> listOfMediaAdapter;
    private final JsonReader.Options options;

    public MediaListRespJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("media");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"media\")");
        options = of;
        final JsonAdapter<List<Media>> adapter = moshi.adapter(Types.newParameterizedType(List.class, Media.class), EmptySet.INSTANCE, "mediaList");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026Set(),\n      \"mediaList\")");
        listOfMediaAdapter = adapter;
    }

    @Override
    public MediaListResp fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<Media> list = null;
        while (reader.hasNext()) {
            // Only index 0 (media) or -1 (any other key) can come back here.
            final int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    continue;
                }
                list = listOfMediaAdapter.fromJson(reader);
                // "media": null throws unexpectedNull, while "media": [] yields an empty list.
                if (list == null) {
                    throw com.squareup.moshi.internal.Util.unexpectedNull("mediaList", "media", reader);
                }
            }
            else {
                // An unknown key is skipped along with its value, so an extra key such as "total"
                // beside media leaves the result unchanged.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing media key, as in {}, throws missingProperty naming mediaList and media.
        if (list != null) {
            return new MediaListResp(list);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("mediaList", "media", reader);
    }

    @Override
    public void toJson(final JsonWriter writer, final MediaListResp mediaListResp) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null input throws NullPointerException; wrap the adapter with nullSafe() to write JSON
        // null.
        Objects.requireNonNull(mediaListResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("media");
        listOfMediaAdapter.toJson(writer, mediaListResp.mediaList);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Yields GeneratedJsonAdapter(MediaListResp).
        final StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("MediaListResp");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }
}

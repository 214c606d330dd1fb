/*
 * Converts TimePoster.MediaInfo, the element type of a poster's media list, to and from a JSON
 * object with two required string keys, child_id and media_id. fromJson skips unknown keys and
 * rejects a JSON null at once. After the object closes it throws for whichever key never appeared.
 * toJson writes both keys in the same order.
 */
package com.netease.boo.model.server.timeposter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

/**
 * 对象的序列化类
 */
public final class TimePoster_MediaInfoJsonAdapter extends JsonAdapter<TimePoster.MediaInfo> {

    /**
     * Index 0 is child_id and 1 is media_id; the if chain in fromJson depends on this order.
     */
    private final JsonReader.Options options;

    /**
     * Shared by both fields; "childId" is only the property label given to Moshi for lookup
     * errors.
     */
    private final JsonAdapter<String> stringAdapter;

    public TimePoster_MediaInfoJsonAdapter(final Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("child_id", "media_id");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"child_id\", \"media_id\")");
        this.options = of;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
        Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"childId\")");
        this.stringAdapter = stringJsonAdapter;
    }

    @Override
    public TimePoster.MediaInfo fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String childId = null;
        String mediaId = null;
        // A repeated key overwrites the earlier value; for example two child_id entries keep the
        // second.
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                String childIdValue = this.stringAdapter.fromJson(reader);
                if (childIdValue == null) {
                    throw Util.unexpectedNull("childId", "child_id", reader);
                }
                childId = childIdValue;
            } else if (selectName == 1) {
                String mediaIdValue = this.stringAdapter.fromJson(reader);
                if (mediaIdValue == null) {
                    throw Util.unexpectedNull("mediaId", "media_id", reader);
                }
                mediaId = mediaIdValue;
            } else {
                continue;
            }
        }
        // Absent keys are reported only after the object is closed, child_id first, so an object
        // missing both keys reports child_id.
        reader.endObject();
        if (childId == null) {
            throw Util.missingProperty("childId", "child_id", reader);
        }
        if (mediaId != null) {
            return new TimePoster.MediaInfo(childId, mediaId);
        }
        throw Util.missingProperty("mediaId", "media_id", reader);
    }

    @Override
    public void toJson(final JsonWriter writer, final TimePoster.MediaInfo mediaInfo) throws IOException {
        TimePoster.MediaInfo info = mediaInfo;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException instead of producing JSON null.
        Objects.requireNonNull(info, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("child_id");
        this.stringAdapter.toJson(writer, info.childId);
        writer.name("media_id");
        this.stringAdapter.toJson(writer, info.mediaId);
        writer.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(TimePoster.MediaInfo)";
    }
}

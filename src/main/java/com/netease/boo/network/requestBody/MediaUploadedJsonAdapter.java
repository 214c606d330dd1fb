/*
 * Converts MediaUploaded objects to and from JSON objects with Moshi, using snake_case keys. The
 * constructor resolves one delegate adapter per value type, and fromJson and toJson then share
 * those adapters. The order of the keys in the options table fixes the case numbers that fromJson
 * switches on. Reading gathers each known key into a local, skips unknown keys, and rejects any
 * absent required key before building the object in a single constructor call. Writing emits the
 * twenty-three keys in the same order as the options table.
 */
package com.netease.boo.network.requestBody;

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

import unnamed.JsonFieldWriter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaUploadedJsonAdapter extends JsonAdapter<MediaUploaded> {
    /**
     * Key table for selectName. A key's position here is the case number fromJson handles it
     * under, so inserting or reordering a key shifts every later case.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<List<String>> listOfStringAdapter;
    /**
     * Requested exactly like nullableStringAdapter. The two names only mark which fields fromJson
     * rejects when null.
     */
    private final JsonAdapter<String> stringAdapter;
    /**
     * Requested for the primitive long type. It serves both sizes, the four time values and
     * file_duration.
     */
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<Map<String, String>> mapOfStringStringAdapter;

    public MediaUploadedJsonAdapter(Moshi moshi) {
        // Fails fast with a null-parameter exception before any adapter lookup.
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("child_ids", "client_media_id", "file_url", "file_type", "file_size", "origin_file_size", "width", "height", "geo_info", "media_desc", "file_name", "shoot_time", "shoot_time_local", "file_time", "file_time_local", "file_duration", "cover_url", "meta", "is_compressed", "batch_id", "privacy", "uids_can_see",
                "tags");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"child_ids\", \"client_\u2026s_can_see\",\n      \"tags\")");
        this.options = of;
        // The empty set means no qualifier annotations are requested. The last argument is the
        // property name Moshi can use when it describes a failure.
        JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
        this.listOfStringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "mediaHash");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026Set(),\n      \"mediaHash\")");
        this.stringAdapter = adapter2;
        JsonAdapter<Long> adapter3 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "size");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Long::clas\u2026java, emptySet(), \"size\")");
        this.longAdapter = adapter3;
        JsonAdapter<Integer> adapter4 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "width");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Int::class\u2026ava, emptySet(), \"width\")");
        this.intAdapter = adapter4;
        JsonAdapter<String> adapter5 = moshi.adapter(String.class, EmptySet.INSTANCE, "geoInfo");
        Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(String::cl\u2026   emptySet(), \"geoInfo\")");
        this.nullableStringAdapter = adapter5;
        JsonAdapter<Map<String, String>> adapter6 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), EmptySet.INSTANCE, "otherMeta");
        Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(Types.newP\u2026 emptySet(), \"otherMeta\")");
        this.mapOfStringStringAdapter = adapter6;
    }

    /**
     * Parses one JSON object. Each value is held in a boxed local that starts as null, meaning
     * "not seen yet", so a width of 0 stays distinct from an absent width. If a key appears twice,
     * its last value wins, because each case simply overwrites its local.
     */
    @Override
    public MediaUploaded fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Integer compressed = null;
        Long videoDurationMillis = null;
        Long fileTimeLocalMicros = null;
        Long fileTimeMicros = null;
        Long timeTakenLocalMicros = null;
        Long timeTakenMicros = null;
        Integer width = null;
        Integer height = null;
        Long originalFileSize = null;
        Long size = null;
        List<String> childIds = null;
        String mediaHash = null;
        String url = null;
        String mimeType = null;
        String geoInfo = null;
        String description = null;
        String fileName = null;
        String videoCoverUrl = null;
        Map<String, String> otherMeta = null;
        String batchId = null;
        String privacy = null;
        List<String> uidsCanSee = null;
        List<String> tags = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 means the key is not in options. skipValue consumes the whole value,
                // including any nested array or object, so the reader stays aligned on the next
                // key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // A required field throws as soon as the JSON holds an explicit null, and the
                // error names both the property and the key. For example, {"file_url": null} fails
                // in its own case with url/file_url rather than later at the missing-key checks.
                case 0:
                    childIds = this.listOfStringAdapter.fromJson(reader);
                    if (childIds == null) {
                        throw Util.unexpectedNull("childIds", "child_ids", reader);
                    }
                    break;
                case 1:
                    mediaHash = this.stringAdapter.fromJson(reader);
                    if (mediaHash == null) {
                        throw Util.unexpectedNull("mediaHash", "client_media_id", reader);
                    }
                    break;
                case 2:
                    url = this.stringAdapter.fromJson(reader);
                    if (url == null) {
                        throw Util.unexpectedNull("url", "file_url", reader);
                    }
                    break;
                case 3:
                    mimeType = this.stringAdapter.fromJson(reader);
                    if (mimeType == null) {
                        throw Util.unexpectedNull("mimeType", "file_type", reader);
                    }
                    break;
                case 4:
                    size = this.longAdapter.fromJson(reader);
                    if (size == null) {
                        throw Util.unexpectedNull("size", "file_size", reader);
                    }
                    break;
                case 5:
                    originalFileSize = this.longAdapter.fromJson(reader);
                    if (originalFileSize == null) {
                        throw Util.unexpectedNull("originalFileSize", "origin_file_size", reader);
                    }
                    break;
                case 6:
                    width = this.intAdapter.fromJson(reader);
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader);
                    }
                    break;
                case 7:
                    height = this.intAdapter.fromJson(reader);
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader);
                    }
                    break;
                // geo_info and file_name are the only keys whose null is accepted. They also get
                // no check after the loop, so when absent they simply stay null.
                case 8:
                    geoInfo = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 9:
                    description = this.stringAdapter.fromJson(reader);
                    if (description == null) {
                        throw Util.unexpectedNull("description", "media_desc", reader);
                    }
                    break;
                case 10:
                    fileName = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 11:
                    timeTakenMicros = this.longAdapter.fromJson(reader);
                    if (timeTakenMicros == null) {
                        throw Util.unexpectedNull("timeTakenMicros", "shoot_time", reader);
                    }
                    break;
                case 12:
                    timeTakenLocalMicros = this.longAdapter.fromJson(reader);
                    if (timeTakenLocalMicros == null) {
                        throw Util.unexpectedNull("timeTakenLocalMicros", "shoot_time_local", reader);
                    }
                    break;
                case 13:
                    fileTimeMicros = this.longAdapter.fromJson(reader);
                    if (fileTimeMicros == null) {
                        throw Util.unexpectedNull("fileTimeMicros", "file_time", reader);
                    }
                    break;
                case 14:
                    fileTimeLocalMicros = this.longAdapter.fromJson(reader);
                    if (fileTimeLocalMicros == null) {
                        throw Util.unexpectedNull("fileTimeLocalMicros", "file_time_local", reader);
                    }
                    break;
                case 15:
                    videoDurationMillis = this.longAdapter.fromJson(reader);
                    if (videoDurationMillis == null) {
                        throw Util.unexpectedNull("videoDurationMillis", "file_duration", reader);
                    }
                    break;
                case 16:
                    videoCoverUrl = this.stringAdapter.fromJson(reader);
                    if (videoCoverUrl == null) {
                        throw Util.unexpectedNull("videoCoverUrl", "cover_url", reader);
                    }
                    break;
                // meta must be an object whose values are strings.
                case 17:
                    otherMeta = this.mapOfStringStringAdapter.fromJson(reader);
                    if (otherMeta == null) {
                        throw Util.unexpectedNull("otherMeta", "meta", reader);
                    }
                    break;
                // is_compressed is read through the int adapter, so the JSON must carry a number
                // here, not true or false.
                case 18:
                    compressed = this.intAdapter.fromJson(reader);
                    if (compressed == null) {
                        throw Util.unexpectedNull("compressed", "is_compressed", reader);
                    }
                    break;
                case 19:
                    batchId = this.stringAdapter.fromJson(reader);
                    if (batchId == null) {
                        throw Util.unexpectedNull("batchId", "batch_id", reader);
                    }
                    break;
                case 20:
                    privacy = this.stringAdapter.fromJson(reader);
                    if (privacy == null) {
                        throw Util.unexpectedNull("privacy", "privacy", reader);
                    }
                    break;
                case 21:
                    uidsCanSee = this.listOfStringAdapter.fromJson(reader);
                    if (uidsCanSee == null) {
                        throw Util.unexpectedNull("uidsCanSee", "uids_can_see", reader);
                    }
                    break;
                case 22:
                    tags = this.listOfStringAdapter.fromJson(reader);
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader);
                    }
                    break;
                // selectName only yields -1 or an index into the 23 options, so this branch never
                // does anything.
                default:
                    break;
            }
        }
        reader.endObject();
        // These checks run in a fixed order, so only the first absent key is reported. For
        // example, JSON lacking both file_url and tags fails with url/file_url.
        if (childIds == null) {
            throw Util.missingProperty("childIds", "child_ids", reader);
        }
        if (mediaHash == null) {
            throw Util.missingProperty("mediaHash", "client_media_id", reader);
        }
        if (url == null) {
            throw Util.missingProperty("url", "file_url", reader);
        }
        if (mimeType == null) {
            throw Util.missingProperty("mimeType", "file_type", reader);
        }
        if (size == null) {
            throw Util.missingProperty("size", "file_size", reader);
        }
        // Each unboxing comes right after its own check. Moving sizeValue above the size check
        // would turn the missing-property error into a NullPointerException.
        long sizeValue = size.longValue();
        if (originalFileSize == null) {
            throw Util.missingProperty("originalFileSize", "origin_file_size", reader);
        }
        long originalFileSizeValue = originalFileSize.longValue();
        if (width == null) {
            throw Util.missingProperty("width", "width", reader);
        }
        int widthValue = width.intValue();
        if (height == null) {
            throw Util.missingProperty("height", "height", reader);
        }
        int heightValue = height.intValue();
        if (description == null) {
            throw Util.missingProperty("description", "media_desc", reader);
        }
        if (timeTakenMicros == null) {
            throw Util.missingProperty("timeTakenMicros", "shoot_time", reader);
        }
        long timeTakenMicrosValue = timeTakenMicros.longValue();
        if (timeTakenLocalMicros == null) {
            throw Util.missingProperty("timeTakenLocalMicros", "shoot_time_local", reader);
        }
        long timeTakenLocalMicrosValue = timeTakenLocalMicros.longValue();
        if (fileTimeMicros == null) {
            throw Util.missingProperty("fileTimeMicros", "file_time", reader);
        }
        long fileTimeMicrosValue = fileTimeMicros.longValue();
        if (fileTimeLocalMicros == null) {
            throw Util.missingProperty("fileTimeLocalMicros", "file_time_local", reader);
        }
        long fileTimeLocalMicrosValue = fileTimeLocalMicros.longValue();
        if (videoDurationMillis == null) {
            throw Util.missingProperty("videoDurationMillis", "file_duration", reader);
        }
        long videoDurationMillisValue = videoDurationMillis.longValue();
        if (videoCoverUrl == null) {
            throw Util.missingProperty("videoCoverUrl", "cover_url", reader);
        }
        if (otherMeta == null) {
            throw Util.missingProperty("otherMeta", "meta", reader);
        }
        if (compressed == null) {
            throw Util.missingProperty("compressed", "is_compressed", reader);
        }
        int compressedValue = compressed.intValue();
        if (batchId == null) {
            throw Util.missingProperty("batchId", "batch_id", reader);
        }
        if (privacy == null) {
            throw Util.missingProperty("privacy", "privacy", reader);
        }
        if (uidsCanSee == null) {
            throw Util.missingProperty("uidsCanSee", "uids_can_see", reader);
        }
        // tags is the last required field. Its check is inverted: the object is built only when
        // tags is present, and otherwise control falls through to the throw.
        if (tags != null) {
            // Arguments are passed positionally, so this order must follow MediaUploaded's
            // constructor parameters.
            return new MediaUploaded(childIds, mediaHash, url, mimeType, sizeValue, originalFileSizeValue, widthValue, heightValue, geoInfo, description, fileName, timeTakenMicrosValue, timeTakenLocalMicrosValue, fileTimeMicrosValue, fileTimeLocalMicrosValue, videoDurationMillisValue, videoCoverUrl, otherMeta, compressedValue, batchId, privacy, uidsCanSee,
                    tags);
        }
        throw Util.missingProperty("tags", "tags", reader);
    }

    /**
     * Writes the keys in options order, each name followed by exactly one value. JsonWriter
     * refuses two names in a row, so every writer.name call, or key written by a helper, must be
     * paired with the value written next.
     */
    @Override
    public void toJson(JsonWriter writer, MediaUploaded uploaded) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Passing a null object throws a NullPointerException with this message. A caller that
        // needs null output wraps the adapter with nullSafe().
        Objects.requireNonNull(uploaded, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("child_ids");
        this.listOfStringAdapter.toJson(writer, uploaded.childIds);
        writer.name("client_media_id");
        this.stringAdapter.toJson(writer, uploaded.mediaHash);
        writer.name("file_url");
        this.stringAdapter.toJson(writer, uploaded.url);
        writer.name("file_type");
        this.stringAdapter.toJson(writer, uploaded.mimeType);
        // The value for file_size comes from the first helper call below. That call then names
        // origin_file_size, and the chain continues through height to geo_info.
        writer.name("file_size");
        // Each helper writes the value, then the name of the following field.
        JsonFieldWriter.writeField(uploaded.fileSize, this.longAdapter, writer, "origin_file_size");
        JsonFieldWriter.writeField(uploaded.originFileSize, this.longAdapter, writer, "width");
        JsonFieldWriter.writeField(uploaded.width, this.intAdapter, writer, "height");
        JsonFieldWriter.writeField(uploaded.height, this.intAdapter, writer, "geo_info");
        // Writes the value for the geo_info key named by the previous helper. When geoInfo is
        // null, whether the pair appears depends on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, uploaded.geoInfo);
        writer.name("media_desc");
        this.stringAdapter.toJson(writer, uploaded.description);
        writer.name("file_name");
        this.nullableStringAdapter.toJson(writer, uploaded.fileName);
        writer.name("shoot_time");
        // This second helper chain writes the values from shoot_time through file_duration. It
        // ends by naming cover_url, whose value is written directly after it.
        JsonFieldWriter.writeField(uploaded.shootTime, this.longAdapter, writer, "shoot_time_local");
        JsonFieldWriter.writeField(uploaded.shootTimeLocal, this.longAdapter, writer, "file_time");
        JsonFieldWriter.writeField(uploaded.fileTime, this.longAdapter, writer, "file_time_local");
        JsonFieldWriter.writeField(uploaded.fileTimeLocal, this.longAdapter, writer, "file_duration");
        JsonFieldWriter.writeField(uploaded.fileDuration, this.longAdapter, writer, "cover_url");
        this.stringAdapter.toJson(writer, uploaded.videoCoverUrl);
        writer.name("meta");
        this.mapOfStringStringAdapter.toJson(writer, uploaded.otherMeta);
        writer.name("is_compressed");
        // Writes the is_compressed value as an int, then names batch_id, whose value the next line
        // supplies.
        JsonFieldWriter.writeField(uploaded.compressed, this.intAdapter, writer, "batch_id");
        this.stringAdapter.toJson(writer, uploaded.batchId);
        writer.name("privacy");
        this.stringAdapter.toJson(writer, uploaded.privacy);
        writer.name("uids_can_see");
        this.listOfStringAdapter.toJson(writer, uploaded.uidsCanSee);
        writer.name("tags");
        this.listOfStringAdapter.toJson(writer, uploaded.tags);
        writer.endObject();
    }

    /**
     * Returns a fixed label for the adapter; the null check on a literal can never fail.
     */
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(MediaUploaded)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(MediaUploaded)";
    }
}

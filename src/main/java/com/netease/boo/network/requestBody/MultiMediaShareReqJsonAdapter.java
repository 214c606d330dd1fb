/*
 * Converts MultiMediaShareReq to and from a JSON object in which media_ids and child_name are
 * required and non-null, while sharer_name and share_desc may be null or absent. fromJson reads
 * the object once, failing on an explicit null for a required key and tracking the optional keys
 * in an int bit mask. When both optional keys appeared it calls the public constructor; otherwise
 * it passes the values and mask to a defaults constructor found by reflection and cached. Both
 * paths check the required keys after the closing brace, media_ids first, and toJson writes all
 * four properties in table order.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MultiMediaShareReqJsonAdapter extends JsonAdapter<MultiMediaShareReq> {
    private final JsonReader.Options options;

    private final JsonAdapter<List<String>> listOfStringAdapter;

    /**
     * Both String adapters are built the same way; the required one differs only in that fromJson
     * checks its results for null.
     */
    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<String> nullableStringAdapter;

    /**
     * Defaults constructor, cached after the first slow-path call; volatile so other threads see
     * the finished lookup.
     */
    private volatile Constructor<MultiMediaShareReq> constructorRef;

    public MultiMediaShareReqJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet emptySet = EmptySet.INSTANCE;
        // Table order gives the indexes 0 to 3 that fromJson branches on.
        JsonReader.Options options = JsonReader.Options.of("media_ids", "child_name", "sharer_name", "share_desc");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"media_ids\", \"child_n\u2026arer_name\", \"share_desc\")");
        this.options = options;
        JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), emptySet, "mediaIds");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"mediaIds\")");
        this.listOfStringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, emptySet, "childName");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026Set(),\n      \"childName\")");
        this.stringAdapter = adapter2;
        JsonAdapter<String> adapter3 = moshi.adapter(String.class, emptySet, "sharerName");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl\u2026emptySet(), \"sharerName\")");
        this.nullableStringAdapter = adapter3;
    }

    @Override
    public MultiMediaShareReq fromJson(JsonReader jsonReader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            List<String> mediaIds = null;
            String shareDesc = null;
            String sharerName = null;
            // Bits 4 and 8 are cleared when the optional properties were read; -13 means both were present.
            int i = -1;
            String childName = null;
            while (jsonReader.hasNext()) {
                int selectName = jsonReader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName == 0) {
                        // An explicit null for a required key fails here at once instead of after
                        // the loop.
                        mediaIds = this.listOfStringAdapter.fromJson(jsonReader);
                        if (mediaIds == null) {
                            throw Util.unexpectedNull("mediaIds", "media_ids", jsonReader);
                        }
                    } else if (selectName == 1) {
                        childName = this.stringAdapter.fromJson(jsonReader);
                        if (childName == null) {
                            throw Util.unexpectedNull("childName", "child_name", jsonReader);
                        }
                    } else if (selectName == 2) {
                        sharerName = this.nullableStringAdapter.fromJson(jsonReader);
                        // Only the two optional branches touch the mask; the bits of value 1 and 2
                        // stay set, as the required properties never take defaults.
                        i &= -5;
                    } else if (selectName == 3) {
                        shareDesc = this.nullableStringAdapter.fromJson(jsonReader);
                        i &= -9;
                    }
                } else {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Example: -1 & -5 & -9 = -13 when both optional keys appeared, even if their values
            // were null.
            if (i == -13) {
                if (mediaIds == null) {
                    // Absence of a required key is reported here, media_ids before child_name,
                    // with a JsonDataException naming property and key.
                    throw Util.missingProperty("mediaIds", "media_ids", jsonReader);
                } else if (childName != null) {
                    return new MultiMediaShareReq(mediaIds, childName, sharerName, shareDesc);
                } else {
                    throw Util.missingProperty("childName", "child_name", jsonReader);
                }
            } else {
                // Missing optional properties fall back to their defaults through the synthetic constructor.
                Constructor<MultiMediaShareReq> constructor = this.constructorRef;
                if (constructor == null) {
                    // Integer.TYPE is the primitive int mask parameter; this lookup runs before
                    // the required keys are checked, so even a call that then fails can fill the
                    // cache.
                    constructor = MultiMediaShareReq.class.getDeclaredConstructor(List.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "MultiMediaShareReq::clas\u2026his.constructorRef = it }");
                }
                // Slot 5 stays null for the marker parameter.
                Object[] args = new Object[6];
                if (mediaIds != null) {
                    args[0] = mediaIds;
                    if (childName != null) {
                        args[1] = childName;
                        args[2] = sharerName;
                        args[3] = shareDesc;
                        // Example: with share_desc absent the mask is -1 & -5 = -5; its still-set
                        // bit 8 makes the constructor default shareDesc while sharerName keeps the
                        // value read.
                        args[4] = Integer.valueOf(i);
                        args[5] = null;
                        MultiMediaShareReq instance = constructor.newInstance(args);
                        Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                        return instance;
                    }
                    throw Util.missingProperty("childName", "child_name", jsonReader);
                }
                throw Util.missingProperty("mediaIds", "media_ids", jsonReader);
            }
        } catch (Throwable throwable) {
            // Every throwable, including IOException and the checked reflection exceptions, leaves
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, MultiMediaShareReq value) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value fails with a NullPointerException; callers with nullable values wrap the
        // adapter with nullSafe.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("media_ids");
        this.listOfStringAdapter.toJson(jsonWriter, value.getMediaIds());
        jsonWriter.name("child_name");
        this.stringAdapter.toJson(jsonWriter, value.getChildName());
        jsonWriter.name("sharer_name");
        this.nullableStringAdapter.toJson(jsonWriter, value.getSharerName());
        jsonWriter.name("share_desc");
        this.nullableStringAdapter.toJson(jsonWriter, value.getShareDesc());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // The capacity is only a sizing hint for the fixed adapter name.
        StringBuilder sb = new StringBuilder(37);
        sb.append("GeneratedJsonAdapter");
        sb.append("(");
        sb.append("MultiMediaShareReq");
        sb.append(")");
        String name = sb.toString();
        Intrinsics.checkNotNullExpressionValue(name, "StringBuilder(capacity).\u2026builderAction).toString()");
        return name;
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

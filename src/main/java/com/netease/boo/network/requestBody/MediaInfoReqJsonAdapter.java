/*
 * Converts MediaInfoReq to and from a JSON object whose four keys are all optional and may be
 * null: media_desc, shoot_time, shoot_time_local and child_id. fromJson reads the values into
 * locals and clears one bit of a mask for each key seen. If all four keys appeared, it calls the
 * four-argument constructor. Otherwise it calls a constructor found once by reflection and cached
 * in constructorRef, passing the mask so that absent keys get MediaInfoReq's defaults. toJson
 * writes all four keys in a fixed order.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaInfoReqJsonAdapter extends JsonAdapter<MediaInfoReq> {
    private final JsonReader.Options options;
    /**
     * Shared by media_desc and child_id. A null read through it is accepted as a value.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Boxed Long adapter used for both shoot_time and shoot_time_local, so a null read through it
     * is kept as a null Long.
     */
    private final JsonAdapter<Long> nullableLongAdapter;
    /**
     * Set by the first fromJson call that lacks any key and reused afterwards. volatile makes the
     * cached reference visible to other threads.
     */
    private volatile Constructor<MediaInfoReq> constructorRef;

    public MediaInfoReqJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("media_desc", "shoot_time", "shoot_time_local", "child_id");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"media_desc\", \"shoot_…_time_local\", \"child_id\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "mediaDesc");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl… emptySet(), \"mediaDesc\")");
        this.nullableStringAdapter = adapter;
        JsonAdapter<Long> longAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "mediaTakenTimeMicros");
        Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas…, \"mediaTakenTimeMicros\")");
        this.nullableLongAdapter = longAdapter;
    }

    @Override
    public MediaInfoReq fromJson(JsonReader jsonReader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // A cleared bit marks an optional property that was present in the JSON
            int i = -1;
            String mediaDesc = null;
            Long mediaTakenTimeMicros = null;
            Long mediaLocalTakenTimeMicros = null;
            String childId = null;
            while (jsonReader.hasNext()) {
                int selectName = jsonReader.selectName(this.options);
                // Unknown keys are skipped with their values. A repeated key overwrites the
                // earlier value and clears the same bit again, which leaves the mask unchanged.
                if (selectName == -1) {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                } else if (selectName == 0) {
                    mediaDesc = this.nullableStringAdapter.fromJson(jsonReader);
                    // Bit 0 belongs to media_desc, bit 1 to shoot_time, bit 2 to shoot_time_local
                    // and bit 3 to child_id, in the constructor's parameter order. An explicit
                    // null still clears its bit, so null is passed instead of the default.
                    i &= -2;
                } else if (selectName == 1) {
                    mediaTakenTimeMicros = this.nullableLongAdapter.fromJson(jsonReader);
                    i &= -3;
                } else if (selectName == 2) {
                    mediaLocalTakenTimeMicros = this.nullableLongAdapter.fromJson(jsonReader);
                    i &= -5;
                } else if (selectName == 3) {
                    childId = this.nullableStringAdapter.fromJson(jsonReader);
                    i &= -9;
                }
            }
            jsonReader.endObject();
            // -1 with bits 0 to 3 cleared is -16, so this holds only when all four keys appeared.
            if (i == -16) {
                return new MediaInfoReq(mediaDesc, mediaTakenTimeMicros, mediaLocalTakenTimeMicros, childId);
            }
            // Missing optional properties go through the default-arguments constructor
            Constructor<MediaInfoReq> constructor = this.constructorRef;
            if (constructor == null) {
                // The parameters are the four values, the int mask and a marker. For input with
                // only media_desc and child_id, i = -1 & -2 & -9 = -10, which leaves bits 1 and 2
                // set, so both shoot times take their defaults.
                constructor = MediaInfoReq.class.getDeclaredConstructor(String.class, Long.class, Long.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "MediaInfoReq::class.java…his.constructorRef = it }");
            }
            // The last argument fills the marker slot with null. The mask decides which of the
            // first four arguments are replaced.
            MediaInfoReq newInstance = constructor.newInstance(mediaDesc, mediaTakenTimeMicros, mediaLocalTakenTimeMicros, childId, Integer.valueOf(i), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
            return newInstance;
        } catch (Throwable thrown) {
            // Reflection and parsing exceptions alike leave through here unchanged. The call
            // itself never returns normally.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, MediaInfoReq value) throws IOException {
        MediaInfoReq req = value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null request throws NullPointerException rather than writing JSON null.
        Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("media_desc");
        this.nullableStringAdapter.toJson(jsonWriter, req.getMediaDesc());
        jsonWriter.name("shoot_time");
        this.nullableLongAdapter.toJson(jsonWriter, req.getMediaTakenTimeMicros());
        jsonWriter.name("shoot_time_local");
        this.nullableLongAdapter.toJson(jsonWriter, req.getMediaLocalTakenTimeMicros());
        jsonWriter.name("child_id");
        this.nullableStringAdapter.toJson(jsonWriter, req.getChildId());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(MediaInfoReq)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(MediaInfoReq)";
    }

    // Rethrows any throwable, including undeclared checked reflection exceptions, unchanged
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime and cannot fail. It only lets a checked exception escape
        // without a throws clause that names it.
        throw (T) thrown;
    }
}

/*
 * Converts GetFeedbackApiTokenParams to and from JSON objects whose keys on_success and on_failure
 * map to the properties onSuccess and onError. on_success is required and must be non-null;
 * on_failure is optional and may be null. When on_failure is present, fromJson calls the
 * two-argument constructor. Otherwise it calls a reflectively found default-aware constructor,
 * looked up once and cached in constructorRef. toJson always writes both keys, on_success first.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class GetFeedbackApiTokenParamsJsonAdapter extends JsonAdapter<GetFeedbackApiTokenParams> {
    private final Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Default-aware constructor, resolved on the first read that lacks on_failure; volatile
     * publishes the cached reference to other threads.
     */
    private volatile Constructor<GetFeedbackApiTokenParams> constructorRef;

    public GetFeedbackApiTokenParamsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Key order here fixes the selectName indexes: 0 is on_success and 1 is on_failure.
        Options of = JsonReader.Options.of("on_success", "on_failure");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"on_success\", \"on_failure\")");
        this.options = of;
        // One String adapter lookup backs both fields; fromJson treats a null from stringAdapter
        // as an error and keeps a null from nullableStringAdapter.
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "onSuccess");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…Set(),\n      \"onSuccess\")");
        this.stringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "onError");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…   emptySet(), \"onError\")");
        this.nullableStringAdapter = adapter2;
    }

    @Override
    public GetFeedbackApiTokenParams fromJson(JsonReader reader) throws IOException {
        try {
            GetFeedbackApiTokenParams getFeedbackApiTokenParams;
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // A set bit tells the synthetic constructor to use that parameter's default value.
            int mask = -1;
            String onSuccess = null;
            String onError = null;
            // Unknown keys are skipped, name and value both; a repeated key overwrites, so the
            // last one wins.
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    String fromJson = this.stringAdapter.fromJson(reader);
                    if (fromJson != null) {
                        onSuccess = fromJson;
                    } else {
                        // A JSON null under on_success fails immediately, reporting the property
                        // onSuccess and the key on_success.
                        throw Util.unexpectedNull("onSuccess", "on_success", reader);
                    }
                } else if (selectName == 1) {
                    onError = this.nullableStringAdapter.fromJson(reader);
                    // Clears bit 1 (mask & ~2) because on_failure was present, even as null; -1
                    // becomes -3.
                    mask &= -3;
                }
            }
            reader.endObject();
            // A mask of -3 means onError was supplied, so the direct constructor can be used
            // without reflection.
            if (mask == -3) {
                if (onSuccess != null) {
                    getFeedbackApiTokenParams = new GetFeedbackApiTokenParams(onSuccess, onError);
                } else {
                    // Reached when on_success was never in the object.
                    throw Util.missingProperty("onSuccess", "on_success", reader);
                }
            } else {
                // Reached only when on_failure was absent and the mask is still -1.
                Constructor<GetFeedbackApiTokenParams> constructor = this.constructorRef;
                if (constructor == null) {
                    Constructor<GetFeedbackApiTokenParams> it = GetFeedbackApiTokenParams.class.getDeclaredConstructor(String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = it;
                    Intrinsics.checkNotNullExpressionValue(it, "GetFeedbackApiTokenParam…his.constructorRef = it }");
                    constructor = it;
                }
                Object[] args = new Object[4];
                if (onSuccess != null) {
                    args[0] = onSuccess;
                    args[1] = onError;
                    // Bit 1 is still set, so the constructor uses onError's default. The trailing
                    // null fills the marker slot.
                    args[2] = Integer.valueOf(mask);
                    args[3] = null;
                    Object newInstance = constructor.newInstance(args);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                    getFeedbackApiTokenParams = (GetFeedbackApiTokenParams) newInstance;
                } else {
                    throw Util.missingProperty("onSuccess", "on_success", reader);
                }
            }
            return getFeedbackApiTokenParams;
        } catch (Throwable thrown) {
            // Rethrows any failure as is, letting checked reflection exceptions pass without being
            // declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, GetFeedbackApiTokenParams getFeedbackApiTokenParams) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws rather than writing JSON null; use nullSafe() to allow null.
        if (getFeedbackApiTokenParams != null) {
            writer.beginObject();
            writer.name("on_success");
            this.stringAdapter.toJson(writer, getFeedbackApiTokenParams.getOnSuccess());
            writer.name("on_failure");
            // The onError property is written under the JSON key on_failure, matching the key
            // fromJson reads.
            this.nullableStringAdapter.toJson(writer, getFeedbackApiTokenParams.getOnError());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        String sb = "GeneratedJsonAdapter(GetFeedbackApiTokenParams)".toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
        return sb;
    }

    // Rethrows any throwable, checked reflection exceptions included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

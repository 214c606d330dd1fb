/*
 * Converts ApiResponse objects to and from JSON objects with the keys code and message, using
 * Moshi. The constructor sets up the key table and String adapters once, and fromJson and toJson
 * reuse them on every call. Reading requires a non-null code and treats message as optional. When
 * message is absent, the object is built through a reflectively found constructor that takes a
 * default mask, and that constructor is cached in constructorRef across calls. Writing emits both
 * keys in a fixed order.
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

public final class ApiResponseJsonAdapter extends JsonAdapter<ApiResponse> {
    /**
     * Key table for selectName: index 0 is "code" and index 1 is "message". The branches in
     * fromJson depend on this order.
     */
    private final Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Constructor with a trailing int mask and a marker argument. It is looked up the first time a
     * read omits message and reused afterwards. It is volatile so a reference stored by one thread
     * is seen by others; two threads racing on the first lookup just repeat the same search.
     */
    private volatile Constructor<ApiResponse> constructorRef;

    public ApiResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Options of = JsonReader.Options.of("code", "message");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"code\", \"message\")");
        this.options = of;
        // Both String adapters come from the same Moshi lookup. They differ only in that fromJson
        // rejects a null from stringAdapter and accepts one from nullableStringAdapter.
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "code");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"code\")");
        this.stringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "message");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…   emptySet(), \"message\")");
        this.nullableStringAdapter = adapter2;
    }

    @Override
    public void toJson(JsonWriter writer, ApiResponse apiResponse) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null argument is rejected with the exception below rather than written as JSON null,
        // so callers that may pass null must use nullSafe() on this adapter.
        if (apiResponse != null) {
            writer.beginObject();
            writer.name("code");
            this.stringAdapter.toJson(writer, apiResponse.getCode());
            writer.name("message");
            this.nullableStringAdapter.toJson(writer, apiResponse.getMessage());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Returns a fixed label naming the adapted type; calling toString on a String literal
        // returns the same string.
        String sb = "GeneratedJsonAdapter(ApiResponse)".toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
        return sb;
    }

    @Override
    public ApiResponse fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // A set bit tells the synthetic constructor to use that parameter's default value.
            int mask = -1;
            String code = null;
            String message = null;
            // Unknown keys are skipped, name and value both. A repeated key overwrites the earlier
            // value, so the last occurrence wins.
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    // A JSON null for code fails at once with an unexpected-null error that names
                    // the property and the JSON key.
                    String fromJson = this.stringAdapter.fromJson(reader);
                    if (fromJson != null) {
                        code = fromJson;
                    } else {
                        throw Util.unexpectedNull("code", "code", reader);
                    }
                } else if (selectName == 1) {
                    message = this.nullableStringAdapter.fromJson(reader);
                    // Clearing bit 1 (mask & ~2) records that message appeared in the input, even
                    // as null, so its default must not be used; -1 & -3 = -3.
                    mask &= -3;
                }
            }
            reader.endObject();
            // A mask of -3 means message was read, so every argument is known and the plain
            // two-argument constructor is called without reflection.
            if (mask == -3) {
                if (code != null) {
                    return new ApiResponse(code, message);
                }
                // Reached only when the object had no code key at all, since a null code already
                // threw inside the loop.
                throw Util.missingProperty("code", "code", reader);
            }
            // Reached only when message was absent, leaving the mask at -1.
            Constructor<ApiResponse> constructor = this.constructorRef;
            if (constructor == null) {
                Constructor<ApiResponse> it = ApiResponse.class.getDeclaredConstructor(new Class[]{String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorRef = it;
                Intrinsics.checkNotNullExpressionValue(it, "ApiResponse::class.java.…his.constructorRef = it }");
                constructor = it;
            }
            Object[] args = new Object[4];
            if (code != null) {
                args[0] = code;
                args[1] = message;
                // A mask of -1 tells the constructor to use message's default. The last slot is
                // the marker argument, passed as null.
                args[2] = Integer.valueOf(mask);
                args[3] = null;
                Object newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                return (ApiResponse) newInstance;
            }
            throw Util.missingProperty("code", "code", reader);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked reflection exceptions included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

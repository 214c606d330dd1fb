/*
 * Reads and writes ServerRequestParams as a JSON object with the keys path, method, params,
 * hasBody and callback, through Moshi. The constructor builds four adapters: one string adapter
 * shared by path and method, plus adapters for the map, the primitive boolean and the nullable
 * callback. The option order fixes the indices that fromJson switches on. fromJson requires path
 * and method and tracks in a bit mask which of params, hasBody and callback appeared. It calls the
 * plain constructor when all three appeared, and otherwise a cached reflected constructor that
 * fills in defaults; toJson writes all five keys in option order.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NamedBooleanWriter;
import kotlin.collections.EmptySet;

/**
 * GeneratedJsonAdapter for [ServerRequestParams].
 */
public final class ServerRequestParamsJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is path, 1 is method, 2 is params, 3 is hasBody and 4 is callback; -1 means an
     * unknown key.
     */
    private final JsonReader.Options options;
    /**
     * Shared by path and method, whose reads are both followed by explicit null checks.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Map<String, Object>> nullableMapOfStringAnyAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Looked up only when at least one of params, hasBody or callback is missing from the input,
     * then reused; racing threads would each store an equivalent constructor.
     */
    private volatile Constructor<ServerRequestParams> constructorRef;

    public ServerRequestParamsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("path", "method", "params", "hasBody", "callback");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"path\", \"method\", \"pa\u2026   \"hasBody\", \"callback\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "path");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"path\")");
        this.stringAdapter = adapter;
        adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class), EmptySet.INSTANCE, "params");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026a), emptySet(), \"params\")");
        this.nullableMapOfStringAnyAdapter = adapter;
        adapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "hasBody");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c\u2026tySet(),\n      \"hasBody\")");
        this.booleanAdapter = adapter;
        adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "callback");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026  emptySet(), \"callback\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ServerRequestParams)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ServerRequestParams)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // hasBody starts as false so that args[3] holds a boolean even when the key is absent.
            // With its mask bit still set, the constructor replaces that value with its own
            // default.
            Boolean hasBody = false;
            reader.beginObject();
            String path = null;
            Map<String, Object> params = null;
            String method = null;
            // Bits cleared in the mask mark defaulted parameters that were present in the JSON.
            int mask = -1;
            String callback = null;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // For an unknown key, both the name and its value are skipped so that the
                        // next property is read from the right place.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // path and method clear no mask bit because they are required. Their
                        // absence is reported after the loop rather than through the mask.
                        path = this.stringAdapter.fromJson(reader);
                        if (path == null) {
                            throw Util.unexpectedNull("path", "path", reader);
                        }
                        break;
                    case 1:
                        method = this.stringAdapter.fromJson(reader);
                        if (method == null) {
                            throw Util.unexpectedNull("method", "method", reader);
                        }
                        break;
                    case 2:
                        params = this.nullableMapOfStringAnyAdapter.fromJson(reader);
                        // -5 is ~4, which clears bit 2 for params; a null params value still
                        // counts as present.
                        mask &= -5;
                        break;
                    case 3:
                        hasBody = this.booleanAdapter.fromJson(reader);
                        if (hasBody == null) {
                            throw Util.unexpectedNull("hasBody", "hasBody", reader);
                        }

                        // -9 is ~8, which clears bit 3 for hasBody, and only after a non-null
                        // value has been read.
                        mask &= -9;
                        break;
                    case 4:
                        callback = this.nullableStringAdapter.fromJson(reader);
                        // -17 is ~16, which clears bit 4 for callback. With all three bits cleared
                        // the mask is -1 - 4 - 8 - 16 = -29.
                        mask &= -17;
                }
            }

            reader.endObject();
            ServerRequestParams result;
            // Direct construction happens only when params, hasBody and callback all appeared. For
            // example, JSON with path, method and hasBody but no params or callback leaves mask at
            // -1 & ~8 = -9. The reflective branch then runs, and bits 2 and 4 ask for defaults.
            if (mask == -29) {
                if (path == null) {
                    throw Util.missingProperty("path", "path", reader);
                }

                if (method == null) {
                    throw Util.missingProperty("method", "method", reader);
                }

                result = new ServerRequestParams(path, method, params, hasBody, callback);
            } else {
                Constructor<ServerRequestParams> constructor = this.constructorRef;
                if (constructor == null) {
                    // The parameter list mirrors the five properties, followed by the int mask and
                    // the marker.
                    constructor = ServerRequestParams.class.getDeclaredConstructor(String.class, String.class, Map.class, Boolean.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "ServerRequestParams::cla\u2026his.constructorRef = it }");
                }

                Object[] args = new Object[7];
                // The required checks are repeated here because this branch bypasses the ones
                // above. A missing path is reported before a missing method.
                if (path == null) {
                    throw Util.missingProperty("path", "path", reader);
                }

                args[0] = path;
                if (method == null) {
                    throw Util.missingProperty("method", "method", reader);
                }

                args[1] = method;
                args[2] = params;
                args[3] = hasBody;
                args[4] = callback;
                // Bits 0 and 1 are never cleared; the bits that vary are 2, 3 and 4, one for each
                // defaulted property.
                args[5] = mask;
                args[6] = null;
                Object instance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                result = (ServerRequestParams) instance;
            }

            return result;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked reflection exceptions
            // and parse errors.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        ServerRequestParams params = (ServerRequestParams) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails with a NullPointerException; wrapping the adapter with nullSafe() is
        // the way to write null.
        Objects.requireNonNull(params, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("path");
        this.stringAdapter.toJson(writer, params.getPath());
        writer.name("method");
        this.stringAdapter.toJson(writer, params.getMethod());
        writer.name("params");
        this.nullableMapOfStringAnyAdapter.toJson(writer, params.getParams());
        writer.name("hasBody");
        // The helper below writes the hasBody value and then the callback name. It must therefore
        // run after writer.name("hasBody") and before the callback value is written.
        JsonAdapter<Boolean> booleanAdapter = this.booleanAdapter;
        // Writes the boolean value, then the next property name.
        NamedBooleanWriter.writeNamedBoolean(params.getHasBody(), booleanAdapter, writer, "callback");
        // The callback value goes under the name the helper just wrote, and endObject then closes
        // the object opened above.
        this.nullableStringAdapter.toJson(writer, params.getCallback());
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T lets the throwable escape as unchecked, so the method always throws.
        throw (T) thrown;
    }
}

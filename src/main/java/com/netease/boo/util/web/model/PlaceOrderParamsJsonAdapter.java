/*
 * Converts PlaceOrderParams to and from a JSON object with the keys "order_params" and "callback",
 * using Moshi. The constructor gets one adapter for each property type from the given Moshi
 * instance and fixes the key order that selectName matches against. fromJson and toJson then hand
 * each value to those adapters. Reading collects the values, requires order_params to be present
 * and non-null, and builds the result in one of two ways. If callback appeared, it calls the
 * constructor directly; otherwise it uses a reflected constructor that takes a presence mask,
 * cached in constructorRef after its first use.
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
import kotlin.collections.EmptySet;

/**
 * GeneratedJsonAdapter for [PlaceOrderParams].
 */
public final class PlaceOrderParamsJsonAdapter extends JsonAdapter {
    /**
     * The key order fixes the indices selectName returns: 0 for order_params, 1 for callback, and
     * -1 for any other key.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<Map<String, Object>> mapOfStringAnyAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Looked up lazily on the first read that lacks callback, and volatile so that other threads
     * see the stored reference. Two threads racing here may both do the lookup, each storing an
     * equivalent constructor.
     */
    private volatile Constructor<PlaceOrderParams> constructorRef;

    public PlaceOrderParamsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("order_params", "callback");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"order_params\", \"callback\")");
        this.options = options;
        // The "orderParams" string is the property name Moshi uses in its messages; the empty set
        // means no qualifier annotations apply.
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class), EmptySet.INSTANCE, "orderParams");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026mptySet(), \"orderParams\")");
        this.mapOfStringAnyAdapter = adapter;
        adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "callback");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026  emptySet(), \"callback\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(PlaceOrderParams)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(PlaceOrderParams)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Bits cleared in the mask mark defaulted parameters that were present in the JSON.
            int mask = -1;
            Map<String, Object> orderParams = null;
            String callback = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // For an unknown key, both the name and its value are skipped, so the reader
                    // stays aligned on the next property.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        orderParams = this.mapOfStringAnyAdapter.fromJson(reader);
                        // A JSON null for order_params is rejected here, which is a separate case
                        // from the key being absent; that case is caught after the loop.
                        if (orderParams == null) {
                            throw Util.unexpectedNull("orderParams", "order_params", reader);
                        }
                        break;
                    case 1:
                        // callback accepts null. Clearing bit 1 (value 2) records that the key
                        // appeared, even when its value was null.
                        callback = this.nullableStringAdapter.fromJson(reader);
                        mask &= ~2;
                }
            }

            reader.endObject();
            PlaceOrderParams result;
            // -3 is -1 with only bit 1 cleared, so this branch runs exactly when callback was in
            // the JSON. For example, {"order_params":{}} leaves mask at -1 and takes the
            // reflective branch instead.
            if (mask == -3) {
                if (orderParams == null) {
                    throw Util.missingProperty("orderParams", "order_params", reader);
                }

                result = new PlaceOrderParams(orderParams, callback);
            } else {
                Constructor<PlaceOrderParams> constructor = this.constructorRef;
                if (constructor == null) {
                    // Looks up the constructor that takes both values plus an int mask and a
                    // marker. In Kotlin this form applies a parameter's default when its mask bit
                    // is set, so a missing callback receives the class's default rather than null.
                    constructor = PlaceOrderParams.class.getDeclaredConstructor(Map.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "PlaceOrderParams::class.\u2026his.constructorRef = it }");
                }

                Object[] args = new Object[4];
                if (orderParams == null) {
                    throw Util.missingProperty("orderParams", "order_params", reader);
                }

                args[0] = orderParams;
                args[1] = callback;
                // A mask of -1 here means callback was absent; its bit 1 is still set and tells
                // the constructor to use the default.
                args[2] = mask;
                args[3] = null;
                Object instance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                result = (PlaceOrderParams) instance;
            }

            return result;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged. JsonDataException, IOException and
            // reflection failures such as NoSuchMethodException therefore reach the caller without
            // being wrapped by this method.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        PlaceOrderParams params = (PlaceOrderParams) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails with a NullPointerException; callers that want null output must wrap
        // this adapter with nullSafe().
        Objects.requireNonNull(params, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("order_params");
        // Both keys are always named. A null callback still goes to the nullable adapter, and
        // whether the pair appears in the output depends on the writer's serializeNulls setting.
        this.mapOfStringAnyAdapter.toJson(writer, params.getOrderParams());
        writer.name("callback");
        this.nullableStringAdapter.toJson(writer, params.getCallback());
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets Java treat the throwable as an unchecked T, so the method always
        // throws and never returns a value.
        throw (T) thrown;
    }
}

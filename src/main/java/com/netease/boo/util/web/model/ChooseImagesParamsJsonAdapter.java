/*
 * Converts ChooseImagesParams to and from JSON objects whose keys on_chosen, on_error and
 * on_cancel map to the properties onSuccess, onError and onCancel. Reading requires a non-null
 * on_chosen; the other two are optional and may be null. fromJson tracks which optional keys
 * appeared in a bit mask. When both appeared it calls the three-argument constructor directly;
 * otherwise it uses a reflectively found constructor that fills in defaults for the missing ones,
 * cached in constructorRef. toJson writes all three keys in the same order as the key table.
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

public final class ChooseImagesParamsJsonAdapter extends JsonAdapter<ChooseImagesParams> {
    private final Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Default-aware constructor, found on the first read that omits an optional key and reused
     * after that; volatile makes the stored reference visible across threads.
     */
    private volatile Constructor<ChooseImagesParams> constructorRef;

    public ChooseImagesParamsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Key table for selectName. The indexes 0, 1 and 2 follow this order and select the
        // matching branch in fromJson.
        Options of = JsonReader.Options.of("on_chosen", "on_error", "on_cancel");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"on_chosen\", \"on_error\",\n      \"on_cancel\")");
        this.options = of;
        // The same String adapter lookup serves both fields. fromJson decides nullability itself:
        // a null from stringAdapter is an error, while a null from nullableStringAdapter is kept.
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "onSuccess");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…Set(),\n      \"onSuccess\")");
        this.stringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "onError");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…   emptySet(), \"onError\")");
        this.nullableStringAdapter = adapter2;
    }

    @Override
    public ChooseImagesParams fromJson(JsonReader reader) throws IOException {
        try {
            ChooseImagesParams chooseImagesParams;
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // A set bit tells the synthetic constructor to use that parameter's default value.
            int mask = -1;
            String onSuccess = null;
            String onError = null;
            String onCancel = null;
            // Unknown keys are skipped, name and value both. Repeated keys overwrite, so the last
            // value wins.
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
                        // A JSON null under on_chosen fails immediately; the error names both the
                        // property onSuccess and the JSON key.
                        throw Util.unexpectedNull("onSuccess", "on_chosen", reader);
                    }
                } else if (selectName == 1) {
                    onError = this.nullableStringAdapter.fromJson(reader);
                    // Clears bit 1 (value 2) to record that on_error was present, even as null.
                    mask &= -3;
                } else if (selectName == 2) {
                    onCancel = this.nullableStringAdapter.fromJson(reader);
                    // Clears bit 2 (value 4) for on_cancel. With both keys present the mask is -1
                    // & -3 & -5 = -7.
                    mask &= -5;
                }
            }
            reader.endObject();
            // A mask of -7 means no optional key is missing, so the plain constructor is enough.
            // For {"on_chosen":"a","on_cancel":"c"} the mask is -5, so the code takes the
            // reflective path with bit 1 still set and onError gets its default.
            if (mask == -7) {
                if (onSuccess != null) {
                    chooseImagesParams = new ChooseImagesParams(onSuccess, onError, onCancel);
                } else {
                    // Reached when on_chosen never appeared in the object.
                    throw Util.missingProperty("onSuccess", "on_chosen", reader);
                }
            } else {
                Constructor<ChooseImagesParams> constructor = this.constructorRef;
                if (constructor == null) {
                    Constructor<ChooseImagesParams> it = ChooseImagesParams.class.getDeclaredConstructor(String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = it;
                    Intrinsics.checkNotNullExpressionValue(it, "ChooseImagesParams::clas…his.constructorRef = it }");
                    constructor = it;
                }
                Object[] args = new Object[5];
                if (onSuccess != null) {
                    args[0] = onSuccess;
                    args[1] = onError;
                    args[2] = onCancel;
                    // The surviving set bits mark which of onError and onCancel the constructor
                    // should default. The final argument is the marker slot, left null.
                    args[3] = Integer.valueOf(mask);
                    args[4] = null;
                    Object newInstance = constructor.newInstance(args);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                    chooseImagesParams = (ChooseImagesParams) newInstance;
                } else {
                    throw Util.missingProperty("onSuccess", "on_chosen", reader);
                }
            }
            return chooseImagesParams;
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, including checked exceptions from
            // getDeclaredConstructor and newInstance.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, ChooseImagesParams chooseImagesParams) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws instead of writing JSON null; callers needing null support must wrap
        // this adapter with nullSafe().
        if (chooseImagesParams != null) {
            writer.beginObject();
            writer.name("on_chosen");
            this.stringAdapter.toJson(writer, chooseImagesParams.getOnSuccess());
            writer.name("on_error");
            this.nullableStringAdapter.toJson(writer, chooseImagesParams.getOnError());
            writer.name("on_cancel");
            this.nullableStringAdapter.toJson(writer, chooseImagesParams.getOnCancel());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        String sb = "GeneratedJsonAdapter(ChooseImagesParams)".toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
        return sb;
    }

    // Rethrows any throwable, checked reflection exceptions included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Converts APPFunction to and from a JSON object with a boolean enable and a nullable string tip.
 * fromJson records in a bitmask which keys were present; when both were seen it calls the
 * two-argument constructor directly, otherwise it reflects once to find APPFunction's
 * defaults-aware constructor, caches it in constructorRef, and passes the mask so missing fields
 * get their declared defaults. Checked reflection exceptions escape unwrapped through rethrow.
 */
package com.netease.boo.model.config;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import unnamed.NamedBooleanWriter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class APPFunctionJsonAdapter extends JsonAdapter<APPFunction> {
    private final JsonReader.Options options;
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Volatile so a constructor cached by one thread is seen by others; threads racing on the
     * first lookup each find the same constructor.
     */
    private volatile Constructor<APPFunction> constructorRef;

    public APPFunctionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("enable", "tip");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"enable\", \"tip\")");
        this.options = options;
        Class<Boolean> booleanType = Boolean.TYPE;
        EmptySet emptySet = EmptySet.INSTANCE;
        JsonAdapter adapter = moshi.adapter(booleanType, emptySet, "enable");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…ptySet(),\n      \"enable\")");
        this.booleanAdapter = adapter;
        adapter = moshi.adapter(String.class, emptySet, "tip");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…\n      emptySet(), \"tip\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, APPFunction value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("enable");
            // Hands the enable value, its adapter, the writer and the next key "tip" to
            // NamedBooleanWriter; tip's value is written on the following line, so these two calls
            // must stay in this order.
            NamedBooleanWriter.writeNamedBoolean(value.getEnable(), this.booleanAdapter, writer, "tip");
            this.nullableStringAdapter.toJson(writer, value.getTip());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(APPFunction)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(APPFunction)";
    }

    @Override
    public APPFunction fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Bit 0 stands for enable and bit 1 for tip; a set bit means that key was not read,
            // and starting at -1 sets every bit.
            int mask0 = -1;
            // Placeholder only: it reaches the constructor just when enable is absent, and then
            // the mask tells the constructor to use its default instead.
            Boolean enable = false;
            reader.beginObject();

            String tip = null;
            while(true) {
                while(reader.hasNext()) {
                    switch(reader.selectName(this.options)) {
                        case -1:
                            reader.skipName();
                            reader.skipValue();
                            break;
                        case 0:
                            enable = this.booleanAdapter.fromJson(reader);
                            if (enable == null) {
                                throw Util.unexpectedNull("enable", "enable", reader);
                            }

                            // -2 is ~1, so this clears bit 0 to mark enable as read.
                            mask0 &= -2;
                            break;
                        case 1:
                            // No null check here: tip is nullable, and an explicit JSON null still
                            // clears bit 1, so it stays null instead of being replaced by the
                            // default.
                            tip = this.nullableStringAdapter.fromJson(reader);
                            mask0 &= -3;
                    }
                }

                reader.endObject();
                // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read. Example:
                // {"enable":true} leaves the mask at -2, so the reflective path runs and tip gets
                // its default.
                if (mask0 == -4) {

                    return new APPFunction(enable, tip);
                } else {
                    Constructor<APPFunction> localConstructor = this.constructorRef;
                    if (localConstructor == null) {
                        // Parameters: both field types, then the int mask, then Util.DEFAULT_CONSTRUCTOR_MARKER. The list must
                        // match a declared APPFunction constructor exactly, or
                        // getDeclaredConstructor throws.
                        Class[] parameterTypes = new Class[4];
                        parameterTypes[0] = Boolean.TYPE;
                        parameterTypes[1] = String.class;
                        parameterTypes[2] = Integer.TYPE;
                        parameterTypes[3] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                        localConstructor = APPFunction.class.getDeclaredConstructor(parameterTypes);
                        this.constructorRef = localConstructor;
                        Intrinsics.checkNotNullExpressionValue(localConstructor, "APPFunction::class.java.…his.constructorRef = it }");
                    }

                    // The trailing null fills the marker slot, and the set bits in mask0 make the
                    // constructor apply defaults for those fields.
                    Object instance = localConstructor.newInstance(enable, tip, mask0, null);
                    Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                    return (APPFunction) instance;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, including checked reflection exceptions, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

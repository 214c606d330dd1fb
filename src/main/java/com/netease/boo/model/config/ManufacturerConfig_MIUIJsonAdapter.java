/*
 * Converts ManufacturerConfig.MIUI to and from a JSON object with one boolean member,
 * mediaStoreHack. fromJson keeps a one-bit mask of whether that key appeared: if it did, the plain
 * constructor gets the parsed value, and if not, a defaults-aware constructor found once by
 * reflection and cached in constructorRef receives the mask so the class supplies its default. A
 * JSON null is rejected rather than defaulted, and unknown keys are skipped.
 */
package com.netease.boo.model.config;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import unnamed.JsonWriterHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ManufacturerConfig_MIUIJsonAdapter extends JsonAdapter<ManufacturerConfig.MIUI> {
    private final JsonReader.Options options;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Set by the first fromJson call whose input lacks mediaStoreHack and reused after that;
     * volatile publishes it to other threads.
     */
    private volatile Constructor<ManufacturerConfig.MIUI> constructorRef;

    public ManufacturerConfig_MIUIJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("mediaStoreHack");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"mediaStoreHack\")");
        this.options = options;
        Class<Boolean> booleanType = Boolean.TYPE;
        EmptySet emptySet = EmptySet.INSTANCE;
        JsonAdapter adapter = moshi.adapter(booleanType, emptySet, "mediaStoreHack");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…,\n      \"mediaStoreHack\")");
        this.booleanAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, ManufacturerConfig.MIUI value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("mediaStoreHack");
            // Hands the field, the boolean adapter and the writer to JsonWriterHelper once the
            // member name has been written.
            JsonWriterHelper.writeWithAdapter(value.getMediaStoreHack(), this.booleanAdapter, writer);
        }
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ManufacturerConfig.MIUI)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(ManufacturerConfig.MIUI)";
    }

    @Override
    public ManufacturerConfig.MIUI fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Bit 0 set means mediaStoreHack has not been read.
            int mask0 = -1;
            // Placeholder only: it is passed when the key is absent, and the set mask bit makes
            // the constructor use the default.
            Boolean mediaStoreHack = false;
            reader.beginObject();

            while(true) {
                while(reader.hasNext()) {
                    switch(reader.selectName(this.options)) {
                        case -1:
                            reader.skipName();
                            reader.skipValue();
                            break;
                        case 0:
                            // If mediaStoreHack appears twice, the later value overwrites the
                            // earlier one.
                            mediaStoreHack = this.booleanAdapter.fromJson(reader);
                            // A primitive boolean cannot hold null, so an explicit null fails with
                            // the JSON path.
                            if (mediaStoreHack == null) {
                                throw Util.unexpectedNull("mediaStoreHack", "mediaStoreHack", reader);
                            }

                            mask0 &= -2;
                    }
                }

                reader.endObject();
                // -2 is -1 with bit 0 cleared. Given {"mediaStoreHack":true} the mask is -2 and
                // the direct constructor runs; given {} it stays -1 and the reflective one runs.
                if (mask0 == -2) {

                    return new ManufacturerConfig.MIUI(mediaStoreHack);
                } else {
                    Constructor<ManufacturerConfig.MIUI> localConstructor = this.constructorRef;
                    if (localConstructor == null) {
                        // Parameters: the boolean field, the int mask, then Util.DEFAULT_CONSTRUCTOR_MARKER. The list must
                        // match a declared MIUI constructor exactly.
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[0] = Boolean.TYPE;
                        parameterTypes[1] = Integer.TYPE;
                        parameterTypes[2] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                        localConstructor = ManufacturerConfig.MIUI.class.getDeclaredConstructor(parameterTypes);
                        this.constructorRef = localConstructor;
                        Intrinsics.checkNotNullExpressionValue(localConstructor, "ManufacturerConfig.MIUI:…his.constructorRef = it }");
                    }

                    // The null fills the marker slot declared last in the parameter list.
                    Object instance = localConstructor.newInstance(mediaStoreHack, mask0, null);
                    Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                    return (ManufacturerConfig.MIUI)instance;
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

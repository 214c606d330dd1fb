/*
 * Converts ActivitySettings to and from a JSON object with one boolean member, enable. fromJson
 * tracks whether enable appeared in a one-bit mask: if it did, the plain constructor gets the
 * parsed value; if not, a defaults-aware constructor found by reflection and cached in
 * constructorRef receives the mask so ActivitySettings applies its own default. A JSON null for
 * enable is rejected rather than defaulted.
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

public final class ActivitySettingsJsonAdapter extends JsonAdapter<ActivitySettings> {
    private final JsonReader.Options options;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Written lazily by fromJson and read without locking; volatile makes a cached constructor
     * visible across threads.
     */
    private volatile Constructor<ActivitySettings> constructorRef;

    public ActivitySettingsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("enable");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"enable\")");
        this.options = options;
        Class<Boolean> booleanType = Boolean.TYPE;
        EmptySet emptySet = EmptySet.INSTANCE;
        JsonAdapter adapter = moshi.adapter(booleanType, emptySet, "enable");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…ptySet(),\n      \"enable\")");
        this.booleanAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, ActivitySettings value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("enable");
            // Hands the enable value, the boolean adapter and the writer to JsonWriterHelper once
            // the member name has been written.
            JsonWriterHelper.writeWithAdapter(value.getEnable(), this.booleanAdapter, writer);
        }
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ActivitySettings)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(ActivitySettings)";
    }

    @Override
    public ActivitySettings fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Bit 0 set means enable has not been read yet.
            int mask0 = -1;
            // Placeholder only: when enable is absent the mask makes the constructor replace it
            // with the class default.
            Boolean enable = false;
            reader.beginObject();

            while(true) {
                while(reader.hasNext()) {
                    // selectName returns 0 for enable and -1 for any other name, which is skipped
                    // together with its value.
                    switch(reader.selectName(this.options)) {
                        case -1:
                            reader.skipName();
                            reader.skipValue();
                            break;
                        case 0:
                            enable = this.booleanAdapter.fromJson(reader);
                            // A JSON null cannot stand for a primitive boolean, so it fails with
                            // the JSON path instead of falling back to the default.
                            if (enable == null) {
                                throw Util.unexpectedNull("enable", "enable", reader);
                            }

                            // Clears bit 0; if enable appears twice, the last value is kept.
                            mask0 &= -2;
                    }
                }

                reader.endObject();
                // -2 is -1 with bit 0 cleared, meaning enable was read. With {} the mask stays -1,
                // the reflective path runs, and the false placeholder is ignored in favour of the
                // default.
                if (mask0 == -2) {

                    return new ActivitySettings(enable);
                } else {
                    Constructor<ActivitySettings> localConstructor = this.constructorRef;
                    if (localConstructor == null) {
                        // Parameters: the boolean field, the int mask, then Util.DEFAULT_CONSTRUCTOR_MARKER. The list must
                        // match a declared ActivitySettings constructor exactly.
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[0] = Boolean.TYPE;
                        parameterTypes[1] = Integer.TYPE;
                        parameterTypes[2] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                        localConstructor = ActivitySettings.class.getDeclaredConstructor(parameterTypes);
                        this.constructorRef = localConstructor;
                        Intrinsics.checkNotNullExpressionValue(localConstructor, "ActivitySettings::class.…his.constructorRef = it }");
                    }

                    // Arguments follow the parameter list: the boolean, the mask, and null for the
                    // marker slot.
                    Object instance = localConstructor.newInstance(enable, mask0, null);
                    Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                    return (ActivitySettings)instance;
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

/*
 * Converts InputCheckers to and from a JSON object whose single member childPublicId holds a
 * nullable TextChecker, delegated to the TextChecker adapter Moshi supplies. fromJson notes in a
 * one-bit mask whether the key appeared: if it did, the value, even null, goes to the plain
 * constructor; if not, a defaults-aware constructor found by reflection and cached in
 * constructorRef lets InputCheckers supply its own default.
 */
package com.netease.boo.model.config;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class InputCheckersJsonAdapter extends JsonAdapter<InputCheckers> {
    private final JsonReader.Options options;
    /**
     * Nullable because a JSON null for childPublicId is accepted and stored as null.
     */
    private final JsonAdapter<TextChecker> nullableTextCheckerAdapter;
    private volatile Constructor<InputCheckers> constructorRef;

    public InputCheckersJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("childPublicId");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"childPublicId\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(TextChecker.class, EmptySet.INSTANCE, "childPublicId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(TextChecke…tySet(), \"childPublicId\")");
        this.nullableTextCheckerAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, InputCheckers value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("childPublicId");
            // The field is passed to the TextChecker adapter even when it is null.
            this.nullableTextCheckerAdapter.toJson(writer, value.getChildPublicId());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(InputCheckers)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(InputCheckers)";
    }

    @Override
    public InputCheckers fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Bit 0 set means childPublicId has not been seen.
            int mask0 = -1;
            // Also the value passed when the key is absent, though the mask then makes the
            // constructor apply its default instead.
            TextChecker childPublicId = null;
            reader.beginObject();

            while(true) {
                while(reader.hasNext()) {
                    switch(reader.selectName(this.options)) {
                        case -1:
                            reader.skipName();
                            reader.skipValue();
                            break;
                        case 0:
                            // No null check: an explicit null is kept, and because bit 0 is
                            // cleared next it is not replaced by the default.
                            childPublicId = this.nullableTextCheckerAdapter.fromJson(reader);
                            mask0 &= -2;
                    }
                }

                reader.endObject();
                // -2 means the key was read. {} keeps the mask at -1, so the reflective
                // constructor runs with a null placeholder and bit 0 set.
                if (mask0 == -2) {

                    return new InputCheckers(childPublicId);
                } else {
                    Constructor<InputCheckers> localConstructor = this.constructorRef;
                    if (localConstructor == null) {
                        Class<InputCheckers> type = InputCheckers.class;
                        // Parameters: TextChecker, the int mask, then Util.DEFAULT_CONSTRUCTOR_MARKER. The list must match a
                        // declared InputCheckers constructor exactly.
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[0] = TextChecker.class;
                        parameterTypes[1] = Integer.TYPE;
                        parameterTypes[2] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                        localConstructor = type.getDeclaredConstructor(parameterTypes);
                        this.constructorRef = localConstructor;
                        Intrinsics.checkNotNullExpressionValue(localConstructor, "InputCheckers::class.jav…his.constructorRef = it }");
                    }

                    // Arguments in parameter order: the checker or null, the mask, and null in the
                    // marker slot.
                    Object instance = localConstructor.newInstance(childPublicId, mask0, null);
                    Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                    return (InputCheckers) instance;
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

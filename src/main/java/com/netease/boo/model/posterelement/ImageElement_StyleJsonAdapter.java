/*
 * Reads and writes ImageElement.Style as a JSON object holding a single angle. fromJson tracks in
 * a bit mask whether angle was present. When it was, the public constructor is called directly;
 * when it was not, a reflective constructor taking the mask is looked up once, cached in
 * constructorRef and left to supply the default. toJson always writes the angle.
 */
package com.netease.boo.model.posterelement;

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

public final class ImageElement_StyleJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;

    private final JsonAdapter<Float> floatAdapter;

    /**
     * Cached reflective constructor; volatile so a lookup done on one thread is seen by others,
     * and a race only repeats the lookup.
     */
    private volatile Constructor<ImageElement.Style> constructorRef;

    public ImageElement_StyleJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("angle");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"angle\")");
        this.options = options;
        JsonAdapter<Float> adapter = moshi.adapter(Float.TYPE, EmptySet.INSTANCE, "angle");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Float::cla…mptySet(),\n      \"angle\")");
        this.floatAdapter = adapter;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");

        jsonReader.beginObject();
        // Bit 0 set means angle is still missing, and all other bits stay set; reading angle
        // clears it, turning -1 into -2.
        int i = -1;
        // Placeholder only: when angle is absent, the mask-taking constructor ignores this value
        // and uses the class's own default.
        Float angle = Float.valueOf(0.0f);
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                angle = this.floatAdapter.fromJson(jsonReader);
                if (angle == null) {
                    throw Util.unexpectedNull("angle", "angle", jsonReader);
                }
                i &= -2;
            }
        }
        jsonReader.endObject();
        // -2 means every field was read, so the plain constructor suffices and no reflection
        // happens.
        if (i == -2) {
            return new ImageElement.Style(angle.floatValue());
        }
        try {
            Constructor<ImageElement.Style> constructor = this.constructorRef;
            if (constructor == null) {
                Class cls = Float.TYPE;
                // The signature is float, int mask, then the marker type that keeps this
                // constructor apart from any public one. Example: an empty object {} leaves i at
                // -1, so the call gets angle 0.0, mask -1 and a null marker.
                constructor = ImageElement.Style.class.getDeclaredConstructor(cls, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "ImageElement.Style::clas…his.constructorRef = it }");
            }
            ImageElement.Style newInstance = constructor.newInstance(angle, Integer.valueOf(i), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
            return newInstance;
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        ImageElement.Style style = (ImageElement.Style) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(style, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("angle");
        this.floatAdapter.toJson(jsonWriter, style.getAngle());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ImageElement.Style)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(ImageElement.Style)";
    }

    // Rethrows a checked exception unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

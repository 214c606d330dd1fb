/*
 * Converts ImageConfig to and from a JSON object with two int members, pixels and quality, both
 * handled by one int adapter. fromJson records in a mask which of the two keys it saw; with both,
 * it calls the two-int constructor, and with either missing it uses a defaults-aware constructor
 * found by reflection and cached in constructorRef, so ImageConfig fills in the missing values. A
 * JSON null for either member is an error, not a reason to use a default.
 */
package com.netease.boo.model.config;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import unnamed.JsonFieldWriter;
import unnamed.JsonWriterHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ImageConfigJsonAdapter extends JsonAdapter<ImageConfig> {
    private final JsonReader.Options options;
    /**
     * Shared by both int fields, even though it was requested under the name pixels.
     */
    private final JsonAdapter<Integer> intAdapter;
    private volatile Constructor<ImageConfig> constructorRef;

    public ImageConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("pixels", "quality");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"pixels\", \"quality\")");
        this.options = options;
        Class<Integer> intType = Integer.TYPE;
        EmptySet emptySet = EmptySet.INSTANCE;
        JsonAdapter adapter = moshi.adapter(intType, emptySet, "pixels");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…va, emptySet(), \"pixels\")");
        this.intAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, ImageConfig value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("pixels");
            // JsonFieldWriter receives pixels, the int adapter, the writer and the next key
            // "quality"; quality's value is written on the next line, so the two calls must keep
            // this order.
            JsonFieldWriter.writeField(value.getPixels(), this.intAdapter, writer, "quality");
            JsonWriterHelper.writeWithAdapter(value.getQuality(), this.intAdapter, writer);
        }
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ImageConfig)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(ImageConfig)";
    }

    @Override
    public ImageConfig fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Bit 0 stands for pixels and bit 1 for quality; both start set, meaning unread.
            int mask0 = -1;
            Integer pixels = 0;
            reader.beginObject();

            // quality starts from the same placeholder 0 as pixels; a placeholder reaches the
            // constructor only for an absent key, and the mask then makes it substitute the
            // default.
            Integer quality = pixels;
            while(true) {
                while(reader.hasNext()) {
                    switch(reader.selectName(this.options)) {
                        case -1:
                            reader.skipName();
                            reader.skipValue();
                            break;
                        case 0:
                            pixels = this.intAdapter.fromJson(reader);
                            if (pixels == null) {
                                throw Util.unexpectedNull("pixels", "pixels", reader);
                            }

                            // -2 clears bit 0, marking pixels as read.
                            mask0 &= -2;
                            break;
                        case 1:
                            quality = this.intAdapter.fromJson(reader);
                            if (quality == null) {
                                throw Util.unexpectedNull("quality", "quality", reader);
                            }

                            // -3 clears bit 1, marking quality as read.
                            mask0 &= -3;
                    }
                }

                reader.endObject();
                // -4 means both bits are cleared. Example: {"quality":80} gives -1 & -3 = -3, so
                // the reflective constructor receives pixels 0 with bit 0 set and uses the default
                // pixels value instead.
                if (mask0 == -4) {

                    return new ImageConfig(pixels, quality);
                } else {
                    Constructor<ImageConfig> localConstructor = this.constructorRef;
                    if (localConstructor == null) {
                        Class<ImageConfig> type = ImageConfig.class;
                        // Three int slots: pixels, quality, then the mask, with Util.DEFAULT_CONSTRUCTOR_MARKER last. The list
                        // must match a declared constructor exactly.
                        Class[] parameterTypes = new Class[4];
                        parameterTypes[0] = Integer.TYPE;
                        parameterTypes[1] = Integer.TYPE;
                        parameterTypes[2] = Integer.TYPE;
                        parameterTypes[3] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                        localConstructor = type.getDeclaredConstructor(parameterTypes);
                        this.constructorRef = localConstructor;
                        Intrinsics.checkNotNullExpressionValue(localConstructor, "ImageConfig::class.java.…his.constructorRef = it }");
                    }

                    // Reflection unboxes the Integer values into the int parameters, and the
                    // trailing null fills the marker slot.
                    Object instance = localConstructor.newInstance(pixels, quality, mask0, null);
                    Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                    return (ImageConfig)instance;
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

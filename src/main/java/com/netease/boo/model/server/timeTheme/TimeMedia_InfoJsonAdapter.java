/*
 * Converts a TimeMedia.Info to and from the JSON keys face_region, width and height. The face
 * region is a list of integer lists; width and height are integers. Width and height are required
 * and face_region is optional, and fromJson uses a bit mask to record whether face_region
 * appeared. If it did, the plain three-argument constructor is called. If it did not, the adapter
 * looks up a reflective constructor once, caches it, and passes it the mask and a marker so the
 * model can supply its own default for face_region. toJson always writes all three keys.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TimeMedia_InfoJsonAdapter extends JsonAdapter<TimeMedia.Info> {
    private final JsonReader.Options options;

    /**
     * face_region values are not null-checked, so both JSON null and a list of lists are accepted.
     */
    private final JsonAdapter<List<List<Integer>>> nullableListOfListOfIntAdapter;

    private final JsonAdapter<Integer> intAdapter;

    /**
     * Cached reflective constructor, filled by the first read that lacks face_region. It is
     * volatile so a value stored by one thread is seen by the others; a race only repeats the
     * lookup.
     */
    private volatile Constructor<TimeMedia.Info> constructorRef;

    public TimeMedia_InfoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("face_region", "width", "height");
        Intrinsics.checkNotNullExpressionValue(options,
                                               "of(\"face_region\", \"width\", \"height\")");
        this.options = options;
        JsonAdapter<List<List<Integer>>> adapter = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(List.class, Integer.class)), EmptySet.INSTANCE, "faceRegion");
        Intrinsics.checkNotNullExpressionValue(adapter,
                                               "moshi.adapter(Types.newP…et(),\n      \"faceRegion\")");
        this.nullableListOfListOfIntAdapter = adapter;
        JsonAdapter<Integer> adapter2 = moshi.adapter(int.class, EmptySet.INSTANCE, "width");
        Intrinsics.checkNotNullExpressionValue(adapter2,
                                               "moshi.adapter(Int::class…ava, emptySet(), \"width\")");
        this.intAdapter = adapter2;
    }

    @Override
    public TimeMedia.Info fromJson(JsonReader reader) throws IOException {
        // Reflection exceptions are passed on unchanged, without wrapping
        try {
            TimeMedia.Info info;
            Intrinsics.checkNotNullParameter(reader, "reader");
            Integer width = null, height = null;
            // A set bit marks a constructor parameter that keeps its default value
            int mask = -1;
            List<List<Integer>> faceRegion = null;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    default:
                        break;
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        faceRegion = this.nullableListOfListOfIntAdapter.fromJson(reader);
                        // Clears bit 0, which belongs to face_region: -1 & -2 gives -2. This also
                        // happens for an explicit JSON null, so that null is passed as given
                        // rather than replaced by a default.
                        mask &= -2;
                        break;
                    case 1:
                        width = this.intAdapter.fromJson(reader);
                        if (width == null)
                            throw Util.unexpectedNull("width", "width", reader);
                        break;
                    case 2:
                        height = this.intAdapter.fromJson(reader);
                        if (height == null)
                            throw Util.unexpectedNull("height", "height", reader);
                        break;
                }
            }
            reader.endObject();
            // Bit 0 is the only bit this adapter clears, so -2 means face_region was seen and the
            // ordinary constructor is enough; otherwise the mask is still -1.
            if (mask == -2) {
                if (width == null)
                    throw Util.missingProperty("width", "width", reader);
                int widthValue = width.intValue();
                if (height == null)
                    throw Util.missingProperty("height", "height", reader);
                int heightValue = height.intValue();
                info = new TimeMedia.Info(faceRegion, widthValue, heightValue);
            } else {
                Constructor<TimeMedia.Info> constructor = this.constructorRef;
                if (constructor == null) {
                    Class<TimeMedia.Info> infoClass = TimeMedia.Info.class;
                    // The parameter list is the three fields, then the int mask, then Moshi's
                    // marker class. A failed lookup throws a reflection exception, which the catch
                    // below rethrows unchanged.
                    constructor = infoClass.getDeclaredConstructor(new Class[]{List.class, int.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "TimeMedia.Info::class.ja…his.constructorRef = it }");
                }
                // The slots follow the constructor: faceRegion, width, height, mask, and null for
                // the marker. For example, {"width":640,"height":480} with no face_region gives
                // [null, 640, 480, -1, null].
                Object[] objects = new Object[5];
                objects[0] = faceRegion;
                // Width and height stay required on this path too, and are checked in the same
                // width-then-height order as above.
                if (width != null) {
                    objects[1] = width.intValue();
                    if (height != null) {
                        objects[2] = height.intValue();
                        objects[3] = mask;
                        objects[4] = null;
                        TimeMedia.Info created = constructor.newInstance(objects);
                        Intrinsics.checkNotNullExpressionValue(created, "localConstructor.newInst…torMarker */ null\n      )");
                        info = created;
                    } else {
                        throw Util.missingProperty("height", "height", reader);
                    }
                } else {
                    throw Util.missingProperty("width", "width", reader);
                }
            }
            return info;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TimeMedia.Info info) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(info, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("face_region");
        this.nullableListOfListOfIntAdapter.toJson(writer, info.getFaceRegion());
        writer.name("width");
        // Width and height are boxed only to fit the Integer adapter.
        this.intAdapter.toJson(writer, Integer.valueOf(info.getWidth()));
        writer.name("height");
        this.intAdapter.toJson(writer, Integer.valueOf(info.getHeight()));
        writer.endObject();
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TimeMedia.Info)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

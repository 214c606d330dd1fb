/*
 * Converts between a JSON object and a ChildTypeConfig with an optional long
 * "client_show_max_file_size" and a boolean "enable_vip_media". fromJson records in a bit mask
 * which of the two keys it saw. When both appear, it calls the two-argument constructor directly.
 * Otherwise it calls, through reflection, a constructor that also takes the mask, so that
 * constructor can handle the arguments that were not read. The reflected constructor is cached
 * across calls, and every exception is rethrown unwrapped.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ChildTypeConfigJsonAdapter extends JsonAdapter<ChildTypeConfig> {
    private final JsonReader.Options options;
    /**
     * The result is kept as a boxed Long, so a JSON null or an absent key both leave
     * maxUploadedSize null.
     */
    private final JsonAdapter<Long> nullableLongAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * The constructor is looked up lazily and cached. Volatile makes a stored value visible to
     * other threads; two threads racing at worst repeat the lookup.
     */
    private volatile Constructor<ChildTypeConfig> constructorRef;

    public ChildTypeConfigJsonAdapter(Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("client_show_max_file_size", "enable_vip_media");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"client_show_max_file…      \"enable_vip_media\")");
        this.options = options;
        JsonAdapter<Long> adapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "maxUploadedSize");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Long::clas…Set(), \"maxUploadedSize\")");
        nullableLongAdapter = adapter;
        JsonAdapter<Boolean> adapter1 = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE,
                                                      "enableVipMedia");
        Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Boolean::c…,\n      \"enableVipMedia\")");
        booleanAdapter = adapter1;
    }

    @Override
    public ChildTypeConfig fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Long maxUploadedSize = null;
            // false is only a placeholder passed to the constructor. Whether it was really read is
            // tracked by mask0.
            Boolean enableVipMedia = false;
            reader.beginObject();
            // All bits start set. Bit 0 is cleared when client_show_max_file_size is read, and bit
            // 1 when enable_vip_media is read.
            int mask0 = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        maxUploadedSize = nullableLongAdapter.fromJson(reader);
                        // This bit is cleared even when the value read is JSON null, because an
                        // explicit null still counts as supplied.
                        mask0 &= ~1;
                        break;
                    case 1:
                        enableVipMedia = booleanAdapter.fromJson(reader);
                        // A null read for enable_vip_media fails at once, unlike the long field.
                        if (enableVipMedia == null) {
                            throw Util.unexpectedNull("enableVipMedia", "enable_vip_media", reader);
                        }
                        mask0 &= ~2;
                        break;
                }
            }
            reader.endObject();
            // -4 means both low bits were cleared: -1 & ~1 & ~2 = -4. If only enable_vip_media was
            // present, mask0 = -1 & ~2 = -3, bit 0 is still set, and the reflective path below
            // runs.
            if (mask0 == -4) {
                return new ChildTypeConfig(maxUploadedSize, enableVipMedia);
            } else {
                Constructor<ChildTypeConfig> localConstructor = constructorRef;
                if (localConstructor == null) {
                    // The signature is (Long, boolean, int mask, marker class). It must match the
                    // constructor ChildTypeConfig declares, or getDeclaredConstructor throws.
                    localConstructor = ChildTypeConfig.class.getDeclaredConstructor(Long.class, Boolean.TYPE,
                                                                                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "ChildTypeConfig::class.j…his.constructorRef = it }");
                }
                // The final null fills the marker parameter. The mask tells the constructor which
                // of the first two arguments were not read.
                ChildTypeConfig newInstance = localConstructor.newInstance(maxUploadedSize, enableVipMedia, mask0,
                                                                          null);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                return newInstance;
            }
        } catch (Throwable thrown) {
            // Everything is rethrown unchanged, including IOException and the reflection
            // exceptions, so the method keeps its declared signature.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, ChildTypeConfig value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("client_show_max_file_size");
        // The long field is written as-is, so a null size goes through the nullable adapter.
        nullableLongAdapter.toJson(writer, value.getMaxUploadedSize());
        writer.name("enable_vip_media");
        booleanAdapter.toJson(writer, value.getEnableVipMedia());
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ChildTypeConfig)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown untouched.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}

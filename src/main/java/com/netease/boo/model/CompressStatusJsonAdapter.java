/*
 * Converts CompressStatus to and from a JSON object with five keys: a nullable URI, a float
 * progress, an integer width and height, and a boolean flag. fromJson reads the keys into locals
 * and records in a bit mask whether the URI and the flag appeared. When both appeared it calls the
 * public constructor directly. Otherwise it calls a reflectively found constructor that also takes
 * the mask and a marker, and it caches that Constructor in a volatile field. Progress, width and
 * height are mandatory on both paths, and toJson writes the fields in order, partly through helper
 * writers.
 */
package com.netease.boo.model;

import android.net.Uri;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import unnamed.JsonWriterHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;

public final class CompressStatusJsonAdapter extends JsonAdapter<CompressStatus> {
    private final JsonReader.Options options;
    /**
     * Named nullable because, unlike the other adapters, its result is stored without a null
     * check.
     */
    private final JsonAdapter<Uri> nullableUriAdapter;
    private final JsonAdapter<Float> floatAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Filled lazily with the constructor that takes the mask; volatile so a value stored by one
     * thread is seen by others.
     */
    private volatile Constructor<CompressStatus> constructorRef;

    public CompressStatusJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("compressedUri", "uploadProgressAfterCompressed", "compressedWidth", "compressedHeight", "isCompressed");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"compressedUri\",\n    …dHeight\", \"isCompressed\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(Uri.class, EmptySet.INSTANCE, "compressedUri");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Uri::class…),\n      \"compressedUri\")");
        this.nullableUriAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(Float.TYPE, EmptySet.INSTANCE, "uploadProgressAfterCompressed");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Float::cla…ProgressAfterCompressed\")");
        this.floatAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "compressedWidth");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Int::class…\n      \"compressedWidth\")");
        this.intAdapter = adapter3;
        JsonAdapter adapter4 = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "isCompressed");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Boolean::c…(),\n      \"isCompressed\")");
        this.booleanAdapter = adapter4;
    }

    @Override
    public CompressStatus fromJson(JsonReader jsonReader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            // Starts as FALSE rather than null so the reflective call always has a boolean to pass
            // for the primitive parameter when the key is absent.
            Boolean isCompressed = Boolean.FALSE;
            jsonReader.beginObject();
            // All bits set; clearing bit 0 records that compressedUri appeared, and clearing bit 4
            // records isCompressed.
            int mask = -1;
            Uri compressedUri = null;
            Float uploadProgress = null;
            Integer compressedWidth = null;
            Integer compressedHeight = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        // An explicit null is accepted and still counts as present, because bit 0
                        // is cleared either way.
                        compressedUri = nullableUriAdapter.fromJson(jsonReader);
                        // -2 is ~1, which clears bit 0.
                        mask &= -2;
                        break;
                    case 1:
                        uploadProgress = floatAdapter.fromJson(jsonReader);
                        if (uploadProgress == null) {
                            throw Util.unexpectedNull("uploadProgressAfterCompressed", "uploadProgressAfterCompressed", jsonReader);
                        }
                        break;
                    case 2:
                        compressedWidth = intAdapter.fromJson(jsonReader);
                        if (compressedWidth == null) {
                            throw Util.unexpectedNull("compressedWidth", "compressedWidth", jsonReader);
                        }
                        break;
                    case 3:
                        compressedHeight = intAdapter.fromJson(jsonReader);
                        if (compressedHeight == null) {
                            throw Util.unexpectedNull("compressedHeight", "compressedHeight", jsonReader);
                        }
                        break;
                    case 4:
                        isCompressed = booleanAdapter.fromJson(jsonReader);
                        if (isCompressed == null) {
                            throw Util.unexpectedNull("isCompressed", "isCompressed", jsonReader);
                        }
                        // -17 is ~16, which clears bit 4.
                        mask &= -17;
                        break;
                    default:
                        break;
                }
            }
            jsonReader.endObject();
            // A property with a default value was absent: use the synthetic defaults constructor.
            if (mask != -18) {
                // This branch runs whenever mask is not -18 (~17, both bits cleared); with only
                // compressedUri present the mask is -2, so the stored constructor is fetched or
                // reused here.
                Constructor<CompressStatus> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    // The trailing Integer.TYPE slot takes the mask and the marker slot takes
                    // null; two threads arriving together may both look it up, and either result
                    // is stored.
                    localConstructor = CompressStatus.class.getDeclaredConstructor(Uri.class, Float.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "CompressStatus::class.ja…his.constructorRef = it }");
                }
                // Required values are checked after the constructor lookup, so a missing one fails
                // with missingProperty before any instance is made.
                if (uploadProgress == null) {
                    throw Util.missingProperty("uploadProgressAfterCompressed", "uploadProgressAfterCompressed", jsonReader);
                }
                if (compressedWidth == null) {
                    throw Util.missingProperty("compressedWidth", "compressedWidth", jsonReader);
                }
                if (compressedHeight == null) {
                    throw Util.missingProperty("compressedHeight", "compressedHeight", jsonReader);
                }

                // newInstance unboxes the wrapper values for the primitive parameters, which is
                // why isCompressed must not be null here.
                Object newInstance = localConstructor.newInstance(
                        compressedUri, uploadProgress, compressedWidth, compressedHeight, isCompressed, mask, null
                );
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                return (CompressStatus) newInstance;
            } else if (uploadProgress == null) {
                throw Util.missingProperty("uploadProgressAfterCompressed", "uploadProgressAfterCompressed", jsonReader);
            } else if (compressedWidth == null) {
                throw Util.missingProperty("compressedWidth", "compressedWidth", jsonReader);
            } else if (compressedHeight != null) {
                return new CompressStatus(compressedUri, uploadProgress, compressedWidth, compressedHeight, isCompressed.booleanValue());
            } else {
                throw Util.missingProperty("compressedHeight", "compressedHeight", jsonReader);
            }
        } catch (Throwable throwable) {
            // Every throwable, including the missingProperty errors and InvocationTargetException
            // from newInstance, leaves through sneakyThrow unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CompressStatus compressStatus) throws IOException {
        Objects.requireNonNull(compressStatus, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("compressedUri");
        this.nullableUriAdapter.toJson(jsonWriter, compressStatus.getCompressedUri());
        jsonWriter.name("uploadProgressAfterCompressed");
        // The primitive progress is boxed for the Float adapter.
        this.floatAdapter.toJson(jsonWriter, Float.valueOf(compressStatus.getUploadProgressAfterCompressed()));
        jsonWriter.name("compressedWidth");
        // Width and height go through the helper, and each call is handed the key that follows it;
        // no separate name call is made for compressedHeight or isCompressed.
        JsonFieldWriter.writeField(compressStatus.getCompressedWidth(), this.intAdapter, jsonWriter, "compressedHeight");
        JsonFieldWriter.writeField(compressStatus.getCompressedHeight(), this.intAdapter, jsonWriter, "isCompressed");
        JsonWriterHelper.writeWithAdapter(compressStatus.isCompressed(), this.booleanAdapter, jsonWriter);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CompressStatus)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

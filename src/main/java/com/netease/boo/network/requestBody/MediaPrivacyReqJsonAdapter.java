/*
 * Converts MediaPrivacyReq to and from a JSON object with the keys child_id, privacy and
 * uids_can_see, all of which may be null or absent. fromJson reads the keys in any order and
 * records in a bit mask which of the three it saw. When all three were present it calls the public
 * three-argument constructor. Otherwise it calls, through reflection, a constructor that also
 * takes that mask, so the properties that were not read get their default values. That constructor
 * is looked up once and cached in constructorRef.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaPrivacyReqJsonAdapter extends JsonAdapter<MediaPrivacyReq> {

    /**
     * The order of the names fixes the index that selectName returns: 0 for child_id, 1 for
     * privacy, 2 for uids_can_see. The branches in fromJson depend on these indexes.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<List<String>> nullableListOfStringAdapter;
    /**
     * Set by the first fromJson call that finds a property missing, and reused by later calls. It
     * is volatile so other threads see the cached constructor; if two threads race, each may look
     * it up once.
     */
    private volatile Constructor<MediaPrivacyReq> constructorRef;

    public MediaPrivacyReqJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("child_id", "privacy", "uids_can_see");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"child_id\", \"privacy\",\n      \"uids_can_see\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…   emptySet(), \"childId\")");
        this.nullableStringAdapter = adapter;
        JsonAdapter<List<String>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "uidsCanSee");
        Intrinsics.checkNotNullExpressionValue(listAdapter, "moshi.adapter(Types.newP…et(),\n      \"uidsCanSee\")");
        this.nullableListOfStringAdapter = listAdapter;
    }


    @Override
    public MediaPrivacyReq fromJson(JsonReader reader) throws IOException {
        // Reflection failures are rethrown unchecked
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String str = null;
            String str2 = null;
            List<String> list = null;
            // One bit per property that was not read; passed on to the defaults constructor
            int i = -1;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                // Names not in options return -1 and are skipped together with their values. If a
                // known name appears twice, the later value replaces the earlier one.
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    str = this.nullableStringAdapter.fromJson(reader);
                    // -2 is ~1, so this clears bit 0. A JSON null still clears the bit, so an
                    // explicit null replaces the default instead of falling back to it.
                    i &= -2;
                } else if (selectName == 1) {
                    str2 = this.nullableStringAdapter.fromJson(reader);
                    i &= -3;
                } else if (selectName == 2) {
                    list = this.nullableListOfStringAdapter.fromJson(reader);
                    i &= -5;
                }
            }
            reader.endObject();
            // -8 means bits 0 to 2 are all cleared, so every property appeared. Example: with only
            // child_id and privacy present, the mask is -1 & -2 & -3 = -4. Bit 2 is still set, so
            // this takes the reflective path and uidsCanSee gets its default.
            if (i == -8) {
                return new MediaPrivacyReq(str, str2, list);
            }
            Constructor<MediaPrivacyReq> constructor = this.constructorRef;
            // Looks for a constructor that takes the three values, an int mask and the marker
            // type. The marker argument is passed as null in newInstance.
            Constructor<MediaPrivacyReq> declaredConstructor = constructor == null ? MediaPrivacyReq.class.getDeclaredConstructor(String.class, String.class, List.class, Integer.TYPE, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER) : constructor;
            this.constructorRef = declaredConstructor;
            Intrinsics.checkNotNullExpressionValue(declaredConstructor, "MediaPrivacyReq::class.j…his.constructorRef = it }");
            MediaPrivacyReq newInstance = declaredConstructor.newInstance(str, str2, list, Integer.valueOf(i), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
            return newInstance;
        } catch (Throwable thrown) {
            // This also catches IOException from the reader, which is rethrown unchanged. Checked
            // reflection exceptions leave the method without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, MediaPrivacyReq value_) throws IOException {
        MediaPrivacyReq mediaPrivacyReq = value_;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(mediaPrivacyReq, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // All three names are always written, even when their value is null. The nullable adapters
        // then emit a JSON null, and the writer's null setting decides whether that pair appears
        // in the output.
        writer.beginObject();
        writer.name("child_id");
        this.nullableStringAdapter.toJson(writer, mediaPrivacyReq.getChildId());
        writer.name("privacy");
        this.nullableStringAdapter.toJson(writer, mediaPrivacyReq.getPrivacy());
        writer.name("uids_can_see");
        this.nullableListOfStringAdapter.toJson(writer, mediaPrivacyReq.getUidsCanSee());
        writer.endObject();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("MediaPrivacyReq");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

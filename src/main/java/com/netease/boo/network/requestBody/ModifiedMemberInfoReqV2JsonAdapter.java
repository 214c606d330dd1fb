/*
 * Converts ModifiedMemberInfoReqV2 to and from a JSON object with the keys mobile, member_type,
 * member_name and permissions, each of which may be absent or null. fromJson streams the object's
 * names, matches them against a prebuilt option table, and records in an int bit mask which
 * properties it saw. When all four were seen it calls the public constructor; otherwise it passes
 * the values and the mask to a defaults constructor found by reflection and cached after the first
 * lookup. toJson writes the four properties in the same order through the same adapters.
 */
package com.netease.boo.network.requestBody;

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

public final class ModifiedMemberInfoReqV2JsonAdapter extends JsonAdapter<ModifiedMemberInfoReqV2> {
    private final JsonReader.Options options;

    private final JsonAdapter<String> nullableStringAdapter;

    private final JsonAdapter<Integer> nullableIntAdapter;

    private final JsonAdapter<List<String>> nullableListOfStringAdapter;

    /**
     * Cached defaults constructor, volatile so a lookup done on one thread is seen by others; two
     * threads racing on the first call may each look it up, which only repeats equivalent work.
     */
    private volatile Constructor<ModifiedMemberInfoReqV2> constructorRef;

    public ModifiedMemberInfoReqV2JsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet emptySet = EmptySet.INSTANCE;
        // The position of each name here is the index selectName returns, so the branches in
        // fromJson depend on this order.
        JsonReader.Options options = JsonReader.Options.of("mobile", "member_type", "member_name", "permissions");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"mobile\", \"member_typ\u2026ber_name\", \"permissions\")");
        this.options = options;
        // One String adapter serves both mobile and member_name; the last argument only names the
        // property in lookup error messages.
        JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "mobile");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026    emptySet(), \"mobile\")");
        this.nullableStringAdapter = adapter;
        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.class, emptySet, "memberType");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class\u2026emptySet(), \"memberType\")");
        this.nullableIntAdapter = adapter2;
        JsonAdapter<List<String>> adapter3 = moshi.adapter(Types.newParameterizedType(List.class, String.class), emptySet, "permissions");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.newP\u2026t(),\n      \"permissions\")");
        this.nullableListOfStringAdapter = adapter3;
    }

    @Override
    public ModifiedMemberInfoReqV2 fromJson(JsonReader jsonReader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // Each local stays null unless its key appears, which is also what an explicit JSON
            // null yields; only the mask tells the two cases apart.
            Integer memberType = null;
            List<String> permissions = null;
            String memberName = null;
            String mobile = null;
            // One bit per property, cleared when the property was read; -16 means all four were present.
            int i = -1;
            // Keys outside the table give -1 and are skipped with their values; a repeated key is
            // read again and its last value wins.
            while (jsonReader.hasNext()) {
                int selectName = jsonReader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName == 0) {
                        mobile = this.nullableStringAdapter.fromJson(jsonReader);
                        // Clearing the bit of value 1 marks mobile as supplied; the other branches
                        // clear the bits of value 2, 4 and 8 the same way.
                        i &= -2;
                    } else if (selectName == 1) {
                        memberType = this.nullableIntAdapter.fromJson(jsonReader);
                        i &= -3;
                    } else if (selectName == 2) {
                        memberName = this.nullableStringAdapter.fromJson(jsonReader);
                        i &= -5;
                    } else if (selectName == 3) {
                        permissions = this.nullableListOfStringAdapter.fromJson(jsonReader);
                        i &= -9;
                    }
                } else {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // -1 with its low four bits cleared is -16, so this fast path runs only when every key
            // appeared, even if some values were null.
            if (i == -16) {
                return new ModifiedMemberInfoReqV2(mobile, memberType, memberName, permissions);
            }
            // Missing properties fall back to their defaults through the synthetic constructor.
            Constructor<ModifiedMemberInfoReqV2> constructor = this.constructorRef;
            if (constructor == null) {
                Class cls = Integer.TYPE;
                // Integer.TYPE is the primitive int mask parameter, and the marker class ends the
                // parameter list to select the defaults constructor.
                constructor = ModifiedMemberInfoReqV2.class.getDeclaredConstructor(String.class, Integer.class, String.class, List.class, cls, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "ModifiedMemberInfoReqV2:\u2026his.constructorRef = it }");
            }
            // Example: with only mobile and member_name present the mask is -1 & -2 & -5 = -6,
            // whose still-set bits 2 and 8 make the constructor use defaults for memberType and
            // permissions; the trailing null fills the marker slot.
            ModifiedMemberInfoReqV2 instance = constructor.newInstance(mobile, memberType, memberName, permissions, Integer.valueOf(i), null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return instance;
        } catch (Throwable throwable) {
            // Every throwable, including IOException and the reflection exceptions from the lookup
            // and newInstance, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, ModifiedMemberInfoReqV2 value) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value fails here with a NullPointerException; callers with nullable values wrap
        // the adapter with nullSafe.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("mobile");
        // Null fields are handed to the nullable adapters as they are, so the writer's own null
        // setting decides how they appear.
        this.nullableStringAdapter.toJson(jsonWriter, value.getMobile());
        jsonWriter.name("member_type");
        this.nullableIntAdapter.toJson(jsonWriter, value.getMemberType());
        jsonWriter.name("member_name");
        this.nullableStringAdapter.toJson(jsonWriter, value.getMemberName());
        jsonWriter.name("permissions");
        this.nullableListOfStringAdapter.toJson(jsonWriter, value.getPermissions());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // The capacity is only a sizing hint; the result is
        // GeneratedJsonAdapter(ModifiedMemberInfoReqV2).
        StringBuilder sb = new StringBuilder(51);
        sb.append("GeneratedJsonAdapter");
        sb.append("(");
        sb.append("ModifiedMemberInfoReqV2");
        sb.append(")");
        String name = sb.toString();
        Intrinsics.checkNotNullExpressionValue(name, "StringBuilder(capacity).\u2026builderAction).toString()");
        return name;
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

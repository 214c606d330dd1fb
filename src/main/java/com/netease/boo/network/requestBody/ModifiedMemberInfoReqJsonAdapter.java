/*
 * Converts ModifiedMemberInfoReq to and from a four-key JSON object with Moshi; every property may
 * be null or absent. fromJson records in a bit mask which keys it saw. When all four appear, it
 * calls the four-argument constructor directly. Otherwise it looks up, caches and invokes a
 * constructor that also takes the mask and a marker argument. toJson writes all four keys from the
 * object's getters.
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

import unnamed.MemberAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ModifiedMemberInfoReqJsonAdapter extends JsonAdapter<ModifiedMemberInfoReq> {
    /**
     * Indices 0 to 3 here pick both the branch in fromJson and the mask bit that branch clears.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<MemberAction> nullableInvitedActionAdapter;
    /**
     * Requested for the boxed Integer type, so a JSON null yields null instead of failing.
     */
    private final JsonAdapter<Integer> nullableIntAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<List<String>> nullableListOfStringAdapter;
    /**
     * Caches the constructor after the first lookup. It is volatile so other threads see the
     * published reference; a race between threads only repeats the lookup.
     */
    private volatile Constructor<ModifiedMemberInfoReq> constructorRef;

    public ModifiedMemberInfoReqJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("action", "member_type", "member_name", "permissions");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"action\", \"member_typ\u2026ber_name\", \"permissions\")");
        this.options = of;
        JsonAdapter<MemberAction> adapter = moshi.adapter(MemberAction.class, EmptySet.INSTANCE, "action");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(InvitedAct\u2026va, emptySet(), \"action\")");
        this.nullableInvitedActionAdapter = adapter;
        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.class, EmptySet.INSTANCE, "memberType");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class\u2026emptySet(), \"memberType\")");
        this.nullableIntAdapter = adapter2;
        JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "memberName");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl\u2026emptySet(), \"memberName\")");
        this.nullableStringAdapter = adapter3;
        JsonAdapter<List<String>> adapter4 = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "permissions");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Types.newP\u2026t(),\n      \"permissions\")");
        this.nullableListOfStringAdapter = adapter4;
    }

    @Override
    public ModifiedMemberInfoReq fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Bits stay set for properties absent from the JSON so their defaults apply.
        int mask = -1;
        MemberAction action = null;
        Integer memberType = null;
        String memberName = null;
        List<String> permissions = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // -1 marks a key that is not in options; it is skipped together with its value.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            if (selectName == 3) {
                                permissions = this.nullableListOfStringAdapter.fromJson(reader);
                                // Each key clears its own bit: action bit 0 (-2), member_type bit
                                // 1 (-3), member_name bit 2 (-5), permissions bit 3 (-9). A key
                                // read with an explicit null still clears its bit, so that null is
                                // kept rather than replaced by a default.
                                mask &= -9;
                            }
                        } else {
                            memberName = this.nullableStringAdapter.fromJson(reader);
                            mask &= -5;
                        }
                    } else {
                        memberType = this.nullableIntAdapter.fromJson(reader);
                        mask &= -3;
                    }
                } else {
                    action = this.nullableInvitedActionAdapter.fromJson(reader);
                    mask &= -2;
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // -16 is -1 with the low four bits cleared, meaning every key was present. For example,
        // JSON with only action and member_name leaves -1 & -2 & -5 = -6, which takes the
        // reflective path.
        if (mask == -16) {
            return new ModifiedMemberInfoReq(action, memberType, memberName, permissions);
        }
        Constructor<ModifiedMemberInfoReq> constructor = this.constructorRef;
        try {
            if (constructor == null) {
                // The parameter list is the four properties plus the int mask and the marker type.
                // The lookup throws NoSuchMethodException if the class declares no such
                // constructor.
                constructor = ModifiedMemberInfoReq.class.getDeclaredConstructor(MemberAction.class, Integer.class, String.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "ModifiedMemberInfoReq::c\u2026his.constructorRef = it }");
            }
            // The trailing null fills the marker parameter.
            ModifiedMemberInfoReq newInstance = constructor.newInstance(action, memberType, memberName, permissions, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return newInstance;
        } catch (ReflectiveOperationException e) {
            // Failures from the lookup or from the invocation propagate unwrapped, including an
            // InvocationTargetException raised by the constructor itself.
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the four keys in options order. Null properties pass through the null-accepting
     * adapters, and the writer's serializeNulls setting decides whether those keys appear.
     */
    @Override
    public void toJson(JsonWriter writer, ModifiedMemberInfoReq req) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("action");
        this.nullableInvitedActionAdapter.toJson(writer, req.getAction());
        writer.name("member_type");
        this.nullableIntAdapter.toJson(writer, req.getMemberType());
        writer.name("member_name");
        this.nullableStringAdapter.toJson(writer, req.getMemberName());
        writer.name("permissions");
        this.nullableListOfStringAdapter.toJson(writer, req.getPermissions());
        writer.endObject();
    }

    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ModifiedMemberInfoReq)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ModifiedMemberInfoReq)";
    }

    // Rethrows a checked exception unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through as-is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

/*
 * Converts between JoinByChildIdReq and a JSON object with the keys child_id, member_name and
 * member_type, using Moshi. fromJson reads the keys in any order into locals. child_id and
 * member_name must be present and non-null. A bit mask records whether member_type appeared: if it
 * did, the three-argument constructor is used; otherwise a constructor that takes the mask is
 * found by reflection once, cached in constructorRef and called. toJson writes the three keys in a
 * fixed order through the same string adapters.
 */
package com.netease.boo.network.requestBody;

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

public final class JoinByChildIdReqJsonAdapter extends JsonAdapter<JoinByChildIdReq> {
    /**
     * The key order here fixes the index selectName returns: 0 for child_id, 1 for member_name, 2
     * for member_type. The branches in fromJson depend on that order.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    /**
     * Obtained by the same lookup as stringAdapter. Only fromJson's handling differs: a null read
     * through this field is accepted, while a null read through stringAdapter is rejected.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Filled by the first fromJson call that lacks member_type and reused afterwards. volatile
     * makes a stored reference visible to other threads, and two concurrent first calls may each
     * look it up.
     */
    private volatile Constructor<JoinByChildIdReq> constructorRef;

    public JoinByChildIdReqJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("child_id", "member_name", "member_type");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"child_id\", \"member_name\",\n      \"member_type\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"childId\")");
        this.stringAdapter = adapter;
        JsonAdapter<String> nullableAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "memberType");
        Intrinsics.checkNotNullExpressionValue(nullableAdapter, "moshi.adapter(String::cl…emptySet(), \"memberType\")");
        this.nullableStringAdapter = nullableAdapter;
    }

    @Override
    public JoinByChildIdReq fromJson(JsonReader jsonReader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // A cleared bit marks an optional property that was present in the JSON
            int i = -1;
            String childId = null;
            String memberName = null;
            String memberType = null;
            while (jsonReader.hasNext()) {
                int selectName = jsonReader.selectName(this.options);
                // Keys not in options are skipped together with their values, so extra fields are
                // ignored. A repeated known key overwrites the earlier value.
                if (selectName == -1) {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                } else if (selectName == 0) {
                    childId = this.stringAdapter.fromJson(jsonReader);
                    if (childId == null) {
                        // An explicit JSON null for child_id fails at once, before the rest of the
                        // object is read, instead of being reported later as missing.
                        throw Util.unexpectedNull("childId", "child_id", jsonReader);
                    }
                } else if (selectName == 1) {
                    memberName = this.stringAdapter.fromJson(jsonReader);
                    if (memberName == null) {
                        throw Util.unexpectedNull("memberName", "member_name", jsonReader);
                    }
                } else if (selectName == 2) {
                    memberType = this.nullableStringAdapter.fromJson(jsonReader);
                    // -5 has only bit 2 clear, so -1 & -5 = -5 marks member_type as present. This
                    // holds even for an explicit null, which then reaches the constructor as null
                    // rather than as a default.
                    i &= -5;
                }
            }
            jsonReader.endObject();
            // i equals -5 only when member_type was seen. In that case the plain constructor
            // receives every value and no reflection is needed.
            if (i == -5) {
                if (childId == null) {
                    // child_id is checked before member_name, so when both are absent the error
                    // names child_id.
                    throw Util.missingProperty("childId", "child_id", jsonReader);
                } else if (memberName != null) {
                    return new JoinByChildIdReq(childId, memberName, memberType);
                } else {
                    throw Util.missingProperty("memberName", "member_name", jsonReader);
                }
            } else {
                // Missing optional properties go through the default-arguments constructor
                Constructor<JoinByChildIdReq> constructor = this.constructorRef;
                if (constructor == null) {
                    // The constructor found here takes the three values, an int mask whose set
                    // bits choose parameters to replace with defaults, and a marker. In this
                    // branch i is always -1, so bit 2 is set and member_type gets whatever default
                    // JoinByChildIdReq declares.
                    constructor = JoinByChildIdReq.class.getDeclaredConstructor(String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "JoinByChildIdReq::class.…his.constructorRef = it }");
                }
                Object[] args = new Object[5];
                // Required properties are checked only after the constructor lookup, so a missing
                // child_id still triggers the lookup and caching first.
                if (childId == null) {
                    throw Util.missingProperty("childId", "child_id", jsonReader);
                } else if (memberName != null) {
                    args[0] = childId;
                    args[1] = memberName;
                    args[2] = memberType;
                    args[3] = Integer.valueOf(i);
                    // The marker slot is passed as null; only its declared type matters when this
                    // constructor is selected.
                    args[4] = null;
                    JoinByChildIdReq newInstance = constructor.newInstance(args);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                    return newInstance;
                } else {
                    throw Util.missingProperty("memberName", "member_name", jsonReader);
                }
            }
        } catch (Throwable thrown) {
            // Every exception from the body leaves through here unchanged, including IOException,
            // the JsonDataException from Util and reflection failures. The throw keyword only
            // marks this path as ending, since the call itself never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, JoinByChildIdReq value) throws IOException {
        JoinByChildIdReq req = value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null request throws NullPointerException with this message instead of writing JSON
        // null. Callers that need null must wrap the adapter with nullSafe().
        Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        // The order of the name and value calls fixes the key order in the output: child_id,
        // member_name, member_type.
        jsonWriter.name("child_id");
        this.stringAdapter.toJson(jsonWriter, req.getChildId());
        jsonWriter.name("member_name");
        this.stringAdapter.toJson(jsonWriter, req.getMemberName());
        jsonWriter.name("member_type");
        this.nullableStringAdapter.toJson(jsonWriter, req.getMemberType());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(JoinByChildIdReq)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(JoinByChildIdReq)";
    }

    // Rethrows any throwable, including undeclared checked reflection exceptions, unchanged
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime and so never fails. It only lets a checked exception
        // be thrown from a method that does not declare it.
        throw (T) thrown;
    }
}

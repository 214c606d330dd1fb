/*
 * Converts MsgBox objects to and from a JSON object with snake_case keys, and uses the MsgConf
 * adapter from the same Moshi instance for the nested "conf" value. When reading, fromJson gathers
 * each key's value into a local variable and records in an int mask which of the three optional
 * keys appeared. It then calls the plain MsgBox constructor, or, if any optional key was absent, a
 * default-filling constructor found by reflection and cached in a volatile field. The keys id,
 * css_type, client_msg_type and conf are required: a null value or a missing key throws. toJson
 * writes all seven keys in a fixed order.
 */
package com.netease.boo.model.msgBox;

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

public final class MsgBoxJsonAdapter extends JsonAdapter {
    public MsgBoxJsonAdapter(Moshi moshi) {
        super();
        // The option indexes 0 to 6 follow this key order and are the case labels in fromJson, so
        // reordering or adding keys means renumbering the switch.
        JsonReader.Options of = JsonReader.Options.of("id", "child_id", "css_type", "pop_type", "client_msg_type", "server_msg_type", "conf");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"child_id\", \"cs\u2026server_msg_type\", \"conf\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026   emptySet(), \"childId\")");
        // Both adapters are requested for String and so behave alike; the "nullable" one differs
        // only in that fromJson accepts a null result from it instead of throwing.
        this.nullableStringAdapter = adapter2;
        JsonAdapter<MsgConf> adapter3 = moshi.adapter(MsgConf.class, EmptySet.INSTANCE, "conf");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(MsgConf::c\u2026emptySet(),\n      \"conf\")");
        this.msgConfAdapter = adapter3;
    }

    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<MsgConf> msgConfAdapter;

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Every bit starts set, and reading an optional key clears the bit at its constructor
            // parameter position (child_id bit 1, pop_type bit 3, server_msg_type bit 5), so a set
            // bit means that parameter should take its default.
            int mask = -1;
            String id = null;
            String childId = null;
            String cssType = null;
            String popType = null;
            String clientMsgType = null;
            String serverMsgType = null;
            MsgConf msgConf = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // selectName returns -1 without consuming an unknown name, so the name
                        // must be skipped before its value can be.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        String idValue = this.stringAdapter.fromJson(reader);
                        if (idValue == null) {
                            // An explicit JSON null for a required key fails here, while an absent
                            // key fails later with missingProperty; a repeated key simply
                            // overwrites the earlier value.
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        id = idValue;
                        break;
                    case 1:
                        childId = this.nullableStringAdapter.fromJson(reader);
                        // An explicit null still clears the bit, so a JSON null is passed to the
                        // constructor instead of the default.
                        mask &= -3;
                        break;
                    case 2:
                        String cssTypeValue = this.stringAdapter.fromJson(reader);
                        if (cssTypeValue == null) {
                            throw Util.unexpectedNull("cssType", "css_type", reader);
                        }
                        cssType = cssTypeValue;
                        break;
                    case 3:
                        popType = this.nullableStringAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        String clientMsgTypeValue = this.stringAdapter.fromJson(reader);
                        if (clientMsgTypeValue == null) {
                            throw Util.unexpectedNull("clientMsgType", "client_msg_type", reader);
                        }
                        clientMsgType = clientMsgTypeValue;
                        break;
                    case 5:
                        serverMsgType = this.nullableStringAdapter.fromJson(reader);
                        mask &= -33;
                        break;
                    case 6:
                        MsgConf confValue = this.msgConfAdapter.fromJson(reader);
                        if (confValue == null) {
                            throw Util.unexpectedNull("conf", "conf", reader);
                        }
                        msgConf = confValue;
                        break;
                }
            }
            reader.endObject();
            // -1 minus 2, 8 and 32 gives -43, which means all three optional keys were read, so
            // the public constructor is used and no reflection is needed.
            if (mask == -43) {
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                if (cssType == null) {
                    throw Util.missingProperty("cssType", "css_type", reader);
                }
                if (clientMsgType == null) {
                    throw Util.missingProperty("clientMsgType", "client_msg_type", reader);
                }
                if (msgConf != null) {
                    return new MsgBox(id, childId, cssType, popType, clientMsgType, serverMsgType, msgConf);
                }
                throw Util.missingProperty("conf", "conf", reader);
            }

            // 有字段缺省时，通过带掩码的合成构造器填充默认值
            Constructor<MsgBox> constructorRef = this.constructorRef;
            if (constructorRef == null) {
                Constructor<MsgBox> declaredConstructor = MsgBox.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, MsgConf.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = declaredConstructor;
                Intrinsics.checkNotNullExpressionValue(declaredConstructor, "MsgBox::class.java.getDe\u2026his.constructorRef = it }");
                constructorRef = declaredConstructor;
            }
            Object[] args = new Object[9];
            // The mask tracks only optional keys, so the required ones must still be checked on
            // this path before they are placed in the argument array.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader);
            }
            args[0] = id;
            args[1] = childId;
            if (cssType == null) {
                throw Util.missingProperty("cssType", "css_type", reader);
            }
            args[2] = cssType;
            args[3] = popType;
            if (clientMsgType == null) {
                throw Util.missingProperty("clientMsgType", "client_msg_type", reader);
            }
            args[4] = clientMsgType;
            args[5] = serverMsgType;
            if (msgConf == null) {
                throw Util.missingProperty("conf", "conf", reader);
            }
            args[6] = msgConf;
            // For example, with only pop_type absent the mask is -43 + 8 = -35, so only popType is
            // defaulted.
            args[7] = Integer.valueOf(mask);
            // The trailing Util.DEFAULT_CONSTRUCTOR_MARKER parameter is passed as null.
            args[8] = null;
            MsgBox newInstance = constructorRef.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return newInstance;
        } catch (Throwable thrown) {
            // This also rethrows the JsonDataException from the null and missing checks, and the
            // reflective exceptions from newInstance, unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
        // Any value that is not a MsgBox fails this cast with ClassCastException.
        MsgBox msgBox = (MsgBox) value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(msgBox, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();

        // All seven keys are written on every call; a null nullable field is handed to the String
        // adapter, so whether "child_id": null appears depends on the writer's null-serialization
        // setting.
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, msgBox.getId());


        jsonWriter.name("child_id");
        this.nullableStringAdapter.toJson(jsonWriter, msgBox.getChildId());


        jsonWriter.name("css_type");
        this.stringAdapter.toJson(jsonWriter, msgBox.getCssType());


        jsonWriter.name("pop_type");
        this.nullableStringAdapter.toJson(jsonWriter, msgBox.getPopType());


        jsonWriter.name("client_msg_type");
        this.stringAdapter.toJson(jsonWriter, msgBox.getClientMsgType());


        jsonWriter.name("server_msg_type");
        this.nullableStringAdapter.toJson(jsonWriter, msgBox.getServerMsgType());


        jsonWriter.name("conf");
        this.msgConfAdapter.toJson(jsonWriter, msgBox.getConf());

        jsonWriter.endObject();
    }

    /**
     * Holds the default-filling constructor after its first use; it stays null until some input
     * omits an optional key.
     */
    private volatile Constructor<MsgBox> constructorRef;

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(MsgBox)";
    }

    // 原样抛出反射等受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable leaves as is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}

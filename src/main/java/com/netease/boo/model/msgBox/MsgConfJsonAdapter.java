/*
 * Converts MsgConf objects, which carry text, a list of MsgButton values, image settings and a
 * reshow duration, to and from JSON. It uses Moshi adapters for String, Boolean, Long and lists of
 * String, Integer and MsgButton. Every key is optional and may be null. Seven of them are tracked
 * in an int mask so that absent ones fall back to constructor defaults. title and desc are not
 * tracked and go straight to the constructor, null when absent. When all seven tracked keys
 * appear, the plain constructor is used; otherwise a reflectively found, cached constructor takes
 * the mask. toJson writes all nine keys in a fixed order.
 */
package com.netease.boo.model.msgBox;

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

public final class MsgConfJsonAdapter extends JsonAdapter {
    public MsgConfJsonAdapter(Moshi moshi) {
        super();
        // The key order fixes the case labels 0 to 8 in fromJson; the keys "descs" and
        // "reshow_duration" fill descList and reshowDurationSeconds.
        JsonReader.Options of = JsonReader.Options.of("title", "desc", "descs", "sub_desc", "client_can_close", "buttons", "image_url", "pic_size", "reshow_duration");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"title\", \"desc\", \"des\u2026size\", \"reshow_duration\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026     emptySet(), \"title\")");
        this.nullableStringAdapter = adapter;
        // The element type is built with Types.newParameterizedType so that Moshi can pick a list
        // adapter for String elements; the same approach serves the button and Integer lists.
        JsonAdapter<List<String>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "descList");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP\u2026ySet(),\n      \"descList\")");
        this.nullableListOfStringAdapter = adapter2;
        JsonAdapter<Boolean> adapter3 = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "clientCanClose");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Boolean::c\u2026ySet(), \"clientCanClose\")");
        this.nullableBooleanAdapter = adapter3;
        // The button list reuses whatever MsgButton adapter Moshi resolves, so each element gets
        // that adapter's required-field checks.
        JsonAdapter<List<MsgButton>> adapter4 = moshi.adapter(Types.newParameterizedType(List.class, MsgButton.class), EmptySet.INSTANCE, "buttons");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Types.newP\u2026tySet(),\n      \"buttons\")");
        this.nullableListOfMsgButtonAdapter = adapter4;
        JsonAdapter<List<Integer>> adapter5 = moshi.adapter(Types.newParameterizedType(List.class, Integer.class), EmptySet.INSTANCE, "picSize");
        Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Types.newP\u2026   emptySet(), \"picSize\")");
        this.nullableListOfIntAdapter = adapter5;
        JsonAdapter<Long> adapter6 = moshi.adapter(Long.class, EmptySet.INSTANCE, "reshowDurationSeconds");
        Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(Long::clas\u2026 \"reshowDurationSeconds\")");
        this.nullableLongAdapter = adapter6;
    }

    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<List<String>> nullableListOfStringAdapter;
    private final JsonAdapter<Boolean> nullableBooleanAdapter;
    private final JsonAdapter<List<MsgButton>> nullableListOfMsgButtonAdapter;
    private final JsonAdapter<List<Integer>> nullableListOfIntAdapter;
    private final JsonAdapter<Long> nullableLongAdapter;

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Bits 2 to 8 line up with the tracked constructor parameters; bits 0 and 1 (title,
            // desc) are never cleared.
            int mask = -1;
            String title = null;
            String desc = null;
            List<String> descList = null;
            String subDesc = null;
            Boolean clientCanClose = null;
            List<MsgButton> buttons = null;
            String imageUrl = null;
            List<Integer> picSize = null;
            Long reshowDurationSeconds = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // The unmatched name must be skipped before its value, since selectName
                        // does not consume it.
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        // title and desc leave the mask alone, so an absent key and an explicit
                        // null both pass null to the constructor.
                        title = this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 1:
                        desc = this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 2:
                        descList = this.nullableListOfStringAdapter.fromJson(reader);
                        // Each tracked case clears bit 1 << index; here index 2 gives 4, so -1
                        // becomes -5. An explicit null also counts as present.
                        mask &= -5;
                        continue;
                    case 3:
                        subDesc = this.nullableStringAdapter.fromJson(reader);
                        mask &= -9;
                        continue;
                    case 4:
                        clientCanClose = this.nullableBooleanAdapter.fromJson(reader);
                        mask &= -17;
                        continue;
                    case 5:
                        buttons = this.nullableListOfMsgButtonAdapter.fromJson(reader);
                        mask &= -33;
                        continue;
                    case 6:
                        imageUrl = this.nullableStringAdapter.fromJson(reader);
                        mask &= -65;
                        continue;
                    case 7:
                        picSize = this.nullableListOfIntAdapter.fromJson(reader);
                        mask &= -129;
                        continue;
                    case 8:
                        // break here and continue in the other cases both lead back to the hasNext
                        // check.
                        reshowDurationSeconds = this.nullableLongAdapter.fromJson(reader);
                        mask &= -257;
                        break;
                }
            }
            reader.endObject();
            // -1 minus 4+8+16+32+64+128+256 = 508 gives -509, which means all seven tracked keys
            // were read and the public constructor can take the values as is.
            if (mask == -509) {
                return new MsgConf(title, desc, descList, subDesc, clientCanClose, buttons, imageUrl, picSize, reshowDurationSeconds);
            }

            // 有字段缺省时，通过带掩码的合成构造器填充默认值
            Constructor<MsgConf> constructorRef = this.constructorRef;
            // The lookup is lazy and stored in a volatile field; threads that race here only
            // repeat an equivalent lookup.
            if (constructorRef == null) {
                // The parameter types mirror the nine fields, followed by the int mask and the
                // marker type; this list must change with any change to MsgConf's constructor.
                Constructor<MsgConf> declaredConstructor = MsgConf.class.getDeclaredConstructor(String.class, String.class, List.class, String.class, Boolean.class, List.class, String.class, List.class, Long.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = declaredConstructor;
                Intrinsics.checkNotNullExpressionValue(declaredConstructor, "MsgConf::class.java.getD\u2026his.constructorRef = it }");
                constructorRef = declaredConstructor;
            }
            // Set bits mark parameters left to their defaults. With only buttons absent the mask
            // is -509 + 32 = -477. The last argument is the null Util.DEFAULT_CONSTRUCTOR_MARKER parameter.
            MsgConf newInstance = constructorRef.newInstance(title, desc, descList, subDesc, clientCanClose, buttons, imageUrl, picSize, reshowDurationSeconds, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return newInstance;
        } catch (Throwable thrown) {
            // Reflective failures from getDeclaredConstructor or newInstance are rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
        MsgConf msgConf = (MsgConf) value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null MsgConf is rejected; a null field inside it is handed to its adapter instead.
        Objects.requireNonNull(msgConf, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();

        // All nine keys are written on every call, in option order, so a round trip keeps each
        // value but not the absent-versus-null distinction.
        jsonWriter.name("title");
        this.nullableStringAdapter.toJson(jsonWriter, msgConf.getTitle());


        jsonWriter.name("desc");
        this.nullableStringAdapter.toJson(jsonWriter, msgConf.getDesc());


        jsonWriter.name("descs");
        this.nullableListOfStringAdapter.toJson(jsonWriter, msgConf.getDescList());


        jsonWriter.name("sub_desc");
        this.nullableStringAdapter.toJson(jsonWriter, msgConf.getSubDesc());


        jsonWriter.name("client_can_close");
        this.nullableBooleanAdapter.toJson(jsonWriter, msgConf.getClientCanClose());


        jsonWriter.name("buttons");
        this.nullableListOfMsgButtonAdapter.toJson(jsonWriter, msgConf.getButtons());


        jsonWriter.name("image_url");
        this.nullableStringAdapter.toJson(jsonWriter, msgConf.getImageUrl());


        jsonWriter.name("pic_size");
        this.nullableListOfIntAdapter.toJson(jsonWriter, msgConf.getPicSize());


        jsonWriter.name("reshow_duration");
        this.nullableLongAdapter.toJson(jsonWriter, msgConf.getReshowDurationSeconds());

        jsonWriter.endObject();
    }

    private volatile Constructor<MsgConf> constructorRef;

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(MsgConf)";
    }

    // 原样抛出反射等受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T has no runtime effect, so any Throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}

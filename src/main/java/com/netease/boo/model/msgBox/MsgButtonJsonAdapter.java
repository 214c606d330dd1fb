/*
 * Converts MsgButton objects to and from a JSON object with the keys action, title and image_url.
 * fromJson requires non-null action and title. It tracks only whether image_url appeared, in bit 2
 * of an int mask, and uses the plain constructor when it did. Otherwise it uses a reflectively
 * found constructor that takes the mask and fills in the default, and caches that constructor in a
 * volatile field. toJson writes all three keys in a fixed order.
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

public final class MsgButtonJsonAdapter extends JsonAdapter {
    public MsgButtonJsonAdapter(Moshi moshi) {
        super();
        // The indexes 0, 1 and 2 that selectName returns follow this order and drive the nested
        // ifs in fromJson.
        JsonReader.Options of = JsonReader.Options.of("action", "title", "image_url");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"action\", \"title\", \"image_url\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "action");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"action\")");
        this.stringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "imageUrl");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026  emptySet(), \"imageUrl\")");
        this.nullableStringAdapter = adapter2;
    }

    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Only image_url (parameter index 2, bit value 4) is tracked, because action and title
            // have no default and must be supplied.
            int mask = -1;
            String action = null;
            String title = null;
            String imageUrl = null;
            while (reader.hasNext()) {
                // The nested ifs dispatch the way a switch would: -1 skips, 0 reads action, 1
                // reads title, 2 reads image_url; with three names, no other index can come back.
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index == 2) {
                                imageUrl = nullableStringAdapter.fromJson(reader);
                                // -1 with bit 2 cleared is -5; an explicit JSON null also clears
                                // it, so null is passed instead of the default.
                                mask &= -5;
                            }
                        } else {
                            String titleValue = stringAdapter.fromJson(reader);
                            if (titleValue == null) {
                                throw Util.unexpectedNull("title", "title", reader);
                            }
                            title = titleValue;
                        }
                    } else {
                        String actionValue = stringAdapter.fromJson(reader);
                        if (actionValue == null) {
                            throw Util.unexpectedNull("action", "action", reader);
                        }
                        action = actionValue;
                    }
                } else {
                    // The unknown name must be consumed before its value, since selectName leaves
                    // it unread when there is no match.
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -5 means image_url was present, even as null, so the public constructor builds the
            // object directly after the required fields are checked.
            if (mask == -5) {
                if (action == null) {
                    throw Util.missingProperty("action", "action", reader);
                }
                if (title != null) {
                    return new MsgButton(action, title, imageUrl);
                }
                throw Util.missingProperty("title", "title", reader);
            }

            // 有字段缺省时，通过带掩码的合成构造器填充默认值
            Constructor<MsgButton> constructorRef = this.constructorRef;
            // The constructor is looked up lazily and stored in a volatile field; a race between
            // threads only repeats an equivalent lookup.
            if (constructorRef == null) {
                Constructor<MsgButton> declaredConstructor = MsgButton.class.getDeclaredConstructor(String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = declaredConstructor;
                Intrinsics.checkNotNullExpressionValue(declaredConstructor, "MsgButton::class.java.ge\u2026his.constructorRef = it }");
                constructorRef = declaredConstructor;
            }
            // Reached only when image_url never appeared, so the mask is still -1 and the
            // constructor supplies the default for imageUrl.
            Object[] args = new Object[5];
            if (action == null) {
                throw Util.missingProperty("action", "action", reader);
            }
            args[0] = action;
            if (title == null) {
                throw Util.missingProperty("title", "title", reader);
            }
            args[1] = title;
            args[2] = imageUrl;
            args[3] = Integer.valueOf(mask);
            // The final marker parameter is passed as null.
            args[4] = null;
            MsgButton newInstance = constructorRef.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return newInstance;
        } catch (Throwable thrown) {
            // Exceptions from the required-field checks and from reflection leave unchanged,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
        MsgButton msgButton = (MsgButton) value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null MsgButton is rejected with NullPointerException rather than written as JSON null.
        Objects.requireNonNull(msgButton, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();

        // action and title go through the same String adapter as image_url; only fromJson treats
        // their null differently.
        jsonWriter.name("action");
        this.stringAdapter.toJson(jsonWriter, msgButton.getAction());


        jsonWriter.name("title");
        this.stringAdapter.toJson(jsonWriter, msgButton.getTitle());


        jsonWriter.name("image_url");
        this.nullableStringAdapter.toJson(jsonWriter, msgButton.getImageUrl());

        jsonWriter.endObject();
    }

    private volatile Constructor<MsgButton> constructorRef;

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(MsgButton)";
    }

    // 原样抛出反射等受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

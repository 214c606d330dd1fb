/*
 * Converts between JSON objects and TimeTheme values with Moshi. The constructor builds the key
 * table and gets two adapters: one String adapter shared by the id and cursor keys, and one
 * ThemeInfo adapter for the template key. fromJson and toJson hand each value to these adapters.
 * Reading accepts the three keys in any order and builds the TimeTheme only after the whole object
 * is consumed, while writing emits the keys in a fixed order.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TimeThemeJsonAdapter extends JsonAdapter<TimeTheme> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<ThemeInfo> themeInfoAdapter;

    public TimeThemeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of this list matters: selectName returns a key's position in it (0 for id, 1
        // for cursor, 2 for template), and the branches in fromJson test those positions.
        JsonReader.Options options1 = JsonReader.Options.of("id", "cursor", "template");
        Intrinsics.checkNotNullExpressionValue(options1, "of(\"id\", \"cursor\", \"template\")");
        this.options = options1;
        Set emptySet = EmptySet.INSTANCE;
        JsonAdapter stringAdapter1 = moshi.adapter(String.class, emptySet, "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapter1, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapter1;
        JsonAdapter themeInfoAdapter1 = moshi.adapter(ThemeInfo.class, emptySet, "themeInfo");
        Intrinsics.checkNotNullExpressionValue(themeInfoAdapter1, "moshi.adapter(ThemeInfo:… emptySet(), \"themeInfo\")");
        this.themeInfoAdapter = themeInfoAdapter1;
    }

    @Override
    public TimeTheme fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String id = null;
        String cursor = null;
        ThemeInfo themeInfo = null;

        while (reader.hasNext()) {
            // An index of -1 means a key outside the table; its name and value are skipped, so
            // extra server fields are tolerated. A repeated key simply overwrites the earlier
            // value.
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // The JSON key template fills the themeInfo value; an explicit JSON null
                        // is rejected at once rather than treated as absent.
                        if (index == 2 && (themeInfo = this.themeInfoAdapter.fromJson(reader)) == null) {
                            throw Util.unexpectedNull("themeInfo", "template", reader);
                        }
                    } else if ((cursor = this.stringAdapter.fromJson(reader)) == null) {
                        throw Util.unexpectedNull("cursor", "cursor", reader);
                    }
                } else if ((id = this.stringAdapter.fromJson(reader)) == null) {
                    throw Util.unexpectedNull("id", "id", reader);
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }

        reader.endObject();
        // Missing keys are checked only after endObject, in the order id, cursor, template, so
        // only the first absent one is reported; for {"id":"x","cursor":"c"} the error names
        // themeInfo and template.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        } else if (cursor == null) {
            throw Util.missingProperty("cursor", "cursor", reader);
        } else if (themeInfo == null) {
            throw Util.missingProperty("themeInfo", "template", reader);
        } else {
            return new TimeTheme(id, cursor, themeInfo);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TimeTheme value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null TimeTheme is rejected; nullable values need the nullSafe wrapper named in the
        // message.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, value.id);
        writer.name("cursor");
        this.stringAdapter.toJson(writer, value.cursor);
        writer.name("template");
        this.themeInfoAdapter.toJson(writer, value.themeInfo);
        writer.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TimeTheme)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(TimeTheme)";
    }
}

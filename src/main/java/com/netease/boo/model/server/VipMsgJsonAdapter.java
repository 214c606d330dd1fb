/*
 * Converts VipMsg to and from JSON with Moshi. The constructor builds the key table once and
 * fetches one delegate adapter per field type, and the String adapter is shared by six fields.
 * fromJson walks the object and matches each key to its index in that table. It keeps the last
 * value seen for each field, rejects an explicit null as soon as it is read, and after the object
 * closes rejects any missing field before calling the VipMsg constructor. toJson writes all ten
 * keys in the same order, with the add_time value and the cursor key passing through
 * JsonFieldWriter.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class VipMsgJsonAdapter  extends JsonAdapter<VipMsg> {

    /**
     * The position of each name in this table is the index selectName returns, so it must stay in
     * step with the switch cases in fromJson.
     */
    private final JsonReader.Options options;
    /**
     * Shared by the six String fields: status, cursor, title, content, id and bindingType.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<MomentType> momentTypeAdapter;
    /**
     * Used through the JsonAdapter<Long> type, so fromJson yields a boxed Long that can be null.
     */
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<UserForMoment> userForMomentAdapter;
    private final JsonAdapter<ChildForMoment> childForMomentAdapter;



    public VipMsgJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Ten names in constructor order, so index 0 is action_status and index 9 is binding_type.
        JsonReader.Options options = JsonReader.Options.of("action_status", "action_type", "add_time", "cursor", "title", "content", "from_user_info", "child_info", "unique_action_key", "binding_type");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"action_status\", \"act…y\",\n      \"binding_type\")");
        this.options = options;
        // EmptySet means the lookup carries no qualifier annotations. The last argument names the
        // field the adapter is requested for.
        JsonAdapter stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE,  "status");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…ptySet(),\n      \"status\")");
        this.stringAdapter = stringAdapter;
        JsonAdapter communityAdapter = moshi.adapter(MomentType.class, EmptySet.INSTANCE, "actionType");
        Intrinsics.checkNotNullExpressionValue(communityAdapter, "moshi.adapter(MomentType…emptySet(), \"actionType\")");
        this.momentTypeAdapter = communityAdapter;
        // Long.TYPE is the primitive long class.
        JsonAdapter disposeAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "addTimeMicros");
        Intrinsics.checkNotNullExpressionValue(disposeAdapter, "moshi.adapter(Long::clas…),\n      \"addTimeMicros\")");
        this.longAdapter = disposeAdapter;
        JsonAdapter userAdapter = moshi.adapter(UserForMoment.class, EmptySet.INSTANCE, "user");
        Intrinsics.checkNotNullExpressionValue(userAdapter, "moshi.adapter(UserForMom…java, emptySet(), \"user\")");
        this.userForMomentAdapter = userAdapter;
        JsonAdapter iDAdapter = moshi.adapter(ChildForMoment.class, EmptySet.INSTANCE, "childInfo");
        Intrinsics.checkNotNullExpressionValue(iDAdapter, "moshi.adapter(ChildForMo… emptySet(), \"childInfo\")");
        this.childForMomentAdapter = iDAdapter;
    }

    @Override
    public VipMsg fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // The value must be a JSON object; beginObject throws if the next token is anything else.
        reader.beginObject();

        // Every slot starts as null, so after the loop a null means the key never appeared. That
        // is also why addTimeMicros is a boxed Long here.
        String status = null;
        MomentType actionType = null;
        Long addTimeMicros = null;
        String cursor = null;
        String title = null;
        String content = null;
        UserForMoment user = null;
        ChildForMoment childInfo = null;
        String id = null;
        String bindingType = null;



        // A key that appears twice is read twice, and the later value replaces the earlier one.
        while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
                // -1 means the name is not in options. Both the name and its whole value, nested
                // or not, are skipped, so unknown keys are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    status = this.stringAdapter.fromJson(reader);
                    // An explicit JSON null is rejected where it is read, with an error that names
                    // both the Java field and the JSON key.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "action_status", reader);
                    }
                    break;
                case 1:
                    actionType = this.momentTypeAdapter.fromJson(reader);
                    if (actionType == null) {
                        throw Util.unexpectedNull("actionType", "action_type", reader);
                    }
                    break;
                case 2:
                    addTimeMicros = this.longAdapter.fromJson(reader);
                    if (addTimeMicros == null) {
                        throw Util.unexpectedNull("addTimeMicros", "add_time", reader);
                    }
                    break;
                case 3:
                    cursor = this.stringAdapter.fromJson(reader);
                    if (cursor == null) {
                        throw Util.unexpectedNull("cursor", "cursor", reader);
                    }
                    break;
                case 4:
                    title = this.stringAdapter.fromJson(reader);
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                    break;
                case 5:
                    content = this.stringAdapter.fromJson(reader);
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader);
                    }
                    break;
                case 6:
                    user = this.userForMomentAdapter.fromJson(reader);
                    if (user == null) {
                        throw Util.unexpectedNull("user", "from_user_info", reader);
                    }
                    break;
                case 7:
                    childInfo = this.childForMomentAdapter.fromJson(reader);
                    if (childInfo == null) {
                        throw Util.unexpectedNull("childInfo", "child_info", reader);
                    }
                    break;
                case 8:
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "unique_action_key", reader);
                    }
                    break;
                // This last case has no break, and falling off the end of the switch has the same
                // effect.
                case 9:
                    bindingType = this.stringAdapter.fromJson(reader);
                    if (bindingType == null) {
                        throw Util.unexpectedNull("bindingType", "binding_type", reader);
                    }
            }
        }

        // Consumes the closing brace; it must come after the loop has read every name in the
        // object.
        reader.endObject();
        // Absence can only be judged once the object is closed. Fields are checked in constructor
        // order, so if both cursor and title are absent, the error names cursor.
        if (status == null) {
            throw Util.missingProperty("status", "action_status", reader);
        } else if (actionType == null) {
            throw Util.missingProperty("actionType", "action_type", reader);
        } else if (addTimeMicros == null) {
            throw Util.missingProperty("addTimeMicros", "add_time", reader);
        } else if (cursor == null) {
            throw Util.missingProperty("cursor", "cursor", reader);
        } else if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        } else if (content == null) {
            throw Util.missingProperty("content", "content", reader);
        } else if (user == null) {
            throw Util.missingProperty("user", "from_user_info", reader);
        } else if (childInfo == null) {
            throw Util.missingProperty("childInfo", "child_info", reader);
        } else if (id == null) {
            throw Util.missingProperty("id", "unique_action_key", reader);
        } else if (bindingType == null) {
            throw Util.missingProperty("bindingType", "binding_type", reader);
        } else {
            // addTimeMicros is unboxed here and cannot be null, because the chain above has
            // already thrown for that case.
            return new VipMsg(status, actionType, addTimeMicros,  cursor,  title,  content,  user,  childInfo,  id, bindingType);
        }
    }


    @Override
    public void toJson(JsonWriter writer,  VipMsg value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is refused instead of being written as a JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Keys are written in the same order as in options, each name followed by its value.
        writer.beginObject();
        writer.name("action_status");
        this.stringAdapter.toJson(writer, value.status);
        writer.name("action_type");
        this.momentTypeAdapter.toJson(writer, value.actionType);
        writer.name("add_time");
        // writes the long value, then the name of the following field
        JsonFieldWriter.writeField(value.addTimeMicros,  this.longAdapter,  writer, "cursor");
        // No writer.name call comes before this line, because writeField above has already emitted
        // the cursor key.
        this.stringAdapter.toJson(writer, value.cursor);
        writer.name("title");
        this.stringAdapter.toJson(writer, value.title);
        writer.name("content");
        this.stringAdapter.toJson(writer, value.content);
        writer.name("from_user_info");
        this.userForMomentAdapter.toJson(writer, value.user);
        writer.name("child_info");
        this.childForMomentAdapter.toJson(writer, value.childInfo);
        writer.name("unique_action_key");
        this.stringAdapter.toJson(writer, value.id);
        writer.name("binding_type");
        this.stringAdapter.toJson(writer, value.bindingType);
        writer.endObject();
    }


    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(35)).append("GeneratedJsonAdapter(").append("VipMsg").append(')');
        Intrinsics.checkNotNullExpressionValue(builder.toString(), "StringBuilder(capacity).…builderAction).toString()");
        // Returns the fixed text GeneratedJsonAdapter(VipMsg).
        return "GeneratedJsonAdapter(" + "VipMsg" + ')';
    }

}

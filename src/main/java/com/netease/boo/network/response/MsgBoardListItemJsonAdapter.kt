/*
 * Reads and writes MsgBoardListItem JSON and enforces which fields are mandatory. fromJson gathers
 * values into nullable locals while looping over the keys. After endObject it checks that id,
 * client_msg_type, css_type and conf were all seen before it builds the item; only child_id may be
 * absent or null. The nested conf object goes to whatever Conf adapter the Moshi instance
 * supplies, and toJson writes the keys in the same order they are read.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MsgBoardListItemJsonAdapter(moshi: Moshi) : JsonAdapter<MsgBoardListItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "client_msg_type",
            "css_type",
            "child_id",
            "conf")
    /**
     * The three required string fields share this adapter. The elvis after each read turns a JSON
     * null into an error instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "childId")

    private val confAdapter: JsonAdapter<Conf> = moshi.adapter<Conf>(Conf::class.java, emptySet(), "conf")
    override fun fromJson(reader: JsonReader): MsgBoardListItem {
        var id: String? = null
        var clientMsgType: String? = null
        var cssType: String? = null
        var childId: String? = null
        var conf: Conf? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws unexpectedNull, naming both the Kotlin property and the JSON
                // key. For example, "id": null fails here at once, while an omitted "id" fails
                // only after the loop ends.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> clientMsgType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clientMsgType", "client_msg_type", reader)
                2 -> cssType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cssType", "css_type", reader)
                3 -> childId = nullableStringAdapter.fromJson(reader)
                4 -> conf = confAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conf", "conf", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so the loop stays
                    // aligned on names.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are caught only here, once the whole object has been read. For
        // {"id":"a","client_msg_type":"t","css_type":"c"}, the absent conf throws missingProperty,
        // while the absent child_id just passes null.
        return MsgBoardListItem(
                id ?: throw Util.missingProperty("id", "id", reader),
                clientMsgType ?: throw Util.missingProperty("clientMsgType", "client_msg_type", reader),
                cssType ?: throw Util.missingProperty("cssType", "css_type", reader),
                childId,
                conf ?: throw Util.missingProperty("conf", "conf", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MsgBoardListItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("client_msg_type")
        stringAdapter.toJson(writer, value.clientMsgType)

        writer.name("css_type")
        stringAdapter.toJson(writer, value.cssType)

        writer.name("child_id")
        nullableStringAdapter.toJson(writer, value.childId)

        writer.name("conf")
        confAdapter.toJson(writer, value.conf)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MsgBoardListItem)"

}

/*
 * Reads and writes the JSON object holding two message lists, pub_msg and user_msg, as a
 * MsgBoxResp. fromJson walks the object's names through the options table and decodes both lists
 * with one shared MsgBoxList adapter. It skips any other name and builds the result only after the
 * object is closed. toJson writes the same two names in a fixed order.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MsgBoxRespJsonAdapter(moshi: Moshi) : JsonAdapter<MsgBoxResp>() {

    /**
     * The position in this list is the index selectName returns: 0 for pub_msg and 1 for user_msg.
     * The when branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pub_msg",
        "user_msg")
    private val msgBoxListAdapter: JsonAdapter<MsgBoxList> = moshi.adapter(MsgBoxList::class.java,
        emptySet(), "publicMsg")

    override fun fromJson(reader: JsonReader): MsgBoxResp {
        var publicMsg: MsgBoxList? = null
        var userMsg: MsgBoxList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for pub_msg throws at once with unexpectedNull, not later as a
                // missing property.
                0 -> publicMsg = msgBoxListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "publicMsg", "pub_msg", reader)
                1 -> userMsg = msgBoxListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userMsg", "user_msg", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either key absent from the object throws here. If a key repeats, the last value read
        // wins, because each pass overwrites the local.
        return MsgBoxResp(
            publicMsg = publicMsg ?: throw Util.missingProperty("publicMsg", "pub_msg", reader),
            userMsg = userMsg ?: throw Util.missingProperty("userMsg", "user_msg", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MsgBoxResp?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pub_msg")
        msgBoxListAdapter.toJson(writer, value.publicMsg)
        writer.name("user_msg")
        msgBoxListAdapter.toJson(writer, value.userMsg)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MsgBoxResp").append(')')
    }
}

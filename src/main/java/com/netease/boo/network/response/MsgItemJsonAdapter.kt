/*
 * Converts MsgItem to and from a JSON object with seven keys. fromJson matches each name against
 * the options table by index, decodes its value with the adapter for its type into a nullable
 * local, and skips unknown names. After endObject it builds MsgItem, requiring id, css_type,
 * client_msg_type and conf, while child_id, level and pop_type may stay null. toJson writes all
 * seven keys in the same order.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MsgItemJsonAdapter(moshi: Moshi) : JsonAdapter<MsgItem>() {

    /**
     * The position in this list is the index selectName returns, so the branch numbers 0 to 6 in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "child_id", "level",
        "css_type", "pop_type", "client_msg_type", "conf")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "childId")
    /**
     * Built on the boxed Integer type so this adapter can yield null, matching the nullable level
     * property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "level")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cssType")
    private val confAdapter: JsonAdapter<Conf> = moshi.adapter(Conf::class.java,
        emptySet(), "conf")

    override fun fromJson(reader: JsonReader): MsgItem {
        // Every local starts null, so after the loop a null required field means its key never
        // appeared in the object.
        var id: Int? = null
        var childId: String? = null
        var level : Int?=null
        var cssType: String? = null
        var popType: String? = null
        var clientMsgType: String? = null
        var conf: Conf? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a required field, a present but null value throws unexpectedNull here. This
                // is a different error from the missingProperty raised at construction when the
                // key is absent.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> childId = nullableStringAdapter.fromJson(reader)
                2 -> level = nullableIntAdapter.fromJson(reader)
                3 -> cssType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cssType", "css_type", reader)
                4 -> popType = nullableStringAdapter.fromJson(reader)
                5 -> clientMsgType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "clientMsgType", "client_msg_type", reader)
                6 -> conf = confAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conf",
                    "conf", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps the last value read. For example,
        // {"id":1,"css_type":"a","client_msg_type":"b"} has no conf, so it throws missingProperty
        // for conf here.
        return MsgItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            childId = childId,
            level = level,
            cssType = cssType ?: throw Util.missingProperty("cssType", "css_type", reader),
            popType = popType,
            clientMsgType = clientMsgType ?: throw Util.missingProperty("clientMsgType",
                "client_msg_type", reader),
            conf = conf ?: throw Util.missingProperty("conf", "conf", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MsgItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("child_id")
        nullableStringAdapter.toJson(writer, value.childId)
        writer.name("level")
        nullableIntAdapter.toJson(writer, value.level)
        writer.name("css_type")
        stringAdapter.toJson(writer, value.cssType)
        writer.name("pop_type")
        nullableStringAdapter.toJson(writer, value.popType)
        writer.name("client_msg_type")
        stringAdapter.toJson(writer, value.clientMsgType)
        writer.name("conf")
        confAdapter.toJson(writer, value.conf)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MsgItem").append(')')
    }
}

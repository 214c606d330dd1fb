/*
 * Converts MsgBoxList to and from JSON by reading the five list-valued keys into locals and
 * building the object once the JSON object closes. Every list is optional, so absent keys leave
 * nulls and no presence check is made. One list adapter, looked up once at construction, decodes
 * and encodes all five lists.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MsgBoxListJsonAdapter(moshi: Moshi) : JsonAdapter<MsgBoxList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action_index",
            "child_info",
            "global",
            "media_index",
            "my_index")

    /**
     * The field name passed is actionIndex. The same adapter instance is still reused for
     * child_info, global, media_index and my_index, because all five share the List<MsgItem> type.
     */
    private val nullableListOfMsgItemAdapter: JsonAdapter<List<MsgItem>?> = moshi.adapter<List<MsgItem>?>(Types.newParameterizedType(List::class.java, MsgItem::class.java), emptySet(), "actionIndex")

    override fun fromJson(reader: JsonReader): MsgBoxList {
        var actionIndex: List<MsgItem>? = null
        var childInfo: List<MsgItem>? = null
        var global: List<MsgItem>? = null
        var mediaIndex: List<MsgItem>? = null
        var myIndex: List<MsgItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> actionIndex = nullableListOfMsgItemAdapter.fromJson(reader)
                1 -> childInfo = nullableListOfMsgItemAdapter.fromJson(reader)
                2 -> global = nullableListOfMsgItemAdapter.fromJson(reader)
                3 -> mediaIndex = nullableListOfMsgItemAdapter.fromJson(reader)
                4 -> myIndex = nullableListOfMsgItemAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps unknown keys from derailing the
                    // loop. A repeated key overwrites its earlier list.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return MsgBoxList(actionIndex, childInfo, global, mediaIndex, myIndex)
    }

    override fun toJson(writer: JsonWriter, value: MsgBoxList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Output keys follow the order of the options table, whatever order they were read in.
        writer.beginObject()
        writer.name("action_index")
        nullableListOfMsgItemAdapter.toJson(writer, value.actionIndex)

        writer.name("child_info")
        nullableListOfMsgItemAdapter.toJson(writer, value.childInfo)

        writer.name("global")
        nullableListOfMsgItemAdapter.toJson(writer, value.global)

        writer.name("media_index")
        nullableListOfMsgItemAdapter.toJson(writer, value.mediaIndex)

        writer.name("my_index")
        nullableListOfMsgItemAdapter.toJson(writer, value.myIndex)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MsgBoxList)"

}

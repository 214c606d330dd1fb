/*
 * Converts Conf objects to and from JSON objects with snake_case keys, handing each field's value
 * to an adapter obtained from the Moshi instance passed in. fromJson walks the object once,
 * matching each key against the options table and storing the decoded value in a local, then
 * builds Conf from those locals. toJson writes every field back under the same key names. No key
 * is required: a missing key simply leaves that constructor argument null.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfJsonAdapter(moshi: Moshi) : JsonAdapter<Conf>() {
    /**
     * The order of these keys fixes the index that selectName returns, so the when branches in
     * fromJson must follow the same order. For example, "image_url" is index 3 and lands in
     * imageUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_can_close",
            "buttons",
            "desc",
            "image_url",
            "pic_size",
            "title",
            "sub_desc")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "clientCanClose")

    private val nullableListOfButtonInfoAdapter: JsonAdapter<List<ButtonInfo>?> = moshi.adapter<List<ButtonInfo>?>(Types.newParameterizedType(List::class.java, ButtonInfo::class.java), emptySet(), "buttons")

    /**
     * This one String adapter serves desc, image_url, title and sub_desc.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "desc")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "picSize")

    override fun fromJson(reader: JsonReader): Conf {
        var clientCanClose: Boolean? = null
        var buttons: List<ButtonInfo>? = null
        var desc: String? = null
        var imageUrl: String? = null
        var picSize: List<Int>? = null
        var title: String? = null
        var subDesc: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientCanClose = nullableBooleanAdapter.fromJson(reader)
                1 -> buttons = nullableListOfButtonInfoAdapter.fromJson(reader)
                2 -> desc = nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = nullableStringAdapter.fromJson(reader)
                4 -> picSize = nullableListOfIntAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> subDesc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key (selectName returns -1) has both its name and its value
                    // skipped, so the reader stays positioned at the next key. If a key repeats,
                    // the later value overwrites the earlier one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Conf(clientCanClose, buttons, desc, imageUrl, picSize, title, subDesc)
    }

    override fun toJson(writer: JsonWriter, value: Conf?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All seven keys are written in a fixed order even when a value is null. Whether nulls
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("client_can_close")
        nullableBooleanAdapter.toJson(writer, value.clientCanClose)

        writer.name("buttons")
        nullableListOfButtonInfoAdapter.toJson(writer, value.buttons)

        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)

        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)

        writer.name("pic_size")
        nullableListOfIntAdapter.toJson(writer, value.picSize)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("sub_desc")
        nullableStringAdapter.toJson(writer, value.subDesc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Conf)"

}

/*
 * Reads and writes ChildForMoment as a JSON object through Moshi. fromJson scans keys once,
 * matching each by its index in the options table and collecting values in local variables, then
 * builds the object. Required fields are held in nullable locals, so a missing key is reported
 * only after the whole object has been read. toJson emits the four keys in a fixed order.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChildForMomentJsonAdapter(moshi: Moshi) : JsonAdapter<ChildForMoment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("child_id", "gender", "avatar",
            "child_name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    /**
     * avatar is the only property decoded with this adapter, so a JSON null for it is kept as
     * null.
     */
    private val nullString: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "avatar")

    override fun fromJson(reader: JsonReader): ChildForMoment {
        // Absent id and avatar keep the constructor's defaults; gender and childName are required.
        var id: String = ""
        // Null here means the key has not been seen yet; a JSON null is rejected earlier by the
        // unexpectedNull check, so only a missing key reaches missingProperty.
        var gender: String? = null
        var avatar: String? = null
        var childName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "child_id", reader)
                1 -> gender = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gender", "gender", reader)
                2 -> avatar = nullString.fromJson(reader)
                3 -> childName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("childName", "child_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChildForMoment(
                id = id,
                gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                avatar = avatar,
                childName = childName ?: throw Util.missingProperty("childName", "child_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChildForMoment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)
        writer.name("avatar")
        nullString.toJson(writer, value.avatar)
        writer.name("child_name")
        stringAdapter.toJson(writer, value.childName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChildForMoment)"
}

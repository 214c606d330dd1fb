/*
 * Converts ApplyChildrenFromServer to and from a JSON object with Moshi. fromJson walks the
 * object's keys once and matches each against the options table by index. It decodes each value
 * with one of two shared string adapters and keeps the constructor default for any key that never
 * appears. toJson writes the five keys in a fixed order, using the same adapters for each property
 * as fromJson.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApplyChildrenFromServerJsonAdapter(moshi: Moshi) : JsonAdapter<ApplyChildrenFromServer>() {
    /**
     * Key order here fixes the indices 0 to 4 matched in fromJson; reordering it requires
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("child_id", "avatar", "name",
            "gender", "album_type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "childId")
    /**
     * Only avatar uses this adapter, so avatar is the one property where a JSON null is accepted
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "avatar")

    override fun fromJson(reader: JsonReader): ApplyChildrenFromServer {
        // Properties absent from the JSON keep the constructor's defaults.
        var childId: String = ""
        var avatar: String? = ""
        var name: String = ""
        var gender: String = "3"
        var albumType: String = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null property throws instead of falling back to the
                // default; for example "child_id": null fails, while an absent child_id yields "".
                0 -> childId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("childId", "child_id", reader)
                1 -> avatar = nullableStringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> gender = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gender", "gender", reader)
                4 -> albumType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("albumType", "album_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If a key appears twice, each occurrence assigns its variable again, so the last value
        // read is the one used.
        reader.endObject()
        return ApplyChildrenFromServer(
                childId = childId,
                avatar = avatar,
                name = name,
                gender = gender,
                albumType = albumType
        )
    }

    override fun toJson(writer: JsonWriter, value: ApplyChildrenFromServer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child_id")
        stringAdapter.toJson(writer, value.childId)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)
        writer.name("album_type")
        stringAdapter.toJson(writer, value.albumType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApplyChildrenFromServer)"
}

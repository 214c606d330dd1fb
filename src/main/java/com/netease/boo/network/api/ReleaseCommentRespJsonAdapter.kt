/*
 * Maps ReleaseCommentResp to and from a JSON object with comment_id and add_time keys. Parsing
 * gathers both values in nullable locals and skips any other key. Only after the object closes
 * does it check that each key was present. Writing emits the two keys in that fixed order.
 */
package com.netease.boo.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReleaseCommentRespJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseCommentResp>() {

    val options = JsonReader.Options.of("comment_id", "add_time")
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "commentId")
    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "addTimeMicros")

    override fun fromJson(reader: JsonReader): ReleaseCommentResp? {
        var commentId: String? = null
        var addTimeMicros: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys overwrite earlier values, and a JSON null for either key fails at once
            // with unexpectedNull, which names both the property and the JSON key.
            when (reader.selectName(options)) {
                0 -> commentId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("commentId", "comment_id", reader)
                1 -> addTimeMicros = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("addTimeMicros", "add_time", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"comment_id":"c"} the loop ends with addTimeMicros still null, so missingProperty
        // for add_time is thrown here.
        return ReleaseCommentResp(
            commentId
                ?: throw Util.missingProperty("commentId", "comment_id", reader),
            addTimeMicros
                ?: throw Util.missingProperty("addTimeMicros", "add_time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReleaseCommentResp?) {
        // A null response cannot be written directly; callers must wrap this adapter with nullSafe
        // to emit JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        stringAdapter.toJson(writer, value.commentId)
        writer.name("add_time")
        longAdapter.toJson(writer, value.addTimeMicros)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReleaseCommentResp)"
}

/*
 * Reads and writes LikeInfoResp as a flat JSON object with like_id, add_time and media_id keys.
 * One string adapter serves both id fields, and a long adapter serves the time. fromJson fills
 * three nullable locals in any key order and builds the object only after endObject has consumed
 * the closing brace, so every key must have appeared by then. toJson writes the three keys in a
 * fixed order and rejects a null value unless the adapter is wrapped with nullSafe.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LikeInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<LikeInfoResp>() {

    /**
     * selectName returns 0, 1 or 2 by position in this list, and the when branches rely on that,
     * so reordering these names changes which field each value lands in.
     */
    val options = JsonReader.Options.of("like_id", "add_time", "media_id")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "addTime")

    override fun fromJson(reader: JsonReader): LikeInfoResp? {
        var id: String? = null
        var addTime: Long? = null
        var mediaId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any known key throws unexpectedNull straight away, while keys not in
            // options return -1 and are skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "like_id", reader)
                1 -> addTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("addTime", "add_time", reader)
                2 -> mediaId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaId", "media_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"like_id":"a","add_time":5} leaves mediaId null, so missingProperty is
        // thrown for media_id.
        return LikeInfoResp(
            id
                ?: throw Util.missingProperty("id", "like_id", reader),
            addTime
                ?: throw Util.missingProperty("addTime", "add_time", reader),
            mediaId
                ?: throw Util.missingProperty("mediaId", "media_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LikeInfoResp?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("like_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("add_time")
        // The primitive addTime is boxed to match the adapter's JsonAdapter<Long> type.
        longAdapter.toJson(writer, java.lang.Long.valueOf(value.addTime))
        writer.name("media_id")
        stringAdapter.toJson(writer, value.mediaId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LikeInfoResp)"
}

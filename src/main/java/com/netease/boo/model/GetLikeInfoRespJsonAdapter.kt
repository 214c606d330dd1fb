/*
 * Converts between GetLikeInfoResp and a JSON object holding one "likes" array. The list adapter
 * is built once from the Moshi instance and used for both reading and writing, so how each element
 * is parsed is left to the adapter Moshi supplies for LikeInfo.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetLikeInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<GetLikeInfoResp>() {

    /**
     * selectName returns index 0 for the "likes" key, which the when branch below matches on.
     */
    val options: JsonReader.Options = JsonReader.Options.of("likes")
    val listOfLikeInfoAdapter: JsonAdapter<List<LikeInfo>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LikeInfo::class.java
        ), emptySet(), "likeInfoList"
    )

    override fun fromJson(reader: JsonReader): GetLikeInfoResp? {
        var likeInfoList: List<LikeInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated "likes" key overwrites the earlier list, so the last one wins; a JSON
            // null for it throws unexpectedNull at once.
            when (reader.selectName(options)) {
                0 -> likeInfoList = listOfLikeInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("likeInfoList", "likes", reader)
                -1 -> {
                    // Unknown keys yield -1 and are skipped together with their whole value, so
                    // {"likes":[],"x":1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without "likes" reaches here with a null list and fails with missingProperty
        // rather than giving an empty list.
        return GetLikeInfoResp(
            likeInfoList
                ?: throw Util.missingProperty("likeInfoList", "likes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetLikeInfoResp?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("likes")
        listOfLikeInfoAdapter.toJson(writer, value.likeInfoList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetLikeInfoResp)"
}

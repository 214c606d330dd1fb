/*
 * Reads and writes ShareWxPosterParams as a JSON object with keys share_type and poster_url, using
 * one String adapter for both. Reading loops over the object, storing each matched value,
 * overwriting on repeated keys and skipping unknown ones. Both fields must be present and
 * non-null, or Moshi reports the field and its JSON name.
 */
package com.netease.boo.util.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareWxPosterParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ShareWxPosterParams>() {
    /**
     * selectName returns 0 for share_type and 1 for poster_url, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("share_type", "poster_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "shareType")

    /**
     * Throws on a null value; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: ShareWxPosterParams?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("share_type")
        stringAdapter.toJson(writer, value.shareType)
        writer.name("poster_url")
        stringAdapter.toJson(writer, value.posterUrl)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ShareWxPosterParams {
        var shareType: String? = null
        var posterUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shareType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareType", "share_type", reader)
                1 -> posterUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posterUrl", "poster_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key absent from the object, for example no poster_url, fails here after the object is
        // closed.
        return ShareWxPosterParams(
                shareType = shareType ?: throw Util.missingProperty("shareType", "share_type", reader),
                posterUrl = posterUrl ?: throw Util.missingProperty("posterUrl", "poster_url", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShareWxPosterParams)"
}

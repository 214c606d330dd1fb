/*
 * Converts ShareWxPosterParams to and from a JSON object with the keys share_type and poster_url.
 * Parsing gathers the two strings, ignores other keys and then requires both. It throws Moshi's
 * data exceptions for a JSON null or a missing key. Writing emits both keys in that order.
 */
package com.netease.boo.util.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityApiDispatcher_ShareWxPosterParamsJsonAdapter(
        moshi : Moshi
) : JsonAdapter<ActivityApiDispatcher.ShareWxPosterParams>() {

    /**
     * Position 0 maps to share_type and 1 to poster_url in the when below.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("share_type", "poster_url")

    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "shareType")

    override fun fromJson(reader: JsonReader): ActivityApiDispatcher.ShareWxPosterParams {
        reader.beginObject()
        var shareType: String? = null
        var posterUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key replaces the earlier value; an explicit null throws
                // immediately.
                0 -> shareType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shareType", "share_type", reader)
                1 -> posterUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("posterUrl", "poster_url", reader)
                -1 -> {
                    // Unknown keys are consumed whole so the loop can continue with the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"share_type":"a"} the loop ends with posterUrl still null, and this
        // constructor call throws for poster_url.
        return ActivityApiDispatcher.ShareWxPosterParams(
                shareType = shareType ?: throw Util.missingProperty("shareType", "share_type", reader),
                posterUrl = posterUrl ?: throw Util.missingProperty("posterUrl", "poster_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivityApiDispatcher.ShareWxPosterParams?) {
        // Null input throws instead of producing a JSON null.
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

    override fun toString(): kotlin.String {
        return "GeneratedJsonAdapter("+"ActivityApiDispatcher.ShareWxPosterParams"+")"
    }
}

/*
 * Converts ShareWxParams to and from a JSON object with five string members, with one String
 * adapter from the given Moshi serving every field. Writing emits all keys in a fixed order.
 * Reading walks the object once, matches keys against a prebuilt options table and skips unknown
 * keys. The object is built only after the whole input is consumed.
 */
package com.netease.boo.util.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareWxParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ShareWxParams>() {
    /**
     * Each key's position here is the index selectName returns, so the branches in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("share_type", "url", "title", "content", "icon")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "shareType")

    /**
     * A null value is rejected rather than written as JSON null; callers that need nulls must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ShareWxParams?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("share_type")
        stringAdapter.toJson(writer, value.shareType)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ShareWxParams {
        var shareType: String? = null
        var url: String? = null
        var title: String? = null
        var content: String? = null
        var icon: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"title":"a","x":1,"title":"b"}: "title" gives 2 and stores "a", "x" gives -1
            // and is skipped with its value, and the second "title" overwrites with "b"; an
            // explicit null throws at once.
            when (reader.selectName(options)) {
                0 -> shareType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareType", "share_type", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                4 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen, such as a missing "icon", raises missingProperty here instead of
        // building a partial object.
        return ShareWxParams(
                shareType = shareType ?: throw Util.missingProperty("shareType", "share_type", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShareWxParams)"
}

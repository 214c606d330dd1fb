/*
 * Reads and writes ShareWxParams as a JSON object with the keys share_type, url, title, content
 * and icon, using Moshi's streaming reader and writer. fromJson collects each known key into a
 * nullable local and skips unknown keys. It builds the data class only after the object ends, so
 * every key must be present with a non-null string value. toJson writes the five keys in a fixed
 * order through the same string adapter.
 */
package com.netease.boo.util.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityApiDispatcher_ShareWxParamsJsonAdapter(
        moshi : Moshi
) : JsonAdapter<ActivityApiDispatcher.ShareWxParams>() {

    /**
     * The order here fixes the branch numbers in fromJson: 0 is share_type, through 4 for icon.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("share_type", "url", "title",
            "content", "icon")

    /**
     * One String adapter serves all five fields; the last argument only names a field for Moshi's
     * error messages.
     */
    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "shareType")

    override fun fromJson(reader: JsonReader): ActivityApiDispatcher.ShareWxParams {
        reader.beginObject()
        var shareType: String? = null
        var url: String? = null
        var title: String? = null
        var content: String? = null
        var icon: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins. A JSON null
        // for any known key throws at once instead of leaving the field unset.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shareType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shareType",
                                "share_type", reader)
                1 -> url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                2 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                3 -> content = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                4 -> icon = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // selectName returned -1 for an unrecognised key, so both its name and its
                    // value are skipped to keep the reader positioned on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object is still null here and throws a missing-property error
        // naming both the Kotlin property and the JSON key. For example, an object without icon
        // fails on icon even if every other field is valid.
        return ActivityApiDispatcher.ShareWxParams(
                shareType = shareType ?: throw Util.missingProperty("shareType", "share_type", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivityApiDispatcher.ShareWxParams?) {
        // A null value is rejected rather than written as JSON null.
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

    override fun toString(): kotlin.String {
        return "GeneratedJsonAdapter("+"ActivityApiDispatcher.ShareWxParams"+")"
    }
}

/*
 * Converts MomentDetail to and from a JSON object keyed child_ids, child_names, video_nums,
 * image_nums and media. Reading matches each name against an options table, parses the value with
 * a shared list, int or media-list adapter, and clears one mask bit per field seen. The final mask
 * picks either a direct constructor call or a cached reflective constructor that applies defaults.
 * Writing emits all five fields in the same fixed order.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MomentDetailJsonAdapter(moshi: Moshi) : JsonAdapter<MomentDetail>() {

    /**
     * The index order is what the when branches in fromJson rely on: selectName returns 0 for
     * child_ids through 4 for media, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("child_ids", "child_names",
            "video_nums", "image_nums", "media")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "childIds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "videoCount")

    private val listOfMediaAdapter: JsonAdapter<List<Media>> = moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "media")

    @Volatile
    private var constructorRef: Constructor<MomentDetail>? = null

    override fun toString(): String = buildString(
            capacity = 33 /* "GeneratedJsonAdapter(MomentDetail".length */ +
                    1 /* for trailing ")" */
    ) {
        append("GeneratedJsonAdapter(MomentDetail")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MomentDetail {
        var childIds: List<String>? = null
        var childNames: List<String>? = null
        var videoCount: Int? = 0
        var imageCount: Int? = 0
        var media: List<Media>? = null
        // Starts as all ones, and each field read clears its own bit (1, 2, 4, 8, 16), so a bit
        // still set marks a parameter that needs its default; reading only child_ids and media
        // gives -1 and ~1 and ~16 = -18.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null throws instead of being stored, and a repeated key
                    // simply overwrites the earlier value.
                    childIds = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("childIds", "child_ids", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    childNames = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("childNames", "child_names", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    videoCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("videoCount", "video_nums", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    imageCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("imageCount", "image_nums", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    media = listOfMediaAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("media", "media", reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every field arrived and none of the casts
        // can meet null.
        return if (mask0 == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            MomentDetail(
                    childIds = childIds as List<String>,
                    childNames = childNames as List<String>,
                    videoCount = videoCount as Int,
                    imageCount = imageCount as Int,
                    media = media as List<Media>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MomentDetail> = this.constructorRef ?:
                    MomentDetail::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Arguments are the five values, then the mask whose set bits make Kotlin use the
            // defaults for missing parameters, then null in the marker slot.
            localConstructor.newInstance(
                    childIds,
                    childNames,
                    videoCount,
                    imageCount,
                    media,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws, so nullable use needs nullSafe(); every field is always written, in
     * options-table order.
     */
    override fun toJson(writer: JsonWriter, value_: MomentDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child_ids")
        listOfStringAdapter.toJson(writer, value_.childIds)
        writer.name("child_names")
        listOfStringAdapter.toJson(writer, value_.childNames)
        writer.name("video_nums")
        intAdapter.toJson(writer, value_.videoCount)
        writer.name("image_nums")
        intAdapter.toJson(writer, value_.imageCount)
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}

/*
 * Converts SharingVideoInfo to and from a flat JSON object of three string keys, all read through
 * one shared String adapter. fromJson keeps each value in a nullable local and clears one bit of
 * mask0 per key read. When all three keys arrive, the plain constructor runs. Otherwise the Kotlin
 * default-argument constructor, cached in constructorRef after its first reflective lookup,
 * receives the mask and fills the missing fields with their empty defaults.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SharingVideoInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SharingVideoInfo>() {

    /**
     * selectName returns 0, 1 or 2 for these keys, matching bits 1, 2 and 4 of mask0. Unknown keys
     * give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover_url",
            "cover_url_share_token", "video_sign")

    /**
     * A JSON null for any of the three fields throws instead of using the empty default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coverUrl")

    override fun fromJson(reader: JsonReader): SharingVideoInfo {
        var coverUrl: String? = null
        var coverUrlToken: String? = null
        var videoSign: String? = null
        // Bits still set mark parameters left to their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. Its bit is already clear, so the mask
            // is unaffected.
            when (reader.selectName(options)) {
                0 -> {
                    coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
                            "cover_url", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    coverUrlToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrlToken",
                            "cover_url_share_token", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    videoSign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoSign",
                            "video_sign", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning every key was read. Example: if only
        // cover_url and video_sign are present, bits 1 and 4 are cleared, giving -6. The default
        // constructor then substitutes the empty default for coverUrlToken alone.
        if (mask0 == -8) {
            return SharingVideoInfo(coverUrl!!, coverUrlToken!!,
                    videoSign!!)
        } else {
            val localConstructor: Constructor<SharingVideoInfo> = this.constructorRef ?:
            SharingVideoInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The nulls passed for missing fields are replaced by defaults because their mask bits
            // are still set.
            return localConstructor.newInstance(coverUrl, coverUrlToken, videoSign, mask0,
                    null)
        }
    }

    /**
     * Every field is written, even one left at its default, so the output always carries all three
     * keys.
     */
    override fun toJson(writer: JsonWriter, value: SharingVideoInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover_url")
        stringAdapter.toJson(writer, value.coverUrl)
        writer.name("cover_url_share_token")
        stringAdapter.toJson(writer, value.coverUrlToken)
        writer.name("video_sign")
        stringAdapter.toJson(writer, value.videoSign)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SharingVideoInfo)"

    /**
     * Volatile so that the cached constructor is visible across threads. A race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SharingVideoInfo>? = null
}

/*
 * Reads and writes VideoConfig as a JSON object keyed maxDurationSeconds, mode and crf. Reading
 * tracks the keys it has seen in a bit mask. If all three appeared, it builds the object directly;
 * otherwise it calls a cached reflective constructor, which takes the mask and uses its defaults
 * for the missing fields. Writing sends the two int fields through helper calls and the mode
 * through the string adapter.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.JsonFieldWriter
import unnamed.JsonWriterHelper
import java.lang.reflect.Constructor

class VideoConfigJsonAdapter(moshi: Moshi) : JsonAdapter<VideoConfig>() {

    private val options = JsonReader.Options.of("maxDurationSeconds", "mode", "crf")

    /**
     * This one int adapter serves both maxDurationSeconds and crf.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxDurationSeconds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mode")

    @Volatile
    private var constructorRef: Constructor<VideoConfig>? = null

    override fun fromJson(reader: JsonReader): VideoConfig {
        // Both int fields start at the placeholder 0, because their primitive parameters cannot
        // take null when a key is absent.
        var maxDurationSeconds: Int? = 0
        var mode: String? = null
        var crf: Int? = 0
        reader.beginObject()
        // Bit 0 stands for maxDurationSeconds, bit 1 for mode and bit 2 for crf; each key that is
        // read clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    maxDurationSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxDurationSeconds", "maxDurationSeconds", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    crf = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crf", "crf", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // For example, JSON holding only mode leaves a mask of -1 & ~2 = 0xfffffffd. Bits 0 and 2
        // are still set, so the constructor below replaces the placeholder zeros with the defaults
        // 600 and 25.
        if (mask == 0xfffffff8.toInt()) {
            return VideoConfig(maxDurationSeconds!!, mode as String, crf!!)
        } else {
            // Integer.TYPE marks the primitive int parameters, and the extra int parameter before
            // the marker receives the mask.
            val localConstructor = constructorRef
                    ?: VideoConfig::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            return localConstructor.newInstance(maxDurationSeconds, mode, crf, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxDurationSeconds")
        // No writer.name("mode") call appears here; the key string "mode" is passed to this helper
        // instead.
        JsonFieldWriter.writeField(value.maxDurationSeconds, intAdapter, writer, "mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("crf")
        JsonWriterHelper.writeWithAdapter(value.crf, intAdapter, writer)
    }

    override fun toString() = "GeneratedJsonAdapter(VideoConfig)"
}

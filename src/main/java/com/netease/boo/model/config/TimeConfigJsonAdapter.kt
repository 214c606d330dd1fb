/*
 * Reads and writes TimeConfig as a JSON object whose only key, "pullTimePosterType", holds a list
 * of strings. fromJson skips unknown keys and throws on an explicit JSON null. When it reads the
 * key, it clears bit 0 of mask0. If the key was present it uses the primary constructor. If it was
 * absent, the cached default-arguments constructor gets a null list together with the mask, so the
 * declared default list applies.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TimeConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pullTimePosterType")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(), "pullTimePosterType"
    )

    /**
     * The constructor is found by reflection on the first object that lacks the key and is then
     * reused; volatile makes it visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<TimeConfig>? = null

    override fun fromJson(reader: JsonReader): TimeConfig {
        var pullTimePosterType: List<String>? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pullTimePosterType = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "pullTimePosterType", "pullTimePosterType", reader
                            )
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, so the key was read and pullTimePosterType is
        // non-null.
        if (mask0 == -2) {
            return TimeConfig(
                pullTimePosterType!!
            )
        }
        val localConstructor: Constructor<TimeConfig> = constructorRef
            ?: TimeConfig::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Here mask0 is still -1, so the null list argument is ignored and the default list is
        // built instead.
        return localConstructor.newInstance(pullTimePosterType, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TimeConfig?) {
        // A null value is rejected rather than written as JSON null; the adapter must be wrapped
        // with nullSafe() to accept it.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("pullTimePosterType")
        listOfStringAdapter.toJson(writer, value.pullTimePosterType)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TimeConfig")
        append(')')
    }
}

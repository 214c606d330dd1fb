/*
 * Reads and writes ManufacturerConfig as a JSON object with the keys "xiaomi" and "blackShark",
 * and one MIUI adapter handles both values. fromJson reads the object once and keeps a bit mask of
 * which of the two properties appeared. If both appeared it calls the primary constructor.
 * Otherwise it reflectively calls the Kotlin default-arguments constructor, cached in
 * constructorRef, so the absent properties take their declared defaults. toJson always writes both
 * keys.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManufacturerConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ManufacturerConfig>() {
    /**
     * selectName returns an index into this list, so 0 is "xiaomi" and 1 is "blackShark"; any
     * other key gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("xiaomi", "blackShark")

    private val miuiAdapter: JsonAdapter<ManufacturerConfig.MIUI> = moshi.adapter(ManufacturerConfig.MIUI::class.java,
        emptySet(), "jobsLei")

    /**
     * The reflective lookup runs only when an object lacks a property; volatile makes the cached
     * constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ManufacturerConfig>? = null

    override fun fromJson(reader: JsonReader): ManufacturerConfig {
        var xiaomi: ManufacturerConfig.MIUI? = null
        var blackShark: ManufacturerConfig.MIUI? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    xiaomi = miuiAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("jobsLei", "xiaomi", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    blackShark = miuiAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("blackShark", "blackShark", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were read and the non-null assertions
        // hold.
        if (mask0 == -4) {
            return ManufacturerConfig(
                xiaomi!!,
                blackShark!!
            )
        }
        val localConstructor: Constructor<ManufacturerConfig> = constructorRef
            ?: ManufacturerConfig::class.java.getDeclaredConstructor(
                ManufacturerConfig.MIUI::class.java, ManufacturerConfig.MIUI::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Example: JSON holding only "xiaomi" leaves mask0 = -2; bit 1 is still set, so the
        // constructor ignores the null blackShark argument and uses its default.
        return localConstructor.newInstance(xiaomi, blackShark, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ManufacturerConfig?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("xiaomi")
        miuiAdapter.toJson(writer, value.jobsLei)
        writer.name("blackShark")
        miuiAdapter.toJson(writer, value.blackShark)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ManufacturerConfig")
        append(')')
    }
}

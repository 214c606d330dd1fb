/*
 * Reads and writes Common as a one-key JSON object. fromJson records in bit 0 of a mask whether
 * enable_layout9_uid was present. If it was, Common is built directly; otherwise a constructor
 * taking the mask is looked up once by reflection and cached, letting Common fill in its default.
 * toJson writes the key with the current value.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonJsonAdapter(moshi: Moshi) : JsonAdapter<Common>() {
    /**
     * Index 0 is the only branch in fromJson besides -1 for unknown keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable_layout9_uid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "enableLayoutNineUid")

    /**
     * Cached after the first object read without the key; reads that include it never touch
     * reflection.
     */
    @Volatile
    private var constructorRef: Constructor<Common>? = null

    override fun fromJson(reader: JsonReader): Common {
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1
        var enableLayoutNineUid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the key throws instead of falling back to the default,
                    // because the bit is cleared only after a non-null read.
                    enableLayoutNineUid = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("enableLayoutNineUid", "enable_layout9_uid", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning the key was present; the as String cast holds
        // because that bit is cleared only after a non-null read.
        if (mask == -2) {
            return Common(
                    enableLayoutNineUid = enableLayoutNineUid as String
            )
        } else {
            val localConstructor: Constructor<Common> = this.constructorRef
                    ?: Common::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Example: {} leaves mask at -1, so enableLayoutNineUid is passed as null with mask
            // -1, and the constructor substitutes its default.
            return localConstructor.newInstance(
                    enableLayoutNineUid,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Common?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable_layout9_uid")
        stringAdapter.toJson(writer, value.enableLayoutNineUid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${Common::class.java.simpleName})"
}

/*
 * Reads and writes RegionCode as a JSON object with code, name_cn, first_pinyin and type keys.
 * fromJson matches names against an options table, parses the three text fields with one String
 * adapter and type with a SortType adapter, and records in a bit mask which fields arrived. When
 * all four arrived the plain constructor runs; otherwise a reflectively found constructor, cached
 * in constructorRef, receives the mask so that RegionCode's defaults fill the gaps.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegionCodeJsonAdapter(moshi: Moshi) : JsonAdapter<RegionCode>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "name_cn",
            "first_pinyin", "type")

    /**
     * Shared by code, name and firstKeyword; a JSON null for any of them throws in fromJson even
     * though RegionCode gives them empty-string defaults.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableRegionCodeTypeAdapter: JsonAdapter<SortType?> = moshi.adapter(SortType::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<RegionCode>? = null

    override fun toString(): String = buildString(
            capacity = 31 /* "GeneratedJsonAdapter(RegionCode".length */ +
                    1 /* for trailing ")" */
    ) {
        append("GeneratedJsonAdapter(RegionCode")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RegionCode {
        var code: String? = null
        var name: String? = null
        var firstKeyword: String? = null
        var type: SortType? = null
        // Bits 1, 2, 4 and 8 match options indexes 0 to 3; reading only code leaves -1 and ~1 =
        // -2, so name, firstKeyword and type take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name_cn", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    firstKeyword = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("firstKeyword", "first_pinyin", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Unlike the text fields, a JSON null is accepted here and still clears bit 8,
                    // so an explicit null still allows the direct constructor path.
                    type = nullableRegionCodeTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key appeared.
        return if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            RegionCode(
                    code = code as String,
                    name = name as String,
                    firstKeyword = firstKeyword as String,
                    type = type
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegionCode> = this.constructorRef ?:
                    RegionCode::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, SortType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Unset text slots are passed as null here, but their set mask bits make Kotlin apply
            // the empty-string defaults instead; the final null fills the marker slot.
            localConstructor.newInstance(
                    code,
                    name,
                    firstKeyword,
                    type,
                    mask0,
                    null
            )
        }
    }

    /**
     * All four keys are always written in options-table order, and a null value throws, so
     * nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RegionCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name_cn")
        stringAdapter.toJson(writer, value_.name)
        writer.name("first_pinyin")
        stringAdapter.toJson(writer, value_.firstKeyword)
        writer.name("type")
        nullableRegionCodeTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}

/*
 * Converts RegionCodeResp to and from a JSON object with the single key "country_codes", handing
 * the list itself to a Moshi adapter for List<RegionCode>. fromJson reads the key into a local and
 * records in mask0 whether it was seen. After the loop it calls the plain constructor, or Kotlin's
 * default-argument constructor when the key was absent; that constructor is looked up by
 * reflection once and kept in constructorRef.
 */
package com.netease.boo.network.response

import com.netease.boo.model.RegionCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegionCodeRespJsonAdapter(moshi: Moshi) : JsonAdapter<RegionCodeResp>() {

    /**
     * selectName returns 0 for "country_codes" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country_codes")

    private val listOfRegionCodeAdapter: JsonAdapter<List<RegionCode>> = moshi.adapter(Types.newParameterizedType(List::class.java, RegionCode::class.java), emptySet(), "regionCodes")

    override fun fromJson(reader: JsonReader): RegionCodeResp {
        var regionCodes: List<RegionCode>? = null
        // Bits still set mark parameters left to their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the declared default.
                    regionCodes = listOfRegionCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regionCodes",
                        "country_codes", reader)
                    // Clearing bit 0 turns -1 into -2, the value tested after the loop.
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the list was read, so the direct call is used. Otherwise mask0 is still -1, and
        // the default constructor replaces the null passed for regionCodes with its declared
        // default.
        if (mask0 == -2) {
            return RegionCodeResp(regionCodes!!)
        } else {
            val localConstructor: Constructor<RegionCodeResp> = this.constructorRef ?:
            RegionCodeResp::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(regionCodes, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RegionCodeResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country_codes")
        listOfRegionCodeAdapter.toJson(writer, value.regionCodes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RegionCodeResp)"

    /**
     * Volatile so that a constructor found on one thread is visible to others. Two racing threads
     * each do the lookup, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<RegionCodeResp>? = null
}

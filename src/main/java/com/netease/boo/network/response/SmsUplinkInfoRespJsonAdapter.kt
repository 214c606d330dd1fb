/*
 * Converts SmsUplinkInfoResp to and from a JSON object with keys "smscode" and "mo_number", using
 * one String adapter for both. fromJson reads values into nullable locals and clears bit 1 or bit
 * 2 of mask0 as each key appears. When both were read, the plain constructor runs. Otherwise the
 * Kotlin default-argument constructor, cached in constructorRef after one reflective lookup, fills
 * the absent fields with their defaults.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsUplinkInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<SmsUplinkInfoResp>() {

    /**
     * selectName returns 0 for "smscode" and 1 for "mo_number". Any other key gives -1 and is
     * skipped below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("smscode", "mo_number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "smsCode")

    override fun fromJson(reader: JsonReader): SmsUplinkInfoResp {
        var smsCode: String? = null
        var moNumber: String? = null
        // Bits still set mark parameters left to their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than falling back to the empty default.
                    smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "smscode", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    moNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moNumber", "mo_number", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, meaning both keys were read. Example: with only
        // "smscode" present, mask0 is -2, so moNumber takes its empty default.
        if (mask0 == -4) {
            return SmsUplinkInfoResp(smsCode!!, moNumber!!)
        } else {
            val localConstructor: Constructor<SmsUplinkInfoResp> = this.constructorRef ?:
            SmsUplinkInfoResp::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null passed for a missing field is discarded, because its bit in mask0 is still
            // set.
            return localConstructor.newInstance(smsCode, moNumber, mask0, null)
        }
    }

    /**
     * Both keys are always written, whether or not the values are defaults.
     */
    override fun toJson(writer: JsonWriter, value: SmsUplinkInfoResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("smscode")
        stringAdapter.toJson(writer, value.smsCode)
        writer.name("mo_number")
        stringAdapter.toJson(writer, value.moNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SmsUplinkInfoResp)"

    /**
     * Volatile so that the constructor cached by one thread is seen by others. A race merely
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SmsUplinkInfoResp>? = null
}

/*
 * Reads and writes TokenTypeReq as a JSON object with keys type and videoCover, handing each value
 * to a Moshi adapter fetched once in the constructor. fromJson records which keys arrived in a bit
 * mask and, when one is missing, builds the object through Kotlin's defaults constructor, cached
 * in constructorRef. toJson always writes both keys.
 */
package com.netease.boo.network.requestBody

import com.netease.boo.network.api.Visibility
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenTypeReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenTypeReq>() {
    /**
     * Key order fixes the indexes selectName returns: 0 for type, 1 for videoCover, and -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "videoCover")

    private val tokenTypeAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(), "tokenType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "videoCover")

    @Volatile
    private var constructorRef: Constructor<TokenTypeReq>? = null

    override fun fromJson(reader: JsonReader): TokenTypeReq {
        reader.beginObject()
        // All bits start set and each key found clears its own bit, so after both keys mask is -1
        // & ~1 & ~2 = -4.
        var mask = -1
        var tokenType: Visibility? = null
        var videoCover: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values so the reader stays on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws at once, naming both the Kotlin property and the JSON
                    // key.
                    tokenType = tokenTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType", "type", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    videoCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoCover", "videoCover", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both keys were read, so the !! casts cannot fail and the plain constructor is
        // enough.
        return if (mask == -4) {
            TokenTypeReq(
                tokenType = tokenType!!,
                videoCover = videoCover!!
            )
        } else {
            // Bits still set in mask tell this constructor which parameters take their declared
            // defaults; if two threads race here, both just look up the same constructor.
            val localConstructor: Constructor<TokenTypeReq> = this.constructorRef ?: TokenTypeReq::class.java.getDeclaredConstructor(Visibility::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(tokenType,
                videoCover,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenTypeReq?) {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("type")
        tokenTypeAdapter.toJson(writer, value_.tokenType)
        writer.name("videoCover")
        stringAdapter.toJson(writer, value_.videoCover)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenTypeReq)"
    }
}

/*
 * Converts UserForMoment to and from JSON with Moshi, mapping uid, avatar and member_name onto id,
 * avatar and nickname. Reading walks the object once and records in a bit mask which defaulted
 * keys appeared. It then uses the primary constructor when all of them did, or a reflected
 * constructor that fills defaults for the rest. Writing always emits all three keys, with avatar
 * possibly null.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserForMomentJsonAdapter(moshi: Moshi) : JsonAdapter<UserForMoment>() {

    /**
     * The key order here fixes the indexes 0, 1 and 2 that selectName returns below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "avatar", "member_name")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatar")

    /**
     * Looked up by reflection only when a defaulted key is missing, then reused; it is volatile so
     * other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<UserForMoment>? = null

    override fun fromJson(reader: JsonReader): UserForMoment {
        var id: String? = null
        var avatar: String? = null
        var nickname: String? = null
        // Each cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "uid", reader)
                    // Clears bit 0 for uid. When uid is given but avatar is absent, the mask ends
                    // as 0xfffffffe, so the reflected constructor fills in avatar's default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // nickname has no default, so it sets no bit; a JSON null throws here, and a
                // missing key throws after the loop.
                2 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname", "member_name", reader)
                else -> {
                    // Keys not listed in options are skipped along with their values, so extra
                    // server fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // All defaulted properties were present, so the primary constructor is enough
            return UserForMoment(
                id as String,
                avatar,
                nickname ?: throw Util.missingProperty("nickname", "member_name", reader)
            )
        } else {
            // Some properties were absent; the synthetic constructor applies their defaults
            val localConstructor: Constructor<UserForMoment> = this.constructorRef
                ?: UserForMoment::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                avatar,
                nickname ?: throw Util.missingProperty("nickname", "member_name", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserForMoment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.id)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("member_name")
        stringAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("UserForMoment").append(')')
        }
    }
}

/*
 * Reads and writes the generic Payload envelope with the keys status, msg and data. The data value
 * goes through an adapter that Moshi builds for the single type argument it is given. Status and
 * msg are tracked in a bitmask because they have defaults, while data has no default and must be
 * present and non-null. When both defaulted keys appear, fromJson calls the constructor directly;
 * otherwise it calls a defaults constructor that is found through reflection and cached.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PayloadJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<Payload<T>>() {
  /**
   * types holds the type arguments of the requested Payload type; anything other than exactly one,
   * for T, fails with IllegalArgumentException.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("status", "msg", "data")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")
  /**
   * types[0] is the concrete T; for example, requesting Payload<LoginRespData> makes this adapter
   * handle LoginRespData.
   */
  private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Payload<T>>? = null

  override fun fromJson(reader: JsonReader): Payload<T> {
    var code: String? = null
    var message: String? = null
    var data_: T? = null
    // Each defaulted property clears its bit once read; properties whose bit stays set take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("code", "status", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("message", "msg", reader)
          mask0 = mask0 and 0x2.inv()
        }
        // data clears no bit because it has no default, and a JSON null for it throws.
        2 -> data_ = dataAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x1 and 0x2 cleared is -4, so this branch runs only when both status and msg
    // were read.
    if (mask0 == -4) {
      return Payload<T>(
          code as String,
          message as String,
          data_ ?: throw Util.missingProperty("data_", "data", reader)
      )
    } else {
      // After erasure, T appears as Object in the constructor signature, which is why the
      // reflective lookup needs an unchecked cast.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Payload<T>> = this.constructorRef
          ?: (Payload::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          as Constructor<Payload<T>>).also { this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          message,
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Payload<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Payload)"
}

/*
 * Converts InvitePop to and from a JSON object with the keys "interval" and "max_cnt", both
 * handled by one shared Int adapter. Writing always emits both keys. Reading skips unknown keys
 * and rejects explicit nulls. It also tracks the keys it sees in a bit mask, which the defaults
 * constructor uses to fill omitted fields with 7 and 3. The constructor is resolved by reflection
 * on the first read and cached in a volatile field. Concurrent first reads may each look it up,
 * which only repeats the same work.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class InvitePopJsonAdapter(moshi: Moshi) : JsonAdapter<InvitePop>() {
  private val options: JsonReader.Options = JsonReader.Options.of("interval", "max_cnt")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "interval")
  @Volatile
  private var constructorRef: Constructor<InvitePop>? = null

  override fun toJson(writer: JsonWriter, value_: InvitePop?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interval")
    intAdapter.toJson(writer, value_.interval)
    writer.name("max_cnt")
    intAdapter.toJson(writer, value_.maxCloseCount)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(InvitePop)"

  override fun fromJson(reader: JsonReader): InvitePop {
    // The constructor ignores these zeros whenever the matching mask bit stays set.
    var interval: Int = 0
    var maxCloseCount: Int = 0
    reader.beginObject()
    // Each set bit means the matching parameter takes its default: bit 0 for interval, bit 1 for
    // maxCloseCount.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val _temp = intAdapter.fromJson(reader)
          if (_temp == null) {
            throw Util.unexpectedNull("interval", "interval", reader)
          } else {
            interval = _temp
          }
          // Bit 0 marks interval as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          val _temp_ = intAdapter.fromJson(reader)
          if (_temp_ == null) {
            throw Util.unexpectedNull("maxCloseCount", "max_cnt", reader)
          } else {
            maxCloseCount = _temp_
          }
          // Bit 1 marks max_cnt. For example, JSON holding only interval 10 clears bit 0 alone,
          // leaving the mask at -2, so the result is InvitePop(10, 3).
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<InvitePop>? = this.constructorRef
    val localConstructor_: Constructor<InvitePop>
    if (localConstructor == null) {
      localConstructor_ =
          InvitePop::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor_
    } else {
        localConstructor_ = localConstructor
    }
    // The final null is passed for the marker parameter.
    return localConstructor_.newInstance(interval, maxCloseCount, mask0, null)
  }
}

/*
 * Converts CommonConfig to and from a JSON object whose only recognised key is "invite_pop". The
 * nested value is passed to the InvitePop adapter obtained from Moshi. While reading, the adapter
 * records in a bit mask which keys appeared. It hands that mask to the data class's defaults
 * constructor, so a missing key falls back to the Kotlin default value. That constructor is looked
 * up by reflection on first use and cached for later reads.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class CommonConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CommonConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invite_pop")
  private val invitePopAdapter: JsonAdapter<InvitePop> = moshi.adapter(InvitePop::class.java,
      emptySet(), "invitePop")
  @Volatile
  private var constructorRef: Constructor<CommonConfig>? = null

  override fun toJson(writer: JsonWriter, value_: CommonConfig?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invite_pop")
    invitePopAdapter.toJson(writer, value_.invitePop)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CommonConfig)"

  override fun fromJson(reader: JsonReader): CommonConfig {
    reader.beginObject()
    var invitePop: InvitePop? = null
    // All bits set means every parameter takes its default; each key found clears its own bit.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          invitePop = invitePopAdapter.fromJson(reader)
          // An explicit JSON null is rejected rather than replaced by the default.
          if (invitePop == null) {
            throw Util.unexpectedNull("invitePop", "invite_pop", reader)
          }
          // Clearing bit 0 leaves the mask at -2, which tells the constructor that invitePop was
          // supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<CommonConfig>? = this.constructorRef
    val localConstructor_: Constructor<CommonConfig>
    if (localConstructor == null) {
      localConstructor_ =
          CommonConfig::class.java.getDeclaredConstructor(InvitePop::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor_
    } else {
        localConstructor_ = localConstructor
    }
    // If "invite_pop" was absent, invitePop is still null here but bit 0 is still set, so
    // InvitePop() is used instead. The trailing null fills the marker parameter.
    return localConstructor_.newInstance(invitePop, mask0, null)
  }
}

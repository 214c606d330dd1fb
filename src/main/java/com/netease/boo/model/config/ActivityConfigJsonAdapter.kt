/*
 * Converts ActivityConfig to and from a JSON object with the single key getVIPRewardsBySharingMV.
 * The value under that key is handed to a Moshi adapter for ActivitySettings. While reading,
 * fromJson records in a bit mask whether the key was present. If it was, the primary constructor
 * is called directly; if not, the synthetic defaults constructor is called by reflection so the
 * Kotlin default applies. That constructor is looked up once and then reused from a volatile
 * field.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "SpellCheckingInspection")
internal class ActivityConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityConfig>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("getVIPRewardsBySharingMV")

  private val activitySettingsAdapter: JsonAdapter<ActivitySettings> =
      moshi.adapter<ActivitySettings>(ActivitySettings::class.java, emptySet(), "sharingMV")

  @Volatile
  private var constructorRef: Constructor<ActivityConfig>? = null

  override fun fromJson(reader: JsonReader): ActivityConfig {
    var sharingMV: ActivitySettings? = null
    // Each cleared bit marks a parameter that was read; with all bits still set, every parameter
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null under the key throws here rather than falling back to the default.
          sharingMV = activitySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharingMV",
              "getVIPRewardsBySharingMV", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -1 with bit 0 cleared equals 0xfffffffe, so this branch runs only when sharingMV
    // was read.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      ActivityConfig(
          sharingMV = sharingMV as ActivitySettings
      )
    } else {
      val localConstructor: Constructor<ActivityConfig> = this.constructorRef ?:
          ActivityConfig::class.java.getDeclaredConstructor(ActivitySettings::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          sharingMV,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ActivityConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("getVIPRewardsBySharingMV")
    activitySettingsAdapter.toJson(writer, value.sharingMV)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ActivityConfig").append(')') }
}

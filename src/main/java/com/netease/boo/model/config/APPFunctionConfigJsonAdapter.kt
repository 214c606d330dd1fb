/*
 * Converts APPFunctionConfig to and from a JSON object whose keys match the property names.
 * fromJson reads keys in any order, hands nested objects to the APPFunction adapter, and notes
 * each key it sees by clearing a bit in mask0. Only when all seven keys are present does it call
 * the constructor directly. Otherwise it reflectively looks up the Kotlin defaults constructor,
 * caches it in constructorRef, and lets it fill in the missing values. toJson writes all seven
 * keys in a fixed order.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// GENERATED CODE - DO NOT MODIFY BY HAND

class APPFunctionConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<APPFunctionConfig>() {
  /**
   * Positions here are the indexes that the when cases in fromJson match on, so reordering the
   * list without changing those cases would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "defaultTip",
      "share",
      "comment",
      "recommend",
      "mvDownload",
      "ticketCenter",
      "timeContrastivePoster")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "defaultTip")

  /**
   * This one adapter, obtained from Moshi, decodes and encodes all six feature entries.
   */
  private val appFunctionAdapter: JsonAdapter<APPFunction> = moshi.adapter(APPFunction::class.java,
      emptySet(), "share")

  /**
   * Looked up lazily on the first partial object and reused after that; volatile makes the cached
   * reference visible across threads, while a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<APPFunctionConfig>? = null

  override fun fromJson(reader: JsonReader): APPFunctionConfig? {
    var defaultTip: String? = null
    var share: APPFunction? = null
    var comment: APPFunction? = null
    var recommend: APPFunction? = null
    var mvDownload: APPFunction? = null
    var ticketCenter: APPFunction? = null
    var timeContrastivePoster: APPFunction? = null
    // Bit n stands for the nth property (defaultTip 1, share 2, comment 4, recommend 8, mvDownload
    // 16, ticketCenter 32, timeContrastivePoster 64); a bit still set at the end means that value
    // should come from its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          defaultTip = stringAdapter.fromJson(reader)
          if (defaultTip == null) {
            // An explicit null fails the read rather than taking the default, and every one of the
            // seven keys follows this rule.
            throw Util.unexpectedNull("defaultTip", "defaultTip", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          share = appFunctionAdapter.fromJson(reader)
          if (share == null) {
            throw Util.unexpectedNull("share", "share", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          comment = appFunctionAdapter.fromJson(reader)
          if (comment == null) {
            throw Util.unexpectedNull("comment", "comment", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          recommend = appFunctionAdapter.fromJson(reader)
          if (recommend == null) {
            throw Util.unexpectedNull("recommend", "recommend", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          mvDownload = appFunctionAdapter.fromJson(reader)
          if (mvDownload == null) {
            throw Util.unexpectedNull("mvDownload", "mvDownload", reader)
          }
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          ticketCenter = appFunctionAdapter.fromJson(reader)
          if (ticketCenter == null) {
            throw Util.unexpectedNull("ticketCenter", "ticketCenter", reader)
          }
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          timeContrastivePoster = appFunctionAdapter.fromJson(reader)
          if (timeContrastivePoster == null) {
            throw Util.unexpectedNull("timeContrastivePoster", "timeContrastivePoster", reader)
          }
          mask0 = mask0 and 64.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, nested or not, must be consumed so the reader stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // All seven properties have defaults, so clearing bits 1 through 64 from -1 leaves 0xffffff80
    // exactly when every key was read; JSON holding only share leaves 0xfffffffd and takes the
    // reflective path.
    return if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      APPFunctionConfig(
          defaultTip!!,
          share!!,
          comment!!,
          recommend!!,
          mvDownload!!,
          ticketCenter!!,
          timeContrastivePoster!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: APPFunctionConfig::class.java.getDeclaredConstructor(
          String::class.java,
          APPFunction::class.java,
          APPFunction::class.java,
          APPFunction::class.java,
          APPFunction::class.java,
          APPFunction::class.java,
          APPFunction::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // Missing properties arrive as null alongside mask0, and the constructor replaces each one
      // whose bit is set with its default, such as a fresh APPFunction().
      localConstructor.newInstance(
          defaultTip,
          share,
          comment,
          recommend,
          mvDownload,
          ticketCenter,
          timeContrastivePoster,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects null here; wrapping the adapter with nullSafe lets it write null.
   */
  override fun toJson(writer: JsonWriter, value: APPFunctionConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("defaultTip")
    stringAdapter.toJson(writer, value.defaultTip)
    writer.name("share")
    appFunctionAdapter.toJson(writer, value.share)
    writer.name("comment")
    appFunctionAdapter.toJson(writer, value.comment)
    writer.name("recommend")
    appFunctionAdapter.toJson(writer, value.recommend)
    writer.name("mvDownload")
    appFunctionAdapter.toJson(writer, value.mvDownload)
    writer.name("ticketCenter")
    appFunctionAdapter.toJson(writer, value.ticketCenter)
    writer.name("timeContrastivePoster")
    appFunctionAdapter.toJson(writer, value.timeContrastivePoster)
    writer.endObject()
  }

  /**
   * Gives the adapter a readable name, with 49 as the initial buffer capacity.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("APPFunctionConfig").append(')') }
}

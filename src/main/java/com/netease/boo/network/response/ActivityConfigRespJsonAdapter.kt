/*
 * Reads and writes ActivityConfigResp as JSON. fromJson collects each known key into a local and
 * clears a bit in mask0 for every defaultable string field it reads. It then builds the object
 * through the data class's synthetic defaults constructor, so absent keys take their declared
 * defaults. That constructor is found by reflection once and cached in a volatile field. toJson
 * writes all seven keys in a fixed order.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.UrlType

class ActivityConfigRespJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityConfigResp>() {
  /**
   * Option indices 0 to 6 follow this key order and are the cases matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activity_id", "desc", "icon",
      "pop_img", "title", "url", "url_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activityId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "popImg")

  private val nullableUrlTypeAdapter: JsonAdapter<UrlType?> =
      moshi.adapter(UrlType::class.java, emptySet(), "urlType")

  /**
   * Volatile so a constructor cached by one thread is seen by others. Concurrent first calls can
   * each look it up, and both store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ActivityConfigResp>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ActivityConfigResp").append(')') }

  override fun fromJson(reader: JsonReader): ActivityConfigResp {
    // All bits start set, meaning every parameter takes its default; a cleared bit marks a value
    // read from JSON. Bit n matches constructor parameter n. Bits 3 and 6 are never cleared,
    // because popImg and urlType have no default.
    var mask0 = -1
    var activityId: String? = null
    var desc: String? = null
    var icon: String? = null
    var popImg: String? = null
    var title: String? = null
    var url: String? = null
    var urlType: UrlType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activityId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("activityId", "activity_id", reader)
          // Example: starting from -1 (0xffffffff), reading activity_id clears bit 0; then reading
          // url clears bit 5, leaving 0xffffffde.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          desc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          icon = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("icon", "icon", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is accepted here, unlike the non-null string fields above, which throw on
          // null.
          popImg = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          urlType = nullableUrlTypeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Always go through the synthetic defaults constructor; mask0 marks the absent properties.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ActivityConfigResp> = this.constructorRef ?:
        ActivityConfigResp::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, UrlType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        activityId,
        desc,
        icon,
        popImg,
        title,
        url,
        urlType,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ActivityConfigResp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activity_id")
    stringAdapter.toJson(writer, value.activityId)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("pop_img")
    // popImg and urlType may be null here and are passed to their nullable adapters as is.
    nullableStringAdapter.toJson(writer, value.popImg)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("url_type")
    nullableUrlTypeAdapter.toJson(writer, value.urlType)
    writer.endObject()
  }
}

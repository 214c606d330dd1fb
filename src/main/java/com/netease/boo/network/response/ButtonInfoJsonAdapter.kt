/*
 * Reads and writes ButtonInfo as a JSON object with "action" and "title" keys, both handled by one
 * nullable string adapter. fromJson starts both locals at null, so a missing key and a JSON null
 * give the same result. It skips unknown keys, and a repeated key keeps its last value. toJson
 * passes both properties, including nulls, to the adapter.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ButtonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ButtonInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "action")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ButtonInfo").append(')') }

  override fun fromJson(reader: JsonReader): ButtonInfo {
    var action: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "action" and index 1 is "title", following the options order.
        0 -> action = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ButtonInfo(
        action = action,
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value: ButtonInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableStringAdapter.toJson(writer, value.action)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}

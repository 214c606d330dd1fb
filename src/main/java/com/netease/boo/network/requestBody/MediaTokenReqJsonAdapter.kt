/*
 * Converts MediaTokenReq to and from a JSON object with one required "media" array of strings.
 * Reading matches each key against a prebuilt options table and hands the array to a
 * list-of-string adapter obtained from Moshi. Any other key is skipped. Writing emits only the
 * "media" key.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MediaTokenReqJsonAdapter(moshi: Moshi) : JsonAdapter<MediaTokenReq>() {
  /**
   * selectName returns 0 for "media" and -1 for any key not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("media")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "mediaId")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MediaTokenReq").append(')') }

  /**
   * Throws if "media" is absent or is JSON null. If the key repeats, the last value read wins.
   */
  override fun fromJson(reader: JsonReader): MediaTokenReq {
    var mediaId: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mediaId = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mediaId", "media", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaTokenReq(
        mediaId = mediaId ?: throw Util.missingProperty("mediaId", "media", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: MediaTokenReq?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("media")
    listOfStringAdapter.toJson(writer, value.mediaId)
    writer.endObject()
  }
}

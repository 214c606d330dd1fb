/*
 * Converts ImageElement to and from a JSON object with Moshi. fromJson stores each known key in a
 * local and rejects JSON null for non-nullable fields. It then builds the instance, through the
 * primary constructor when style was present and otherwise through the defaults constructor. Last,
 * it copies the body properties onto the new instance. toJson writes every property, including the
 * body ones, under its key. The delegate adapters are resolved once, when the adapter is built,
 * and fields of the same type share one.
 */
package com.netease.boo.model.posterelement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.JsonFieldWriter
import unnamed.JsonWriterHelper

//noinspection all

class ImageElementJsonAdapter(moshi: Moshi) : JsonAdapter<ImageElement>() {
  /**
   * selectName returns the position of the key in this list, so the when branches in fromJson rely
   * on this exact order; a key not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "location",
      "default_url", "style", "faceRegion", "mediaHeight", "mediaId", "mediaMimeType",
      "mediaUrl", "mediaWidth")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfFloatAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "location")

  private val styleAdapter: JsonAdapter<ImageElement.Style> =
      moshi.adapter(ImageElement.Style::class.java, emptySet(), "style")

  /**
   * Because this adapter is nullable, an explicit JSON null for faceRegion is accepted rather than
   * rejected.
   */
  private val nullableListOfListOfIntAdapter: JsonAdapter<List<List<Int>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(), "faceRegion")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "mediaHeight")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ImageElement").append(')') }

  override fun fromJson(reader: JsonReader): ImageElement {
    reader.beginObject()
    var type: String? = null
    var location: List<Float>? = null
    var defaultUrl: String? = null
    var style: ImageElement.Style? = null
    var faceRegion: List<List<Int>>? = null
    var flag3 = false
    var mediaHeight: Int? = null
    var mediaId: String? = null
    var mediaMimeType: String? = null
    var mediaUrl: String? = null
    var mediaWidth: Int? = null
    // Each set bit tells the defaults constructor to use the Kotlin default for that parameter; -1
    // starts with every bit set.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("type", "type", reader)}()
        }
        1 -> {
          location = listOfFloatAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("location", "location", reader)}()
        }
        2 -> {
          defaultUrl = stringAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("defaultUrl", "default_url",
              reader)}()
        }
        3 -> {
          style = styleAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("style", "style", reader)}()
          // Clears bit 3 (value 8): -1 and 8.inv() gives 0xfffffff7, which marks style as
          // supplied.
          mask = mask and 8.inv()
        }
        4 -> {
          faceRegion = nullableListOfListOfIntAdapter.fromJson(reader)
          // A separate flag is needed because null is a valid faceRegion value, so it cannot
          // signal that the key was absent.
          flag3 = true
        }
        5 -> {
          mediaHeight = intAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("mediaHeight", "mediaHeight",
              reader)}()
        }
        6 -> {
          mediaId = stringAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("mediaId", "mediaId", reader)}()
        }
        7 -> {
          mediaMimeType = stringAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("mediaMimeType", "mediaMimeType",
              reader)}()
        }
        8 -> {
          mediaUrl = stringAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("mediaUrl", "mediaUrl", reader)}()
        }
        9 -> {
          mediaWidth = intAdapter.fromJson(reader) ?:  {
              throw Util.unexpectedNull("mediaWidth", "mediaWidth",
              reader)}()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0xfffffff7 means style was read, so every parameter is known and the primary
    // constructor is called directly. The cast on style holds because that bit is cleared only
    // after a non-null read.
    val tmpInstance = if (mask == 0xfffffff7.toInt()) {
      ImageElement(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        defaultUrl = defaultUrl ?: throw Util.missingProperty("defaultUrl", "default_url", reader),
        style = style as ImageElement.Style
      )
    } else {
      // Here style is still null. The synthetic defaults constructor, given the mask and a marker
      // argument, lets Kotlin fill in Style().
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ImageElement> = this.constructorRef ?:
          ImageElement::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, ImageElement.Style::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the reflected constructor so later calls skip getDeclaredConstructor.
          this.constructorRef = it }
      localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          location ?: throw Util.missingProperty("location", "location", reader),
          defaultUrl ?: throw Util.missingProperty("defaultUrl", "default_url", reader),
          style,
          mask,
          null)
    }
    if (flag3) {
      tmpInstance.faceRegion = faceRegion
    }
    // These locals are null only when the key was absent, because a JSON null has already thrown,
    // so in that case the instance keeps its default.
    tmpInstance.mediaHeight = mediaHeight ?: tmpInstance.mediaHeight
    tmpInstance.mediaId = mediaId ?: tmpInstance.mediaId
    tmpInstance.mediaMimeType = mediaMimeType ?: tmpInstance.mediaMimeType
    tmpInstance.mediaUrl = mediaUrl ?: tmpInstance.mediaUrl
    tmpInstance.mediaWidth = mediaWidth ?: tmpInstance.mediaWidth
    return tmpInstance
  }

  /**
   * Volatile, so a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<ImageElement>? = null

  override fun toJson(writer: JsonWriter, value_: ImageElement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("location")
    listOfFloatAdapter.toJson(writer, value_.location)
    writer.name("default_url")
    stringAdapter.toJson(writer, value_.defaultUrl)
    writer.name("style")
    styleAdapter.toJson(writer, value_.style)
    // faceRegion goes through the nullable adapter, so a null value is passed on to the writer
    // rather than rejected.
    writer.name("faceRegion")
    nullableListOfListOfIntAdapter.toJson(writer, value_.faceRegion)
    writer.name("mediaHeight")
    JsonFieldWriter.writeField(value_.mediaHeight, intAdapter, writer, "mediaId")
    stringAdapter.toJson(writer, value_.mediaId)
    writer.name("mediaMimeType")
    stringAdapter.toJson(writer, value_.mediaMimeType)
    writer.name("mediaUrl")
    stringAdapter.toJson(writer, value_.mediaUrl)
    writer.name("mediaWidth")
    JsonWriterHelper.writeWithAdapter(value_.mediaWidth, intAdapter, writer)
  }
}

/*
 * Converts PeekabooActivity to and from a JSON object with snake_case keys. fromJson reads keys in
 * any order and records in a bitmask which defaulted fields it saw. It then builds the object
 * either directly or through the Kotlin defaults constructor, which it finds by reflection and
 * caches in constructorRef. toJson writes all seven keys every time, including a null popImg or
 * urlType.
 */
package com.netease.boo.model.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// GENERATED CODE - DO NOT MODIFY BY HAND

class PeekabooActivityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PeekabooActivity>() {
  /**
   * Key order sets the index that selectName returns, so each position must match its case in
   * fromJson; an unknown key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "activity_id",
      "desc",
      "icon",
      "pop_img",
      "title",
      "url",
      "url_type")

  /**
   * This one adapter serves all five non-null string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activityId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "popImg")

  private val nullableUrlTypeAdapter: JsonAdapter<ActivityPlatform?> =
      moshi.adapter(ActivityPlatform::class.java, emptySet(), "urlType")

  /**
   * Filled on the first read that lacks a defaulted key and reused after that; volatile so other
   * threads see the cached value, though two threads may both look it up.
   */
  @Volatile
  private var constructorRef: Constructor<PeekabooActivity>? = null

  override fun fromJson(reader: JsonReader): PeekabooActivity? {
    var activityId: String? = null
    var desc: String? = null
    var icon: String? = null
    var popImg: String? = null
    var title: String? = null
    var url: String? = null
    var urlType: ActivityPlatform? = null
    // Starts with every bit set, and each defaulted field that is read clears its bit (activityId
    // 1, desc 2, icon 4, title 16, url 32), so a bit left set tells the defaults constructor to
    // use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activityId = stringAdapter.fromJson(reader)
          if (activityId == null) {
            // An explicit JSON null for a non-null field fails the whole read instead of falling
            // back to the default.
            throw Util.unexpectedNull("activityId", "activity_id", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          desc = stringAdapter.fromJson(reader)
          if (desc == null) {
            throw Util.unexpectedNull("desc", "desc", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          icon = stringAdapter.fromJson(reader)
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // popImg has no default, so no bit is cleared; an absent or null pop_img leaves popImg
          // null, and urlType below works the same way.
          popImg = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
          mask0 = mask0 and 32.inv()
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

    // Clearing bits 1, 2, 4, 16 and 32 from -1 leaves 0xffffffc8, which is reached only when all
    // five defaulted keys were present; a missing desc, for example, leaves bit 2 set and takes
    // the reflective path.
    return if (mask0 == 0xffffffc8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PeekabooActivity(
          activityId!!,
          desc!!,
          icon!!,
          popImg,
          title!!,
          url!!,
          urlType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: PeekabooActivity::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          ActivityPlatform::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // Absent fields are passed as null and the mask makes the constructor put in their defaults;
      // the trailing null fills the marker parameter.
      localConstructor.newInstance(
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
  }

  /**
   * A null value is rejected here, so callers must wrap the adapter with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value: PeekabooActivity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("activity_id")
    stringAdapter.toJson(writer, value.activityId)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("pop_img")
    nullableStringAdapter.toJson(writer, value.popImg)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("url_type")
    nullableUrlTypeAdapter.toJson(writer, value.urlType)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PeekabooActivity").append(')') }
}

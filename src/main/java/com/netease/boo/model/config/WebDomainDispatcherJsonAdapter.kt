/*
 * Reads and writes WebDomainDispatcher as a JSON object with the keys "apis" and "hosts", each
 * holding a list of strings that maps to apisPattern and hostsPattern. fromJson records in a bit
 * mask which keys appeared and uses it to pick a path. If both keys appeared, it calls the plain
 * constructor. Otherwise it reflects once onto the Kotlin default-arguments constructor, caches
 * that constructor, and lets it fill in the missing values.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebDomainDispatcherJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebDomainDispatcher>() {
  /**
   * The position of each name here is the index that selectName returns, so "apis" is 0 and
   * "hosts" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apis", "hosts")

  /**
   * A single list adapter serves both keys.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "apisPattern")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; if two threads race,
   * the lookup just runs twice with the same result.
   */
  @Volatile
  private var constructorRef: Constructor<WebDomainDispatcher>? = null

  override fun fromJson(reader: JsonReader): WebDomainDispatcher {
    var localConstructorRef = constructorRef
    // Starts with every bit set; each key clears its own bit, so a set bit marks a parameter still
    // missing.
    var mask0 = -1
    var apisPattern: List<String>? = null
    var hostsPattern: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          apisPattern = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("apisPattern", "apis", reader)
          // Clears bit 0, marking apisPattern as supplied; an explicit JSON null throws instead of
          // clearing it.
          mask0 = mask0 and (0xfffffffe.toInt())
        }

        1 -> {
          hostsPattern = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hostsPattern", "hosts", reader)
          mask0 = mask0 and (0xfffffffd.toInt())
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Call fast-path constructor if we have all parameters
    if (mask0 == 0xfffffffc.toInt()) {
      // Reached only when bits 0 and 1 are both cleared. For example, with only "apis" present the
      // mask is 0xfffffffe, so this branch is skipped.
      return WebDomainDispatcher(
          apisPattern = apisPattern as List<String>,
          hostsPattern = hostsPattern as List<String>
      )
    }
  
    // Slow-path for optional parameters
    if (localConstructorRef == null) {
      // Lazily fetch reflection constructor
      localConstructorRef = WebDomainDispatcher::class.java.getDeclaredConstructor(
          List::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Later calls reuse this constructor and skip the reflective lookup; the mask passed below
      // tells it which arguments to replace with their declared defaults.
      constructorRef = localConstructorRef
    }
    // Call based reflection constructor
    return localConstructorRef!!.newInstance(
        apisPattern,
        hostsPattern,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: WebDomainDispatcher?) {
    // Null values are rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apis")
    listOfStringAdapter.toJson(writer, value.apisPattern)
    writer.name("hosts")
    listOfStringAdapter.toJson(writer, value.hostsPattern)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WebDomainDispatcher)"
}

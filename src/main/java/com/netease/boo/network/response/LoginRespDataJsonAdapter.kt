/*
 * Converts LoginRespData to and from a JSON object with the keys login_token, user, new_user,
 * not_yet_uploaded and reg_by_self, handing each value to an adapter obtained from Moshi. fromJson
 * accepts the keys in any order and records which ones arrived in a bitmask. If all five arrived,
 * it calls the constructor directly. Otherwise it calls the defaults constructor through
 * reflection, which is looked up once and cached in a volatile field shared by later calls. toJson
 * always writes the five keys in one fixed order.
 */
package com.netease.boo.network.response

import com.netease.boo.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.NamedBooleanWriter

class LoginRespDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRespData>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the branch
   * numbers in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("login_token", "user", "new_user", "not_yet_uploaded", "reg_by_self")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")
  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "user")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isNewUser")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "registerType")

  /**
   * Volatile makes a constructor cached by one thread visible to other threads; if two threads
   * race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<LoginRespData>? = null

  override fun fromJson(reader: JsonReader): LoginRespData {
    var token: String? = null
    var user: User? = null
    var isNewUser: Boolean? = false
    var isUploaded: Boolean? = false
    var registerType: String? = null
    // Each property clears its bit once read; properties whose bit stays set take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          user = nullableUserAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        // Unlike token and user, which accept an explicit JSON null, a null here throws
        // JsonDataException instead of producing a value.
        2 -> {
          isNewUser = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isNewUser", "new_user", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          isUploaded = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isUploaded", "not_yet_uploaded", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          registerType = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("registerType", "reg_by_self", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing bits 0x1 through 0x10 leaves 0xFFFFFFE0, which is -32, so this
    // branch runs only when all five keys were read.
    if (mask0 == -32) {
      return LoginRespData(
          token,
          user,
          isNewUser as Boolean,
          isUploaded as Boolean,
          registerType as String
      )
    } else {
      // The first call with a missing key resolves the constructor that takes the five values plus
      // an int mask and a marker, then stores it for later calls.
      val localConstructor: Constructor<LoginRespData> = this.constructorRef
          ?: LoginRespData::class.java.getDeclaredConstructor(String::class.java, User::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      // Each bit still set in mask0 tells the constructor to use that parameter's default instead
      // of the value passed.
      return localConstructor.newInstance(
          token,
          user,
          isNewUser,
          isUploaded,
          registerType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginRespData?) {
    // A null value is rejected here; callers that need to write null must use the nullSafe wrapper
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login_token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("user")
    nullableUserAdapter.toJson(writer, value_.user)
    writer.name("new_user")
    // Writes the value, then the name of the following property.
    NamedBooleanWriter.writeNamedBoolean(value_.isNewUser, booleanAdapter, writer, "not_yet_uploaded")
    NamedBooleanWriter.writeNamedBoolean(value_.isUploaded, booleanAdapter, writer, "reg_by_self")
    // The previous call already wrote the name reg_by_self, so only its value is written here.
    stringAdapter.toJson(writer, value_.registerType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LoginRespData)"
}

/*
 * Converts ChildCreationRespData to and from JSON objects for Moshi. fromJson matches each key
 * against options and decodes its value with one of the delegate adapters built in the
 * constructor. For each of the twelve keys from birthday to album_type that it reads, it clears
 * one bit in mask0. After the object closes, the mask decides whether to call the primary
 * constructor or, by reflection, the synthetic defaults constructor, which is looked up once and
 * kept in constructorRef. toJson writes every property in a fixed key order and hands birthday and
 * member_type to JsonFieldWriter.writeField.
 */
package com.netease.boo.network.response

import com.netease.boo.model.server.ChildTypeConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.MemberRole
import unnamed.JsonFieldWriter
/**
 * See [ChildCreationRespData]
 */
class ChildCreationRespDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChildCreationRespData>() {

    /**
     * The position of each name is both the index selectName returns and the bit number used in
     * mask0. Reordering this list therefore means renumbering the when branches and changing the
     * mask constant below.
     */
    private val options = JsonReader.Options.of("avatar",
      "birthday",
      "child_id",
      "gender",
      "name",
      "member_name",
      "member_type",
      "permissions",
      "child_type",
      "vip_expire_date",
      "child_type_conf",
      "pub_id",
      "album_type")

    /**
     * Shared by avatar and vip_expire_date; its result is stored without a null check, so a JSON
     * null becomes a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "avatar")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
      Long::class.javaPrimitiveType!!, emptySet(), "birthdaySecond")

    /**
     * Used for every string key that may not be null; each call site turns a null result into
     * Util.unexpectedNull, naming both the property and the JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "childId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType!!, emptySet(), "memberType")

    /**
     * Decodes permissions as a List of MemberRole; a null result is stored as is.
     */
    private val nullableListOfNullablePermissionTypeAdapter:
      JsonAdapter<List<MemberRole>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java,
        MemberRole::class.java), emptySet(), "permissions")

    private val childTypeConfigAdapter: JsonAdapter<ChildTypeConfig> = moshi.adapter(
      ChildTypeConfig::class.java, emptySet(), "childTypeConfig")

    /**
     * Filled on the first decode that misses a defaulted key. Volatile makes a reference stored by
     * one thread visible to others, and two threads racing here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChildCreationRespData>? = null

    /**
     * Fails through Util.unexpectedNull as soon as a key that may not be null holds null.
     */
    override fun fromJson(reader: JsonReader): ChildCreationRespData {

      var avatar: String? = null
      // birthdaySecond and memberType start at 0 rather than null because the reflective
      // constructor takes a primitive long and int, and newInstance cannot unbox null. When the
      // key is absent, its mask bit stays set and the constructor uses the default instead of this
      // 0.
      var birthdaySecond: Long? = 0L
      var childId: String? = null
      var gender: String? = null
      var name: String? = null
      var memberName: String? = null
      var memberType: Int? = 0
      var permissions: List<MemberRole>? = null
      var childType: String? = null
      var vipExpireDate: String? = null
      var childTypeConfig: ChildTypeConfig? = null
      var pubId: String? = null
      var albumType: String? = null
      // -1 sets every bit; each defaulted key that is present clears its own bit, so a bit still
      // set later means that parameter needs its default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the value as well as the name leaves the reader positioned at the next
            // name.
            reader.skipValue()
          }
          // avatar never touches mask0, so bit 0 stays set in both outcomes and is set in the
          // 0xFFFFE001 constant.
          0 -> avatar = nullableStringAdapter.fromJson(reader)
          1 -> {
            birthdaySecond = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("birthdaySecond", "birthday", reader)

            // Bit 1 matches index 1 of options; clearing it tells the defaults constructor to use
            // this value rather than the default.
            mask0 = mask0 and (1 shl 1).inv()
          }
          2 -> {
            childId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("childId", "child_id", reader)

            mask0 = mask0 and (1 shl 2).inv()
          }
          3 -> {
            gender = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("gender", "gender", reader)

            mask0 = mask0 and (1 shl 3).inv()
          }
          4 -> {
            name = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("name", "name", reader)

            mask0 = mask0 and (1 shl 4).inv()
          }
          5 -> {
            memberName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("memberName", "member_name", reader)

            mask0 = mask0 and (1 shl 5).inv()
          }
          6 -> {
            memberType = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("memberType", "member_type", reader)

            mask0 = mask0 and (1 shl 6).inv()
          }
          7 -> {
            // A null permissions list is accepted and still clears bit 7, so the default is not
            // applied.
            permissions = nullableListOfNullablePermissionTypeAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 7).inv()
          }
          8 -> {
            childType = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("childType", "child_type", reader)

            mask0 = mask0 and (1 shl 8).inv()
          }
          9 -> {
            vipExpireDate = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 9).inv()
          }
          10 -> {
            childTypeConfig = childTypeConfigAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("childTypeConfig", "child_type_conf", reader)

            mask0 = mask0 and (1 shl 10).inv()
          }
          11 -> {
            pubId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("pubId", "pub_id", reader)

            mask0 = mask0 and (1 shl 11).inv()
          }
          12 -> {
            albumType = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("albumType", "album_type", reader)

            mask0 = mask0 and (1 shl 12).inv()
          }
        }
      }
      reader.endObject()
      // 0xFFFFE001 has bits 1 to 12 clear and all other bits set, so this matches only when all
      // twelve keys from birthday through album_type appeared. For example, JSON lacking pub_id
      // leaves bit 11 set, giving 0xFFFFE801, and takes the reflective path.
      if (mask0 == 0xFFFFE001.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return ChildCreationRespData(avatar,
          birthdaySecond!!,
          childId!!,
          gender!!,
          name!!,
          memberName!!,
          memberType!!,
          permissions,
          childType!!,
          vipExpireDate,
          childTypeConfig!!,
          pubId!!,
          albumType!!)
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        var localConstructor = constructorRef
        if (localConstructor == null) {
          // Parameter types must match the synthetic constructor exactly: the thirteen properties
          // in declaration order, then the int mask and the DefaultConstructorMarker class.
          localConstructor = ChildCreationRespData::class.java.getDeclaredConstructor(
            String::class.java,
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            List::class.java,
            String::class.java,
            String::class.java,
            ChildTypeConfig::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          // Storing the constructor lets later decodes skip the reflective lookup.
          this.constructorRef = localConstructor
        }
        // mask0 goes in as the defaults bitmask and null fills the marker slot. Absent keys pass
        // null or the 0 starting values, which the constructor replaces with defaults.
        return localConstructor!!.newInstance(avatar,
          birthdaySecond,
          childId,
          gender,
          name,
          memberName,
          memberType,
          permissions,
          childType,
          vipExpireDate,
          childTypeConfig,
          pubId,
          albumType,
          mask0,
          null)
      }
    }

    override fun toJson(writer: JsonWriter, value: ChildCreationRespData?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("avatar")
      nullableStringAdapter.toJson(writer, value.avatar)
      writer.name("birthday")
      // writeField takes the following key, child_id, as its last argument, so renaming or moving
      // child_id means changing this call as well as the childId write after it.
      JsonFieldWriter.writeField(value.birthdaySecond, longAdapter, writer, "child_id")
      stringAdapter.toJson(writer, value.childId)
      writer.name("gender")
      stringAdapter.toJson(writer, value.gender)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.name("member_name")
      stringAdapter.toJson(writer, value.memberName)
      writer.name("member_type")
      // As with birthday, the following key, permissions, is passed here, so this call and the
      // permissions write below change together.
      JsonFieldWriter.writeField(value.memberType, intAdapter, writer, "permissions")
      nullableListOfNullablePermissionTypeAdapter.toJson(writer, value.permissions)
      writer.name("child_type")
      stringAdapter.toJson(writer, value.childType)
      writer.name("vip_expire_date")
      nullableStringAdapter.toJson(writer, value.vipExpireDate)
      writer.name("child_type_conf")
      childTypeConfigAdapter.toJson(writer, value.childTypeConfig)
      writer.name("pub_id")
      stringAdapter.toJson(writer, value.pubId)
      writer.name("album_type")
      stringAdapter.toJson(writer, value.albumType)
      writer.endObject()
    }

    override fun toString(): String {
      return "GeneratedJsonAdapter(ChildCreationRespData)"
    }
}

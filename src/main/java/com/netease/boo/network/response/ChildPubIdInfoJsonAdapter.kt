/*
 * Moshi adapter for ChildPubIdInfo. fromJson reads the known keys and tracks the three defaulted
 * keys, avatar, child_id and album_type, in bits 0, 1 and 6 of mask0. After the object ends, it
 * checks that the four required keys were present and calls Util.missingProperty otherwise. If all
 * defaulted keys were read, the primary constructor is called; otherwise the synthetic defaults
 * constructor is found once by reflection, cached in constructorRef and given the mask. toJson
 * writes every property in a fixed order, passing birthday through JsonFieldWriter.writeField.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.JsonFieldWriter
/**
 * See [ChildPubIdInfo]
 */
class ChildPubIdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChildPubIdInfo>() {

    /**
     * The index of each name here is the selectName result and, for defaulted keys, also the mask
     * bit number.
     */
    private val options = JsonReader.Options.of("avatar",
        "child_id",
        "gender",
        "name",
        "birthday",
        "members",
        "album_type")

    /**
     * One string adapter serves every string key. Even a defaulted key such as avatar therefore
     * rejects an explicit JSON null through unexpectedNull instead of falling back to its default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "avatar")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "birthday")

    private val listOfChildPubIdMemberItemAdapter:
      JsonAdapter<List<ChildPubIdMemberItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            ChildPubIdMemberItem::class.java), emptySet(), "members")

    /**
     * Looked up lazily on the first decode that misses a defaulted key. Volatile makes the stored
     * reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ChildPubIdInfo>? = null

    override fun fromJson(reader: JsonReader): ChildPubIdInfo {

      var avatar: String? = null
      var childId: String? = null
      var gender: String? = null
      var name: String? = null
      // Unlike the defaulted keys, birthday has no mask bit; if it is absent, it stays null and
      // missingProperty catches it after the loop.
      var birthday: Long? = null
      var members: List<ChildPubIdMemberItem>? = null
      var albumType: String? = null
      // Bits still set after the loop mark defaulted parameters whose keys were missing.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            avatar = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("avatar", "avatar", reader)

            mask0 = mask0 and (1 shl 0).inv()
          }
          1 -> {
            childId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("childId", "child_id", reader)

            mask0 = mask0 and (1 shl 1).inv()
          }
          // Required keys do not touch mask0. An explicit null fails here with unexpectedNull,
          // while an absent key stays null and fails later with missingProperty.
          2 -> gender = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("gender", "gender", reader)
          3 -> name = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("name", "name", reader)
          4 -> birthday = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("birthday", "birthday", reader)
          5 -> members = listOfChildPubIdMemberItemAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("members", "members", reader)
          6 -> {
            albumType = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("albumType", "album_type", reader)

            mask0 = mask0 and (1 shl 6).inv()
          }
        }
      }
      reader.endObject()
      // 0xFFFFFFBC has only bits 0, 1 and 6 clear, so this holds only when avatar, child_id and
      // album_type were all read. JSON without album_type leaves mask0 at 0xFFFFFFFC and goes to
      // the reflective branch, where the constructor applies the empty-string default.
      if (mask0 == 0xFFFFFFBC.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return ChildPubIdInfo(
            avatar!!,
            childId!!,
            gender ?: throw Util.missingProperty("gender", "gender", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
            members ?: throw Util.missingProperty("members", "members", reader),
            albumType!!)
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        var localConstructor = constructorRef
        if (localConstructor == null) {
          // The declared parameter list is the seven properties in order, then the int mask and
          // DefaultConstructorMarker; it must match the generated constructor or the lookup throws
          // NoSuchMethodException.
          localConstructor = ChildPubIdInfo::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Long::class.javaPrimitiveType,
              List::class.java,
              String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = localConstructor
        }
        // Required values are checked here as well, so a missing one fails with missingProperty
        // before reflection runs. Absent defaulted strings go in as null, and the constructor
        // replaces them according to mask0.
        return localConstructor!!.newInstance(
            avatar,
            childId,
            gender ?: throw Util.missingProperty("gender", "gender", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
            members ?: throw Util.missingProperty("members", "members", reader),
            albumType,
            mask0,
            null)
      }
    }

    override fun toJson(writer: JsonWriter, value: ChildPubIdInfo?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("avatar")
      stringAdapter.toJson(writer, value.avatar)
      writer.name("child_id")
      stringAdapter.toJson(writer, value.childId)
      writer.name("gender")
      stringAdapter.toJson(writer, value.gender)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.name("birthday")
      // writeField takes the following key, members, as its last argument, so this call and the
      // members write below change together.
      JsonFieldWriter.writeField(value.birthday, longAdapter, writer, "members")
      listOfChildPubIdMemberItemAdapter.toJson(writer, value.members)
      writer.name("album_type")
      stringAdapter.toJson(writer, value.albumType)
      writer.endObject()
    }

    override fun toString(): String {
      return "GeneratedJsonAdapter(ChildPubIdInfo)"
    }
}

/*
 * Converts ChildFromServer values to and from JSON with Moshi, mapping snake_case keys such as
 * child_id and upload_file_size to the class's properties. fromJson walks the object once. It
 * routes each key by its position in options to a delegate adapter and collects the values in
 * local nullable variables. Five properties are tracked in a bit mask: when all five appear, the
 * primary constructor is called directly; otherwise a reflectively found constructor receives the
 * mask for the ones left out. toJson writes the fields back in a fixed order through the same
 * delegate adapters.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.JsonFieldWriter
import unnamed.JsonWriterHelper
import unnamed.MemberRole

/**
 * Delegate adapters are resolved once from the Moshi instance when this adapter is built, so every
 * fromJson and toJson call reuses them.
 */
class ChildFromServerJsonAdapter(moshi: Moshi) : JsonAdapter<ChildFromServer>() {
    /**
     * Key order matters: selectName returns the index of the matched key, and each when branch in
     * fromJson is keyed by that index, so 0 is avatar and 19 is privilege_basic_upload_num;
     * inserting or reordering a name here shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar", "birthday",
            "child_id", "gender", "name", "member_name", "member_type", "permissions",
            "status", "from_uid", "member_count", "upload_photo_sum", "upload_video_sum",
            "upload_file_size", "child_type", "child_type_conf", "pub_id", "album_type",
            "privileges", "privilege_basic_upload_num")

    /**
     * Shared by avatar and status, both of which accept an explicit JSON null and keep it as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "avatar")

    /**
     * Primitive long adapter used for birthday and upload_file_size, where a JSON null is rejected
     * with unexpectedNull rather than stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "birthSeconds")

    /**
     * Reused for every required string key; the ?: throw after each read turns a JSON null into an
     * error naming both the property and the JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "childId")

    /**
     * Used for member_type and privilege_basic_upload_num, both of which reject a JSON null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "memberType")

    /**
     * The declared type allows both a null list and null MemberRole entries inside it, so
     * permissions never fails on null.
     */
    private val nullableListOfNullablePermissionTypeAdapter: JsonAdapter<List<MemberRole?>?> =
            moshi.adapter<List<MemberRole?>?>(Types.newParameterizedType(List::class.java,
            MemberRole::class.java), emptySet(), "permissions")

    /**
     * Boxed Int adapter for the three counters, so a JSON null is kept as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "memberCount")

    private val childTypeConfigAdapter: JsonAdapter<ChildTypeConfig> =
            moshi.adapter(ChildTypeConfig::class.java, emptySet(), "childTypeConfig")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "privileges")

    /**
     * Filled lazily on the first read that takes the mask path; volatile so a constructor cached
     * by one thread is seen by others, and a race at worst repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChildFromServer>? = null

    /**
     * Keys not in options are skipped along with their values, and a repeated key overwrites the
     * earlier value because each branch simply reassigns. Required properties are checked only
     * after the whole object is read, so an absent key fails with missingProperty while a present
     * null fails at once with unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ChildFromServer {
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1
        // All locals start null, even for primitive properties, so that a key not seen can be told
        // apart from a value that was read.
        var avatar: String? = null
        var birthSeconds: Long? = null
        var childId: String? = null
        var gender: String? = null
        var name: String? = null
        var memberName: String? = null
        var memberType: Int? = null
        var permissions: List<MemberRole?>? = null
        var status: String? = null
        var fromMemberId: String? = null
        var memberCount: Int? = null
        var uploadPhotoSum: Int? = null
        var uploadVideoSum: Int? = null
        var uploadedSize: Long? = null
        var childType: String? = null
        var childTypeConfig: ChildTypeConfig? = null
        var pubId: String? = null
        var albumType: String? = null
        var privileges: List<String>? = null
        var privilegeBasicUploadNum: Int? = null
        // beginObject fails if the next token is not an object, so an array or a bare null for the
        // whole value is not accepted here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatar = nullableStringAdapter.fromJson(reader)
                1 -> birthSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "birthSeconds", "birthday", reader)
                2 -> childId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childId",
                        "child_id", reader)
                3 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                        "gender", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                5 -> memberName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "memberName", "member_name", reader)
                6 -> memberType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "memberType", "member_type", reader)
                7 -> permissions = nullableListOfNullablePermissionTypeAdapter.fromJson(reader)
                8 -> status = nullableStringAdapter.fromJson(reader)
                9 -> fromMemberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fromMemberId", "from_uid", reader)
                // Bit 10 is cleared even when the JSON value is null, so an explicit null is
                // passed on instead of the default; for example {"member_count": null} turns mask
                // -1 into -1 and 0x400.inv(), which is -1025.
                10 -> {
                    memberCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    uploadPhotoSum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    uploadVideoSum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> uploadedSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uploadedSize", "upload_file_size", reader)
                14 -> childType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "childType", "child_type", reader)
                // Bit 15 is cleared only after a non-null read, because a null throws first; this
                // is what lets the direct-constructor branch cast childTypeConfig without a null
                // check.
                15 -> {
                    childTypeConfig = childTypeConfigAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("childTypeConfig", "child_type_conf", reader)
                    mask = mask and 0x8000.inv()
                }
                // Same as child_type_conf: bit 16 is cleared only once a non-null pubId has been
                // read.
                16 -> {
                    pubId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pubId",
                            "pub_id", reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> albumType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("albumType", "album_type", reader)
                18 -> privileges = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("privileges", "privileges", reader)
                19 -> privilegeBasicUploadNum = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("privilegeBasicUploadNum", "privilege_basic_upload_num",
                        reader)
                -1 -> {
                    // skipName and skipValue together discard an unknown key and its whole value,
                    // nested objects and arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -105473 is -1 with bits 0x400, 0x800, 0x1000, 0x8000 and 0x10000 cleared: those sum to
        // 105472, and -1 - 105472 = -105473. The check therefore passes only when member_count,
        // upload_photo_sum, upload_video_sum, child_type_conf and pub_id were all present.
        if (mask == -105473) {
            // childTypeConfig and pubId are cast directly because this branch is reached only when
            // their bits were cleared, which happens only after a non-null read; the other
            // required values still get their missingProperty checks.
            return ChildFromServer(
                    avatar = avatar,
                    birthSeconds = birthSeconds ?: throw Util.missingProperty("birthSeconds",
                            "birthday", reader),
                    childId = childId ?: throw Util.missingProperty("childId", "child_id", reader),
                    gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    memberName = memberName ?: throw Util.missingProperty("memberName",
                            "member_name", reader),
                    memberType = memberType ?: throw Util.missingProperty("memberType",
                            "member_type", reader),
                    permissions = permissions,
                    status = status,
                    fromMemberId = fromMemberId ?: throw Util.missingProperty("fromMemberId",
                            "from_uid", reader),
                    memberCount = memberCount,
                    uploadPhotoSum = uploadPhotoSum,
                    uploadVideoSum = uploadVideoSum,
                    uploadedSize = uploadedSize ?: throw Util.missingProperty("uploadedSize",
                            "upload_file_size", reader),
                    childType = childType ?: throw Util.missingProperty("childType", "child_type",
                            reader),
                    childTypeConfig = childTypeConfig as ChildTypeConfig,
                    pubId = pubId as String,
                    albumType = albumType ?: throw Util.missingProperty("albumType", "album_type",
                            reader),
                    privileges = privileges ?: throw Util.missingProperty("privileges",
                            "privileges", reader),
                    privilegeBasicUploadNum = privilegeBasicUploadNum ?: throw
                            Util.missingProperty("privilegeBasicUploadNum",
                            "privilege_basic_upload_num", reader)
            )
        } else {
            // The parameter types are the 20 property types in declaration order, then an Int for
            // the mask and the default-constructor marker; primitive and boxed types must match
            // the declared parameters or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<ChildFromServer> = this.constructorRef
                    ?: ChildFromServer::class.java.getDeclaredConstructor(String::class.java,
                            Long::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            List::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Long::class.javaPrimitiveType,
                            String::class.java, ChildTypeConfig::class.java, String::class.java,
                            String::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Arguments follow the same order as the parameter types above; mask tells the
            // constructor which of the five tracked parameters to replace, and the trailing null
            // fills the marker slot. Example: JSON without pub_id leaves bit 16 set, so pubId is
            // passed as null and the constructor supplies its own value.
            return localConstructor.newInstance(
                    avatar,
                    birthSeconds ?: throw Util.missingProperty("birthSeconds", "birthday", reader),
                    childId ?: throw Util.missingProperty("childId", "child_id", reader),
                    gender ?: throw Util.missingProperty("gender", "gender", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    memberName ?: throw Util.missingProperty("memberName", "member_name", reader),
                    memberType ?: throw Util.missingProperty("memberType", "member_type", reader),
                    permissions,
                    status,
                    fromMemberId ?: throw Util.missingProperty("fromMemberId", "from_uid", reader),
                    memberCount,
                    uploadPhotoSum,
                    uploadVideoSum,
                    uploadedSize ?: throw Util.missingProperty("uploadedSize", "upload_file_size",
                            reader),
                    childType ?: throw Util.missingProperty("childType", "child_type", reader),
                    childTypeConfig,
                    pubId,
                    albumType ?: throw Util.missingProperty("albumType", "album_type", reader),
                    privileges ?: throw Util.missingProperty("privileges", "privileges", reader),
                    privilegeBasicUploadNum ?: throw Util.missingProperty("privilegeBasicUploadNum",
                            "privilege_basic_upload_num", reader),
                    mask,
                    null
            )
        }
    }

    /**
     * A null value throws rather than being written as JSON null; as the message says, wrapping
     * with nullSafe() is the route for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: ChildFromServer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("birthday")
        // No writer.name call precedes the childId value below; the "child_id" key is instead
        // passed to JsonFieldWriter.writeField together with birthSeconds and longAdapter.
        JsonFieldWriter.writeField(value.birthSeconds, longAdapter, writer, "child_id")
        stringAdapter.toJson(writer, value.childId)
        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("member_name")
        stringAdapter.toJson(writer, value.memberName)
        writer.name("member_type")
        // Likewise the "permissions" key is passed to writeField with memberType, and the
        // permissions list follows with no name call of its own.
        JsonFieldWriter.writeField(value.memberType, intAdapter, writer, "permissions")
        nullableListOfNullablePermissionTypeAdapter.toJson(writer, value.permissions)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("from_uid")
        stringAdapter.toJson(writer, value.fromMemberId)
        writer.name("member_count")
        nullableIntAdapter.toJson(writer, value.memberCount)
        writer.name("upload_photo_sum")
        nullableIntAdapter.toJson(writer, value.uploadPhotoSum)
        writer.name("upload_video_sum")
        nullableIntAdapter.toJson(writer, value.uploadVideoSum)
        writer.name("upload_file_size")
        // Same pattern: "child_type" goes to writeField with uploadedSize before childType is
        // written.
        JsonFieldWriter.writeField(value.uploadedSize, longAdapter, writer, "child_type")
        stringAdapter.toJson(writer, value.childType)
        writer.name("child_type_conf")
        childTypeConfigAdapter.toJson(writer, value.childTypeConfig)
        writer.name("pub_id")
        stringAdapter.toJson(writer, value.pubId)
        writer.name("album_type")
        stringAdapter.toJson(writer, value.albumType)
        writer.name("privileges")
        listOfStringAdapter.toJson(writer, value.privileges)
        writer.name("privilege_basic_upload_num")
        JsonWriterHelper.writeWithAdapter(value.privilegeBasicUploadNum, intAdapter, writer)
    }

    override fun toString(): String = "GeneratedJsonAdapter(${ChildFromServer::class.java.simpleName})"
}

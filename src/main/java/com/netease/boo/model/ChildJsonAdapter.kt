/*
 * Converts JSON objects to Child values and back with Moshi, using one delegate adapter per
 * property type fetched from the Moshi instance at construction. fromJson matches each key by its
 * position in options, rejects explicit nulls for non-null properties, and clears a bit in a mask
 * for each defaulted property it reads. If every defaulted property appeared, the primary
 * constructor is called directly. Otherwise a defaults constructor, looked up by reflection and
 * cached in constructorRef, receives the mask so Child fills in the absent ones. toJson writes the
 * properties back under the same JSON keys, in the same order.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.JsonWriterHelper
import unnamed.JsonFieldWriter
import unnamed.NamedBooleanWriter
import unnamed.MemberRole

class ChildJsonAdapter(moshi: Moshi) : JsonAdapter<Child>() {

    /**
     * selectName returns a key's position in this list, and fromJson's when branches are numbered
     * by those positions, so adding or reordering a name means renumbering the branches; several
     * keys differ from the Kotlin names, e.g. from_uid is read into fromUid and written from
     * value.inviterId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "birthTsMillis",
        "gender",
        "status",
        "permissions",
        "avatar",
        "from_uid",
        "member_type",
        "member_name",
        "member_count",
        "upload_photo_sum",
        "upload_video_sum",
        "upload_file_size",
        "child_type",
        "max_uploaded_size",
        "enable_vip_media",
        "pub_id",
        "album_type",
        "privileges",
        "privilege_basic_upload_num"
    )

    /**
     * One instance serves id, name, member_name and pub_id; the last argument only labels the
     * adapter in Moshi's error messages, as it does for the other delegates.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "id"
    )

    /**
     * Adapter for primitive long, shared by birthTsMillis and upload_file_size, so a JSON null for
     * either is rejected in fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "birthMills"
    )

    /**
     * Gender is the only nullable enum-like property besides member_type; neither clears a mask
     * bit when read.
     */
    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(
        Gender::class.java,
        emptySet<Annotation>(),
        "gender"
    )

    private val childStatusAdapter: JsonAdapter<ConfirmStatus> = moshi.adapter(
        ConfirmStatus::class.java,
        emptySet<Annotation>(),
        "status"
    )

    /**
     * Parameterized as List<MemberRole> so each element is decoded with the MemberRole adapter
     * Moshi provides.
     */
    private val listOfPermissionTypeAdapter: JsonAdapter<List<MemberRole>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            MemberRole::class.java
        ),
        emptySet<Annotation>(),
        "permissions"
    )

    /**
     * Shared by avatar and from_uid, both of which may be null and both of which have defaults in
     * Child.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "avatar"
    )

    private val nullableMemberTypeAdapter: JsonAdapter<Relation?> = moshi.adapter(
        Relation::class.java,
        emptySet<Annotation>(),
        "memberType"
    )

    /**
     * Boxed Integer so member_count, upload_photo_sum and upload_video_sum may hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet<Annotation>(),
        "memberCount"
    )

    private val childTypeAdapter: JsonAdapter<MemberLevel> = moshi.adapter(
        MemberLevel::class.java,
        emptySet<Annotation>(),
        "childType"
    )

    /**
     * Boxed Long for max_uploaded_size, which may be null, unlike the primitive longAdapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet<Annotation>(),
        "maxUploadedSize"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "enableVipMedia"
    )

    private val albumTypeAdapter: JsonAdapter<TargetKind> = moshi.adapter(
        TargetKind::class.java,
        emptySet<Annotation>(),
        "albumType"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet<Annotation>(),
        "privileges"
    )

    /**
     * Primitive int, used only for privilege_basic_upload_num when reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "privilegeBasicUploadNum"
    )

    /**
     * Filled on the first read that lacks a defaulted key and reused afterwards; Volatile makes
     * the cached reference visible to other threads, and two threads racing both perform the
     * lookup and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Child>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Child)"
    }

    /**
     * Reads one JSON object into a Child; a required key that is missing or a non-null property
     * given JSON null throws the JsonDataException built by Moshi's Util helpers, naming both the
     * Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): Child? {
        // These three start non-null because the defaults constructor takes them as primitives:
        // when their keys are absent, the placeholder 0L, false or 0 is unboxed without error and
        // then ignored, since the mask bit still tells Child to use its own default.
        var uploadedSize: Long? = 0L
        var enableVipMedia: Boolean? = false
        var pubId: String? = null
        var albumType: TargetKind? = null
        var privileges: List<String>? = null
        var privilegeBasicUploadNum: Int? = 0

        // For the required properties, a null left here after the loop means the key never
        // appeared, which the constructor branches below report as missing.
        var id: String? = null
        var name: String? = null
        var birth: Long? = null
        var gender: Gender? = null
        var status: ConfirmStatus? = null
        var permissions: List<MemberRole>? = null
        var avatar: String? = null
        var fromUid: String? = null
        var memberType: Relation? = null
        var memberName: String? = null
        var memberCount: Int? = null
        var uploadPhotoSum: Int? = null
        var uploadVideoSum: Int? = null
        var childType: MemberLevel? = null
        var maxUploadSize: Long? = null
        // Each property with a default value clears its bit once it has been read
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key and its value are both skipped, so extra fields never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    }
                }
                2 -> {
                    birth = longAdapter.fromJson(reader)
                    if (birth == null) {
                        throw Util.unexpectedNull(
                            "birthMills",
                            "birthTsMillis",
                            reader
                        )
                    }
                }
                // gender may be absent or JSON null, and it clears no mask bit.
                3 -> gender = nullableGenderAdapter.fromJson(reader)
                4 -> {
                    status = childStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader
                        )
                    }
                }
                5 -> {
                    permissions = listOfPermissionTypeAdapter.fromJson(reader)
                    if (permissions == null) {
                        throw Util.unexpectedNull(
                            "permissions",
                            "permissions",
                            reader
                        )
                    }
                }
                6 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, because an explicit
                    // null must replace Child's default rather than fall back to it.
                    mask = mask and 64.inv()
                }
                7 -> {
                    fromUid = nullableStringAdapter.fromJson(reader)
                    // from_uid is parameter 7, hence 128 = 1 shl 7.
                    mask = mask and 128.inv()
                }
                // member_type, like gender, accepts null and clears no bit.
                8 -> memberType = nullableMemberTypeAdapter.fromJson(reader)
                9 -> {
                    memberName = stringAdapter.fromJson(reader)
                    if (memberName == null) {
                        throw Util.unexpectedNull(
                            "memberName",
                            "member_name",
                            reader
                        )
                    }
                }
                10 -> {
                    memberCount = nullableIntAdapter.fromJson(reader)
                    // Parameters 10, 11 and 12 give 1024, 2048 and 4096; these counts may be null
                    // because their adapter is boxed.
                    mask = mask and 1024.inv()
                }
                11 -> {
                    uploadPhotoSum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    uploadVideoSum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    uploadedSize = longAdapter.fromJson(reader)
                    if (uploadedSize == null) {
                        throw Util.unexpectedNull(
                            "uploadedSize",
                            "upload_file_size",
                            reader
                        )
                    }
                    // upload_file_size is parameter 13, hence 8192; unlike the counts above it
                    // rejects null because longAdapter is primitive.
                    mask = mask and 8192.inv()
                }
                14 -> {
                    childType = childTypeAdapter.fromJson(reader)
                    if (childType == null) {
                        throw Util.unexpectedNull(
                            "childType",
                            "child_type",
                            reader
                        )
                    }
                    // child_type is parameter 14 (16384) and must not be null.
                    mask = mask and 16384.inv()
                }
                15 -> {
                    maxUploadSize = nullableLongAdapter.fromJson(reader)
                    // max_uploaded_size is parameter 15 (32768) and, through the boxed adapter,
                    // may be null.
                    mask = mask and 32768.inv()
                }
                16 -> {
                    enableVipMedia = booleanAdapter.fromJson(reader)
                    if (enableVipMedia == null) {
                        throw Util.unexpectedNull(
                            "enableVipMedia",
                            "enable_vip_media",
                            reader
                        )
                    }
                    // Parameter 16 gives 65536; a JSON null is rejected because booleanAdapter is
                    // primitive.
                    mask = mask and 65536.inv()
                }
                17 -> {
                    pubId = stringAdapter.fromJson(reader)
                    if (pubId == null) {
                        throw Util.unexpectedNull(
                            "pubId",
                            "pub_id",
                            reader
                        )
                    }
                    mask = mask and 131072.inv()
                }
                18 -> {
                    albumType = albumTypeAdapter.fromJson(reader)
                    if (albumType == null) {
                        throw Util.unexpectedNull(
                            "albumType",
                            "album_type",
                            reader
                        )
                    }
                    mask = mask and 262144.inv()
                }
                19 -> {
                    privileges = listOfStringAdapter.fromJson(reader)
                    if (privileges == null) {
                        throw Util.unexpectedNull(
                            "privileges",
                            "privileges",
                            reader
                        )
                    }
                    mask = mask and 524288.inv()
                }
                20 -> {
                    privilegeBasicUploadNum = intAdapter.fromJson(reader)
                    if (privilegeBasicUploadNum == null) {
                        throw Util.unexpectedNull(
                            "privilegeBasicUploadNum",
                            "privilege_basic_upload_num",
                            reader
                        )
                    }
                    // The highest bit, 1048576 = 1 shl 20, belongs to the last of the 21
                    // parameters.
                    mask = mask and 1048576.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used
        return if (mask == -2096321) {
            // Required keys without defaults are checked in parameter order, so the first missing
            // one in that order is the one reported.
            if (id == null) {
                throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                )
            } else if (name == null) {
                throw Util.missingProperty(
                    "name",
                    "name",
                    reader
                )
            } else if (birth == null) {
                throw Util.missingProperty(
                    "birthMills",
                    "birthTsMillis",
                    reader
                )
            } else if (status == null) {
                throw Util.missingProperty(
                    "status",
                    "status",
                    reader
                )
            } else if (permissions == null) {
                throw Util.missingProperty(
                    "permissions",
                    "permissions",
                    reader
                )
            } else if (memberName == null) {
                throw Util.missingProperty(
                    "memberName",
                    "member_name",
                    reader
                )
            } else {
                // The !! and casts hold here because reaching this branch means every defaulted
                // key was read, and each non-null one threw on a null value.
                Child(
                    id,
                    name,
                    birth,
                    gender,
                    status,
                    permissions,
                    avatar,
                    fromUid,
                    memberType,
                    memberName,
                    memberCount,
                    uploadPhotoSum,
                    uploadVideoSum,
                    uploadedSize!!,
                    childType as MemberLevel,
                    maxUploadSize,
                    enableVipMedia!!,
                    pubId as String,
                    albumType as TargetKind,
                    privileges as List<String>,
                    privilegeBasicUploadNum!!
                )
            }
        } else {
            // The synthetic defaults constructor fills in the properties whose bits are still set
            val localConstructor = this.constructorRef
            (localConstructor ?: Child::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Gender::class.java,
                ConfirmStatus::class.java,
                MutableList::class.java,
                String::class.java,
                String::class.java,
                Relation::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Long::class.javaPrimitiveType,
                MemberLevel::class.java,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                TargetKind::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }).newInstance(
                id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                ),
                name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader
                ),
                birth ?: throw Util.missingProperty(
                    "birthMills",
                    "birthTsMillis",
                    reader
                ),
                gender,
                status ?: throw Util.missingProperty(
                    "status",
                    "status",
                    reader
                ),
                permissions ?: throw Util.missingProperty(
                    "permissions",
                    "permissions",
                    reader
                ),
                avatar,
                fromUid,
                memberType,
                memberName ?: throw Util.missingProperty(
                    "memberName",
                    "member_name",
                    reader
                ),
                memberCount,
                uploadPhotoSum,
                uploadVideoSum,
                uploadedSize,
                childType,
                maxUploadSize,
                enableVipMedia,
                pubId,
                albumType,
                privileges,
                privilegeBasicUploadNum,
                mask,
                null
            )
        }
    }

    /**
     * Writes the properties in the order of options; a null Child throws instead of being written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Child?) {
        if (value != null) {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value.id)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("birthTsMillis")
            // The key "gender" is handed to this helper as its last argument, and no
            // writer.name("gender") call appears before the gender value below.
            JsonFieldWriter.writeField(
                value.birthMills,
                longAdapter,
                writer,
                "gender"
            )
            // The value is written right after the helper call above, with no name call of its
            // own.
            nullableGenderAdapter.toJson(writer, value.gender)
            writer.name("status")
            childStatusAdapter.toJson(writer, value.status)
            writer.name("permissions")
            listOfPermissionTypeAdapter.toJson(writer, value.permissions)
            writer.name("avatar")
            nullableStringAdapter.toJson(writer, value.avatar)
            writer.name("from_uid")
            nullableStringAdapter.toJson(writer, value.inviterId)
            writer.name("member_type")
            nullableMemberTypeAdapter.toJson(writer, value.memberType)
            writer.name("member_name")
            stringAdapter.toJson(writer, value.memberName)
            writer.name("member_count")
            nullableIntAdapter.toJson(writer, value.memberCount)
            writer.name("upload_photo_sum")
            nullableIntAdapter.toJson(writer, value.imageCount)
            writer.name("upload_video_sum")
            nullableIntAdapter.toJson(writer, value.videoCount)
            writer.name("upload_file_size")
            // As with birthTsMillis, the following key "child_type" is passed to the helper rather
            // than written by a writer.name call.
            JsonFieldWriter.writeField(
                value.uploadedSize,
                longAdapter,
                writer,
                "child_type"
            )
            childTypeAdapter.toJson(writer, value.childType)
            writer.name("max_uploaded_size")
            nullableLongAdapter.toJson(writer, value.maxUploadedSize)
            writer.name("enable_vip_media")
            // The key "pub_id" goes to this helper, and the pub_id value below follows without its
            // own name call.
            NamedBooleanWriter.writeNamedBoolean(
                value.enableVipMedia,
                booleanAdapter,
                writer,
                "pub_id"
            )
            stringAdapter.toJson(writer, value.pubId)
            writer.name("album_type")
            albumTypeAdapter.toJson(writer, value.albumType)
            writer.name("privileges")
            listOfStringAdapter.toJson(writer, value.privileges)
            writer.name("privilege_basic_upload_num")
            // This is the last value written, and unlike the other helpers this one receives no
            // following key.
            JsonWriterHelper.writeWithAdapter(
                value.privilegeBasicUploadNum,
                intAdapter,
                writer
            )
        } else {
            // Wrapping with nullSafe() lets Moshi handle null before this adapter is reached.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
    }
}

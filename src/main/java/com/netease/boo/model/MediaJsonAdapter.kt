/*
 * Converts Media objects to and from JSON objects with snake_case keys, using Moshi. The init
 * block fetches one child adapter per field type from the Moshi instance, and both directions hand
 * every value to those adapters. fromJson accepts keys in any order and matches each one by its
 * position in a fixed key list. It collects the values in locals, checks that required ones are
 * present, and then builds Media in one of two ways. If all six keys that track defaults were
 * present, it calls the constructor directly; otherwise it uses a constructor found by reflection
 * that takes bit masks marking which parameters get their declared defaults. toJson writes all 33
 * keys in the same order as that key list.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the cached constructor, so the child adapters resolved in
 * init are reused by every fromJson and toJson call.
 */
class MediaJsonAdapter(moshi: Moshi) : JsonAdapter<Media>() {
    @Volatile
    private var constructorRef: Constructor<Media>? = null
    /**
     * Key table for selectName. The index a key matches is the branch number in fromJson's when,
     * so inserting or reordering a key here shifts every branch after it.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    /**
     * Has the same element type as listOfStringAdapter and mutableListOfStringAdapter, but
     * fromJson lets child_ids stay null, while the other two turn a JSON null into an error.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * Used only for required numeric keys; fromJson turns a null result into an unexpectedNull
     * error.
     */
    private val longAdapter: JsonAdapter<Long>
    private val intAdapter: JsonAdapter<Int>
    /**
     * Boxed Long, used for shoot_time and shoot_time_local, which may be null or absent.
     */
    private val nullableLongAdapter: JsonAdapter<Long?>
    private val nullableMediaStatusTypeAdapter: JsonAdapter<PhotoStatus?>
    private val mutableListOfLikeInfoAdapter: JsonAdapter<List<LikeInfo>>
    private val mutableListOfCommentAdapter: JsonAdapter<List<Comment>>
    private val listOfStringAdapter: JsonAdapter<List<String>>
    private val nullableListOfListOfIntAdapter: JsonAdapter<List<List<Int>>?>
    private val mutableListOfStringAdapter: JsonAdapter<List<String>>

    // 构造函数，通过 Moshi 获取相应的 JsonAdapter
    init {
        // For example, "file_size" sits at index 6, so it lands in branch 6 and fills fileSize.
        options = JsonReader.Options.of(
            "media_id",
            "child_id",
            "child_ids",
            "client_media_id",
            "batch_id",
            "file_duration",
            "file_size",
            "file_time",
            "file_time_local",
            "file_type",
            "file_url",
            "cover_url",
            "geo_info",
            "brief_address",
            "formatted_address",
            "height",
            "width",
            "media_desc",
            "shoot_time",
            "shoot_time_local",
            "upload_time",
            "upload_uid",
            "member_name",
            "modify_desc_uid",
            "desc_member_name",
            "cursor",
            "status",
            "likes",
            "comments",
            "privacy",
            "uids_can_see",
            "face_region",
            "tags"
        )
        // Shared by all seven required string keys (media_id, child_id, client_media_id,
        // file_type, file_url, upload_uid, privacy); fromJson checks its result for null.
        stringAdapter = moshi.adapter(
            String::class.java,
            emptySet(), "id"
        )
        nullableListOfStringAdapter = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "childIds"
        )
        // Same Java type as stringAdapter, but its results are stored without a null check, so a
        // missing or null value simply stays null.
        nullableStringAdapter = moshi.adapter(
            String::class.java,
            emptySet(), "batchId"
        )
        // Long and Int have primitive types, so the !! never throws. Nullable Longs use the boxed
        // Long::class.javaObjectType adapter further down.
        longAdapter = moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(), "videoDurationMillis"
        )
        intAdapter = moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(), "height"
        )
        nullableLongAdapter = moshi.adapter(
            Long::class.javaObjectType,
            emptySet(), "timeTakenMicros"
        )
        // A JSON null status is kept as null; no branch rejects it.
        nullableMediaStatusTypeAdapter = moshi.adapter(
            PhotoStatus::class.java,
            emptySet(), "status"
        )
        mutableListOfLikeInfoAdapter = moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                LikeInfo::class.java
            ),
            emptySet(), "likes"
        )
        mutableListOfCommentAdapter = moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Comment::class.java
            ),
            emptySet(), "comments"
        )
        listOfStringAdapter = moshi.adapter<List<String>>(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "uidsCanSee"
        )
        // Outer List of inner lists whose elements use the boxed Integer type, because generic
        // type arguments must be object types; the whole value may be null.
        nullableListOfListOfIntAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    MutableList::class.java, Int::class.javaObjectType
                )
            ),
            emptySet(), "faceRegion"
        )
        // Backs tags; unlike the child_ids adapter of the same type, fromJson rejects a null
        // result from it.
        mutableListOfStringAdapter = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "tags"
        )
    }

    // 核心方法：将 JSON 转化为 Media
    override fun fromJson(reader: JsonReader): Media? {
        // 初始化局部变量用于存储解析后的值
        var id: String? = null
        // Every local starts as null, so after the loop a null means the key was absent or carried
        // JSON null. For required fields only absence can remain, because a present null has
        // already thrown.
        var childId: String? = null
        var childIds: List<String>? = null
        var mediaHash: String? = null
        var batchId: String? = null
        var videoDurationMillis: Long? = null
        var fileSize: Long? = null
        var fileTimeMicros: Long? = null
        var fileTimeLocalMicros: Long? = null
        var mimeType: String? = null
        var uri: String? = null
        var videoCoverUrl: String? = null
        var geolocation: String? = null
        var briefAddress: String? = null
        var formattedAddress: String? = null
        var height: Int? = null
        var width: Int? = null
        var description: String? = null
        var timeTakenMicros: Long? = null
        var timeTakenLocalMicros: Long? = null
        var timeUploadedSeconds: Long? = null
        var uploadUserId: String? = null
        var uploadMemberName: String? = null
        var modifyMemberId: String? = null
        var modifyMemberName: String? = null
        var cursor: String? = null
        var status: PhotoStatus? = null
        var likes: List<LikeInfo>? = null
        var comments: List<Comment>? = null
        var privacy: String? = null
        var uidsCanSee: List<String>? = null
        var faceRegion: List<List<Int>>? = null
        var tags: List<String>? = null

        // Bit i of mask0 stands for constructor parameter i (0..31) and bit 0 of mask1 for
        // parameter 32. All bits start set, and a branch clears its bit when its key is read, so a
        // bit still set asks the defaults constructor for that parameter's declared default. Only
        // six keys clear a bit: child_ids (bit 2), cover_url (11), brief_address (13),
        // formatted_address (14), face_region (31) and tags (mask1 bit 0).
        var mask0 = -1
        var mask1 = -1

        // Throws if the next token is not a JSON object, so an array or primitive here fails
        // before any field is read.
        reader.beginObject()
        // 开始循环，判断 JSON 是否结束
        while (reader.hasNext()) {
            // 判断属性和 options 中的值匹配
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped to keep the reader aligned; unknown keys are therefore
                    // ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present key holding JSON null fails at once, naming both the property and the
                // JSON key, while an absent key is reported only after the loop. If a key appears
                // twice, the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "media_id", reader)

                1 -> childId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childId", "child_id", reader)

                // Even an explicit null clears bit 2, so the constructor receives that null
                // instead of the default; for example, {"child_ids":null} yields childIds == null.
                2 -> {
                    childIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> mediaHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaHash", "client_media_id", reader)

                // Has no mask bit, so an absent batch_id and a null one both pass null to the
                // constructor.
                4 -> batchId = nullableStringAdapter.fromJson(reader)

                5 -> videoDurationMillis = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("videoDurationMillis", "file_duration", reader)

                6 -> fileSize = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fileSize", "file_size", reader)

                7 -> fileTimeMicros = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fileTimeMicros", "file_time", reader)

                8 -> fileTimeLocalMicros = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                            "fileTimeLocalMicros",
                            "file_time_local",
                            reader
                        )

                9 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType", "file_type", reader)

                10 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "file_url", reader)

                // 0x800 is 2^11, the bit for parameter 11; the constant must move with the key's
                // position.
                11 -> {
                    videoCoverUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                // Also has no mask bit: absent or null geo_info both give null.
                12 -> geolocation = nullableStringAdapter.fromJson(reader)
                13 -> {
                    briefAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    formattedAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                // The int adapter fills a nullable local so that an absent height can still be
                // told apart after the loop.
                15 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)

                16 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)

                17 -> description = nullableStringAdapter.fromJson(reader)
                // Both shoot_time keys may be null or absent and have no mask bit.
                18 -> timeTakenMicros = nullableLongAdapter.fromJson(reader)
                19 -> timeTakenLocalMicros = nullableLongAdapter.fromJson(reader)
                20 -> timeUploadedSeconds = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeUploadedSeconds", "upload_time", reader)

                21 -> uploadUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uploadUserId", "upload_uid", reader)

                22 -> uploadMemberName = nullableStringAdapter.fromJson(reader)
                23 -> modifyMemberId = nullableStringAdapter.fromJson(reader)
                24 -> modifyMemberName = nullableStringAdapter.fromJson(reader)
                25 -> cursor = nullableStringAdapter.fromJson(reader)
                // Any decoding failure for an unrecognised status value comes from the PhotoStatus
                // adapter, not from this branch.
                26 -> status = nullableMediaStatusTypeAdapter.fromJson(reader)
                27 -> likes = mutableListOfLikeInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("likes", "likes", reader)

                28 -> comments = mutableListOfCommentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("comments", "comments", reader)

                29 -> privacy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacy", "privacy", reader)

                30 -> uidsCanSee = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uidsCanSee", "uids_can_see", reader)

                // 0x80000000 is bit 31, the sign bit. It is written with toInt() to get the Int
                // value -2147483648 before inverting, and clearing it makes mask0 positive.
                31 -> {
                    faceRegion = nullableListOfListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }

                // Unlike the other keys that track defaults, tags rejects JSON null before
                // clearing its bit, so a present tags key always gives a non-null list.
                32 -> {
                    tags = mutableListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "tags", reader)
                    mask1 = mask1 and 0x1.inv()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for the caller.
        reader.endObject()

        // 所有带默认值的字段都已出现时直接调用构造函数，否则通过带掩码的构造函数补上默认值
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0x7FFF97FB && mask1 == -0x2) {
            // Taken only when all six tracked keys were read. Clearing bits 2, 11, 13, 14 and 31
            // from -1 leaves 0x7FFF97FB, and clearing bit 0 leaves -2 in mask1. This branch needs
            // no reflection, and required fields still throw missingProperty when absent.
            Media(
                id = id ?: throw Util.missingProperty("id", "media_id", reader),
                childId = childId ?: throw Util.missingProperty("childId", "child_id", reader),
                childIds = childIds,
                mediaHash = mediaHash ?: throw Util.missingProperty("mediaHash", "client_media_id", reader),
                batchId = batchId,
                videoDurationMillis = videoDurationMillis ?: throw Util.missingProperty(
                    "videoDurationMillis",
                    "file_duration",
                    reader
                ),
                fileSize = fileSize ?: throw Util.missingProperty("fileSize", "file_size", reader),
                fileTimeMicros = fileTimeMicros ?: throw Util.missingProperty(
                    "fileTimeMicros",
                    "file_time",
                    reader
                ),
                fileTimeLocalMicros = fileTimeLocalMicros ?: throw Util.missingProperty(
                    "fileTimeLocalMicros",
                    "file_time_local",
                    reader
                ),
                mimeType = mimeType ?: throw Util.missingProperty(
                    "mimeType",
                    "file_type",
                    reader
                ),
                uri = uri ?: throw Util.missingProperty("uri", "file_url", reader),
                videoCoverUrl = videoCoverUrl,
                geolocation = geolocation,
                briefAddress = briefAddress,
                formattedAddress = formattedAddress,
                height = height ?: throw Util.missingProperty("height", "height", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                description = description,
                timeTakenMicros = timeTakenMicros,
                timeTakenLocalMicros = timeTakenLocalMicros,
                timeUploadedSeconds = timeUploadedSeconds ?: throw Util.missingProperty(
                    "timeUploadedSeconds",
                    "upload_time",
                    reader
                ),
                uploadUserId = uploadUserId ?: throw Util.missingProperty(
                    "uploadUserId",
                    "upload_uid",
                    reader
                ),
                uploadMemberName = uploadMemberName,
                modifyMemberId = modifyMemberId,
                modifyMemberName = modifyMemberName,
                cursor = cursor,
                status = status,
                likes = likes ?: throw Util.missingProperty("likes", "likes", reader),
                comments = comments ?: throw Util.missingProperty("comments", "comments", reader),
                privacy = privacy ?: throw Util.missingProperty("privacy", "privacy", reader),
                uidsCanSee = uidsCanSee ?: throw Util.missingProperty(
                    "uidsCanSee",
                    "uids_can_see",
                    reader
                ),
                faceRegion = faceRegion,
                tags = tags as MutableList<String>
            )
        } else {
            // The parameter types must match Media's defaults constructor exactly, or
            // getDeclaredConstructor throws NoSuchMethodException. They are the 33 field types in
            // declaration order, using primitive long and int for non-null numbers and boxed Long
            // for the nullable times, then two Int masks and Moshi's marker type.
            val localConstructor = constructorRef
                ?: Media::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    PhotoStatus::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Arguments follow the same order as the lookup above. Required values are checked
            // just as in the direct call, the masks tell the constructor which defaults to apply,
            // and the final null fills the marker slot. An absent tags is passed as null, and bit
            // 0 of mask1 selects its default.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "media_id", reader),
                childId ?: throw Util.missingProperty("childId", "child_id", reader),
                childIds,
                mediaHash ?: throw Util.missingProperty("mediaHash", "client_media_id", reader),
                batchId,
                videoDurationMillis ?: throw Util.missingProperty(
                    "videoDurationMillis",
                    "file_duration",
                    reader
                ),
                fileSize ?: throw Util.missingProperty("fileSize", "file_size", reader),
                fileTimeMicros ?: throw Util.missingProperty(
                    "fileTimeMicros",
                    "file_time",
                    reader
                ),
                fileTimeLocalMicros ?: throw Util.missingProperty(
                    "fileTimeLocalMicros",
                    "file_time_local",
                    reader
                ),
                mimeType ?: throw Util.missingProperty(
                    "mimeType",
                    "file_type",
                    reader
                ),
                uri ?: throw Util.missingProperty("uri", "file_url", reader),
                videoCoverUrl,
                geolocation,
                briefAddress,
                formattedAddress,
                height ?: throw Util.missingProperty("height", "height", reader),
                width ?: throw Util.missingProperty("width", "width", reader),
                description,
                timeTakenMicros,
                timeTakenLocalMicros,
                timeUploadedSeconds ?: throw Util.missingProperty(
                    "timeUploadedSeconds",
                    "upload_time",
                    reader
                ),
                uploadUserId ?: throw Util.missingProperty(
                    "uploadUserId",
                    "upload_uid",
                    reader
                ),
                uploadMemberName,
                modifyMemberId,
                modifyMemberName,
                cursor,
                status,
                likes ?: throw Util.missingProperty("likes", "likes", reader),
                comments ?: throw Util.missingProperty("comments", "comments", reader),
                privacy ?: throw Util.missingProperty("privacy", "privacy", reader),
                uidsCanSee ?: throw Util.missingProperty(
                    "uidsCanSee",
                    "uids_can_see",
                    reader
                ),
                faceRegion,
                tags,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes keys in the same order as options and always names all 33. Under Moshi's default
     * writer settings a null value drops its key, so a Media with a null videoCoverUrl reads back
     * through the masked path and receives the declared default.
     */
    override fun toJson(writer: JsonWriter, value: Media?) {
        // Null Media values are rejected rather than written as JSON null; callers needing that
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media_id")
        // Required values go through the same non-null adapters used for reading, so the written
        // form reads back without unexpectedNull errors.
        stringAdapter.toJson(writer, value.id)
        writer.name("child_id")
        stringAdapter.toJson(writer, value.childId)
        writer.name("child_ids")
        nullableListOfStringAdapter.toJson(writer, value.childIds)
        writer.name("client_media_id")
        stringAdapter.toJson(writer, value.mediaHash)
        writer.name("batch_id")
        nullableStringAdapter.toJson(writer, value.batchId)
        writer.name("file_duration")
        longAdapter.toJson(writer, value.videoDurationMillis)
        writer.name("file_size")
        longAdapter.toJson(writer, value.fileSize)
        writer.name("file_time")
        longAdapter.toJson(writer, value.fileTimeMicros)
        writer.name("file_time_local")
        longAdapter.toJson(writer, value.fileTimeLocalMicros)
        writer.name("file_type")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("file_url")
        stringAdapter.toJson(writer, value.uri)
        writer.name("cover_url")
        nullableStringAdapter.toJson(writer, value.videoCoverUrl)
        writer.name("geo_info")
        nullableStringAdapter.toJson(writer, value.geolocation)
        writer.name("brief_address")
        nullableStringAdapter.toJson(writer, value.briefAddress)
        writer.name("formatted_address")
        nullableStringAdapter.toJson(writer, value.formattedAddress)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("media_desc")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("shoot_time")
        nullableLongAdapter.toJson(writer, value.timeTakenMicros)
        writer.name("shoot_time_local")
        nullableLongAdapter.toJson(writer, value.timeTakenLocalMicros)
        writer.name("upload_time")
        longAdapter.toJson(writer, value.timeUploadedSeconds)
        writer.name("upload_uid")
        stringAdapter.toJson(writer, value.uploadUserId)
        writer.name("member_name")
        nullableStringAdapter.toJson(writer, value.uploadMemberName)
        writer.name("modify_desc_uid")
        nullableStringAdapter.toJson(writer, value.modifyMemberId)
        writer.name("desc_member_name")
        nullableStringAdapter.toJson(writer, value.modifyMemberName)
        writer.name("cursor")
        nullableStringAdapter.toJson(writer, value.cursor)
        writer.name("status")
        // A null status is handed to the child adapter, which decides how it is written.
        nullableMediaStatusTypeAdapter.toJson(writer, value.status)
        writer.name("likes")
        mutableListOfLikeInfoAdapter.toJson(writer, value.likes)
        writer.name("comments")
        mutableListOfCommentAdapter.toJson(writer, value.comments)
        writer.name("privacy")
        stringAdapter.toJson(writer, value.privacy)
        writer.name("uids_can_see")
        listOfStringAdapter.toJson(writer, value.uidsCanSee)
        writer.name("face_region")
        nullableListOfListOfIntAdapter.toJson(writer, value.faceRegion)
        writer.name("tags")
        // Writes tags last, matching index 32 in options.
        mutableListOfStringAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    /**
     * Fixed label identifying this adapter when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Media)"
}

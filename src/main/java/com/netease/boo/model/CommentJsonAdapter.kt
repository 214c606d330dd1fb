/*
 * Converts Comment objects to and from JSON objects whose keys are the names listed in options.
 * fromJson reads keys in any order into local nullables and uses a bit mask to track whether
 * userId, memberName and replyMemberName were present. It builds Comment with the plain
 * constructor when all three were present, and otherwise with Kotlin's default-argument
 * constructor, which it finds by reflection and caches in constructorRef. toJson writes all seven
 * keys in a fixed order.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "RedundantVisibilityModifier",
    "REDUNDANT_ELSE_IN_WHEN",
    "LocalVariableName",
    "RemoveExplicitTypeArguments",
    "PrivatePropertyName",
    "unused",
    "SpellCheckingInspection",
    "LiftReturnOrAssignment"
)
public class CommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Comment>() {
    /**
     * selectName returns the position of a key in this list, so the order must match branches 0 to
     * 6 of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment_id",
        "comment", "add_time", "uid", "avatar", "member_name", "reply_member_name")

    /**
     * This adapter can still return null for a JSON null, which is why each required read is
     * checked.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "addTimeMicros")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
        emptySet(), "avatar")

    /**
     * The field is volatile so that a constructor stored by one thread is seen by other threads.
     */
    @Volatile
    @Suppress("unused")
    private var constructorRef: Constructor<Comment>? = null

    override fun fromJson(reader: JsonReader): Comment? {
        var id: String? = null
        var message: String? = null
        var addTimeMicros: Long? = null
        var userId: String? = null
        var avatar: String? = null
        var memberName: String? = null
        var replyMemberName: String? = null
        reader.beginObject()
        // Every bit starts set. A cleared bit i means constructor parameter i was read, and a set
        // bit tells the default-argument constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A key with an explicit JSON null fails here at once, whereas a missing
                        // key fails only after endObject, through missingProperty.
                        throw Util.unexpectedNull("id", "comment_id", reader)
                    }
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "comment", reader)
                    }
                }
                2 -> {
                    addTimeMicros = longAdapter.fromJson(reader)
                    if (addTimeMicros == null) {
                        throw Util.unexpectedNull("addTimeMicros", "add_time", reader)
                    }
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "uid", reader)
                    }
                    // This clears bit 3, the userId parameter, and only after the null check, so a
                    // cleared bit means userId is non-null.
                    mask0 = mask0 and (0x00000008.toLong().inv()).toInt()
                }
                4 -> {
                    // avatar clears no bit, so a missing avatar reaches Comment as null.
                    avatar = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    memberName = stringAdapter.fromJson(reader)
                    if (memberName == null) {
                        throw Util.unexpectedNull("memberName", "member_name", reader)
                    }
                    mask0 = mask0 and (0x00000020.toLong().inv()).toInt()
                }
                6 -> {
                    replyMemberName = nullableStringAdapter.fromJson(reader)
                    // Bit 6 is cleared even for a JSON null, so an explicit null is kept rather
                    // than replaced by the default.
                    mask0 = mask0 and (0x00000040.toLong().inv()).toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff97 is -1 with bits 3, 5 and 6 (0x68) cleared, meaning uid, member_name and
        // reply_member_name were all read. For example, a missing reply_member_name leaves the
        // mask at 0xffffffd7, which selects the else branch.
        if (mask0 == (0xffffff97L.toInt())) {
            return Comment(id = id ?: throw Util.missingProperty("id", "comment_id", reader),
                    message = message ?: throw Util.missingProperty("message", "comment", reader),
                    addTimeMicros = addTimeMicros ?: throw Util.missingProperty("addTimeMicros", "add_time",
                            reader),
                    userId = userId as String, avatar = avatar, memberName = memberName as String,
                    replyMemberName = replyMemberName)
        } else {
            // The signature is the seven properties, then the int mask, then the marker type of
            // Kotlin's synthetic constructor; the null passed last fills the marker.
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef
                    ?: Comment::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            // The constructor ignores any argument whose mask bit is still set, so a null userId
            // or memberName is acceptable here.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "comment_id", reader),
                    message ?: throw Util.missingProperty("message", "comment", reader),
                    addTimeMicros ?: throw Util.missingProperty("addTimeMicros", "add_time", reader),
                    userId,
                    avatar,
                    memberName,
                    replyMemberName,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Comment?) {
        // A null value throws NullPointerException.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("comment_id")
        stringAdapter.toJson(writer, value!!.id)
        writer.name("comment")
        stringAdapter.toJson(writer, value.message)
        writer.name("add_time")
        longAdapter.toJson(writer, value.addTimeMicros)
        writer.name("uid")
        stringAdapter.toJson(writer, value.userId)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("member_name")
        stringAdapter.toJson(writer, value.memberName)
        writer.name("reply_member_name")
        nullableStringAdapter.toJson(writer, value.replyMemberName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Comment" + ")"
    }
}

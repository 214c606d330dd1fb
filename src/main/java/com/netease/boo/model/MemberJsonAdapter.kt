/*
 * Converts Member to and from JSON objects with Moshi, mapping each JSON key in options to a
 * constructor parameter. fromJson reads keys in any order into nullable locals, choosing a branch
 * by the index selectName returns, then checks the required values and builds a Member. toJson
 * writes all ten keys in a fixed order. A bitmask records whether member_name and mobile, the two
 * parameters with defaults, were present, which decides between the plain constructor and Kotlin's
 * default-arguments constructor. That constructor is looked up by reflection once and cached in
 * constructorRef.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.MemberRole

class MemberJsonAdapter(moshi: Moshi) : JsonAdapter<Member>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar",
            "id",
            "member_id",
            "member_type",
            "member_name",
            "member_nickname",
            "mobile",
            "status",
            "permissions",
            "show_time")

    /**
     * Only avatar uses this adapter, so it alone may hold JSON null; every other string field goes
     * through stringAdapter and rejects null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val memberTypeAdapter: JsonAdapter<Relation> = moshi.adapter(Relation::class.java, emptySet(),
            "type")

    private val memberStatusAdapter: JsonAdapter<RegisterStatus> = moshi.adapter(RegisterStatus::class.java,
            emptySet(), "status")

    /**
     * Built for the parameterized type List<MemberRole>, so each list element is decoded as a
     * MemberRole.
     */
    private val listOfPermissionTypeAdapter: JsonAdapter<List<MemberRole>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            MemberRole::class.java), emptySet(), "permissions")

    override fun fromJson(reader: JsonReader): Member? {
        var avatar: String? = null
        var userId: String? = null
        var memberId: String? = null
        var type: Relation? = null
        var name: String? = null
        var nickname: String? = null
        var mobile: String? = null
        var status: RegisterStatus? = null
        var permissions: List<MemberRole>? = null
        var lastActiveTime: String? = null

        // All bits start set; bit 4 (member_name, the fifth parameter) and bit 6 (mobile, the
        // seventh) are cleared when those keys are read, and a bit still set tells the
        // default-arguments constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the key and its whole value, nested content included, lets
                    // unknown keys pass without failing the parse.
                    reader.skipValue()
                }
                // A present but null value for a non-null field throws here, while an absent key
                // is only caught after endObject by missingProperty.
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId", "id", reader)
                }
                2 -> {
                    memberId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("memberId", "member_id", reader)
                }
                3 -> {
                    type = memberTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "member_type", reader)
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "member_name", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
                            "member_nickname",
                            reader)
                }
                6 -> {
                    mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
                            "mobile",
                            reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    status = memberStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status",
                            reader)
                }
                8 -> {
                    permissions = listOfPermissionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissions",
                            "permissions",
                            reader)
                }
                9 -> {
                    lastActiveTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastActiveTime",
                            "show_time",
                            reader)
                }
            }
        }
        reader.endObject()
        // 0xffffffaf is the inverse of 0x50, so this holds only when both bit 4 and bit 6 were
        // cleared; for example, reading member_name alone leaves mask 0xffffffef and falls through
        // to the reflective path, where mobile becomes the empty string.
        if (mask == 0xffffffaf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Member(avatar,
                    userId ?: throw Util.missingProperty("userId",
                            "id", reader),
                    memberId ?: throw Util.missingProperty("memberId", "member_id", reader),
                    type ?: throw Util.missingProperty("type",
                            "member_type", reader),
                    name as String,
                    nickname ?: throw Util.missingProperty("nickname", "member_nickname", reader),
                    mobile as String,
                    status ?: throw Util.missingProperty("status",
                            "status", reader),
                    permissions ?: throw Util.missingProperty("permissions", "permissions", reader),
                    lastActiveTime ?: throw Util.missingProperty("lastActiveTime",
                            "show_time",
                            reader))
        }
        // Some parameters with defaults are missing, use the synthetic default-arguments constructor
        val localConstructor: Constructor<Member> = this.constructorRef ?: Member::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                String::class.java,
                Relation::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                RegisterStatus::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The mask follows the ten field values and a null fills the trailing marker parameter;
        // name or mobile may be null here only while their mask bit is still set, so their
        // defaults replace them.
        val result = localConstructor.newInstance(avatar,
                userId ?: throw Util.missingProperty("userId", "id", reader),
                memberId ?: throw Util.missingProperty("memberId", "member_id", reader),
                type ?: throw Util.missingProperty("type", "member_type", reader),
                name,
                nickname ?: throw Util.missingProperty("nickname", "member_nickname", reader),
                mobile,
                status ?: throw Util.missingProperty("status", "status", reader),
                permissions ?: throw Util.missingProperty("permissions", "permissions", reader),
                lastActiveTime ?: throw Util.missingProperty("lastActiveTime", "show_time", reader),
                mask,
                null)
        return result
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads racing on
     * first use simply perform the lookup twice.
     */
    @Volatile
    private var constructorRef: Constructor<Member>? = null

    /**
     * Rejects a null Member instead of writing JSON null, then writes every property, including
     * defaulted ones, under the same keys fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value: Member?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("member_id")
        stringAdapter.toJson(writer, value.memberId)
        writer.name("member_type")
        memberTypeAdapter.toJson(writer, value.type)
        writer.name("member_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("member_nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("status")
        memberStatusAdapter.toJson(writer, value.status)
        writer.name("permissions")
        listOfPermissionTypeAdapter.toJson(writer, value.permissions)
        writer.name("show_time")
        stringAdapter.toJson(writer, value.lastActiveTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Member)"
}

/*
 * Converts the server's configuration JSON object into a Config and back again. fromJson reads
 * each known key through the adapter for its value type. It records in a bit mask which of
 * Config's fifteen constructor parameters were present. It then calls either the plain constructor
 * or the Kotlin defaults constructor, so that absent keys take the defaults declared on Config.
 * toJson writes the properties under the same keys and in the same order as the options table. The
 * only state kept between calls is the lazily found defaults constructor.
 */
package com.netease.boo.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, to resolve the five per-type adapters once when the
 * adapter is built.
 */
class ConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Config>() {
    /**
     * The position of each name here is the index that selectName returns, the case number in
     * fromJson and the mask bit cleared (index n clears 1 shl n). For example, COMMON is index 7
     * and clears 0x80. Reordering this list without changing all three breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("MEDIA_COMMENT_MAX_LENGTH",
            "MEDIA_DESC_MAX_LENGTH", "CHILD_NAME_MAX_LENGTH", "MEMBER_NAME_MAX_LENGTH",
            "USER_NAME_MAX_LENGTH", "ENABLE_PC_VERSION", "ENABLE_SPRING_FESTIVAL_SHARE_STYLE", "COMMON",
            "ANDROID_VIDEO_COMPRESSION_OPEN", "ANDROID_PHOTO_COMPRESSION_OPEN", "ANDROID_YIDUN_LOGIN",
            "ANDROID_MEDIA_CACHE_MIN_VERSION", "__ANDROID_MALFORMED_JSON_LOGGING",
            "POP_MSG_DURATION", "__useless__")

    /**
     * One instance serves all six Int properties: the five length limits and POP_MSG_DURATION.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "mediaCommentMaxLength")

    /**
     * Shared by all six Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "enablePCVersion")

    /**
     * Reads and writes the nested COMMON value. Here a null result is rejected, never stored.
     */
    private val commonAdapter: JsonAdapter<Common> = moshi.adapter(Common::class.java, emptySet(),
            "common")

    /**
     * ANDROID_MEDIA_CACHE_MIN_VERSION is the only Long property, so this adapter serves it alone.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "mediaCacheSupportedVersion")

    /**
     * __useless__ is the only property for which a JSON null is accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "_useless")

    /**
     * Caches Config's defaults constructor on first need. If two threads find it empty at once,
     * each looks it up and stores an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<Config>? = null

    /**
     * Reads one JSON object. Unknown keys are skipped, and a repeated key keeps its last value. A
     * JSON null for any key other than __useless__ throws the exception built by
     * Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): Config {
        // These starting values are placeholders. A property whose key is absent keeps its mask
        // bit set, so the defaults constructor ignores the placeholder and uses Config's default
        // instead.
        var mediaCommentMaxLength = 0
        var mediaDescMaxLength = 0
        var childNameMaxLength = 0
        var memberNameMaxLength = 0
        var userNameMaxLength = 0
        var enablePCVersion = false
        var enablePosterSpringTemplate = false
        // Nullable only while parsing; it becomes non-null once COMMON has been read.
        var common: Common? = null
        var videoCompressionOn = false
        var jpegCompressionOn = false
        var yiDunLoginEnabled = false
        var mediaCacheSupportedVersion = 0L
        var malformedJsonLogging = false
        var popMsgDurationSeconds = 0
        var _useless: String? = null
        // Each cleared bit marks a parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the name against the prepared options and yields -1 for any name not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null value throws here instead of falling back to the default
                    // of 100. So absent and null are handled differently.
                    mediaCommentMaxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaCommentMaxLength", "MEDIA_COMMENT_MAX_LENGTH",
                            reader)
                    // Clearing bit 0 makes the defaults constructor take the parsed value. After
                    // only this key, mask0 is -1 and 0x1.inv(), which is 0xFFFFFFFE.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    mediaDescMaxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaDescMaxLength", "MEDIA_DESC_MAX_LENGTH",
                            reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    childNameMaxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childNameMaxLength", "CHILD_NAME_MAX_LENGTH",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    memberNameMaxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberNameMaxLength", "MEMBER_NAME_MAX_LENGTH",
                            reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    userNameMaxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNameMaxLength", "USER_NAME_MAX_LENGTH",
                            reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    enablePCVersion = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enablePCVersion", "ENABLE_PC_VERSION",
                            reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    enablePosterSpringTemplate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enablePosterSpringTemplate",
                            "ENABLE_SPRING_FESTIVAL_SHARE_STYLE", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // Because this line either assigns a non-null value or throws, bit 0x80 is
                    // cleared only when common is non-null. The cast in the full-constructor path
                    // relies on that.
                    common = commonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("common", "COMMON", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    videoCompressionOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoCompressionOn",
                            "ANDROID_VIDEO_COMPRESSION_OPEN", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    jpegCompressionOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jpegCompressionOn",
                            "ANDROID_PHOTO_COMPRESSION_OPEN", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    yiDunLoginEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yiDunLoginEnabled",
                            "ANDROID_YIDUN_LOGIN", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    mediaCacheSupportedVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaCacheSupportedVersion",
                            "ANDROID_MEDIA_CACHE_MIN_VERSION", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    malformedJsonLogging = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("malformedJsonLogging",
                            "__ANDROID_MALFORMED_JSON_LOGGING", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    popMsgDurationSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popMsgDurationSeconds",
                            "POP_MSG_DURATION", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    // The value is stored even when null, and the bit is still cleared, so an
                    // explicit null is passed through rather than defaulted.
                    _useless = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller.
        reader.endObject()
        // The fifteen parameters use bits 0 to 14. If every key was seen, all fifteen bits are
        // cleared and only the upper 17 stay set, giving 0xffff8000. Omitting only
        // POP_MSG_DURATION leaves bit 0x2000 set (0xffffa000), which sends parsing to the defaults
        // constructor.
        if (mask0 == 0xffff8000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Config(
                    mediaCommentMaxLength = mediaCommentMaxLength,
                    mediaDescMaxLength = mediaDescMaxLength,
                    childNameMaxLength = childNameMaxLength,
                    memberNameMaxLength = memberNameMaxLength,
                    userNameMaxLength = userNameMaxLength,
                    enablePCVersion = enablePCVersion,
                    enablePosterSpringTemplate = enablePosterSpringTemplate,
                    common = common as Common,
                    videoCompressionOn = videoCompressionOn,
                    jpegCompressionOn = jpegCompressionOn,
                    yiDunLoginEnabled = yiDunLoginEnabled,
                    mediaCacheSupportedVersion = mediaCacheSupportedVersion,
                    malformedJsonLogging = malformedJsonLogging,
                    popMsgDurationSeconds = popMsgDurationSeconds,
                    _useless = _useless
            )
        } else {
            // Missing parameters take their defaults through the synthetic defaults constructor
            val localConstructor: Constructor<Config> = this.constructorRef
                    ?: Config::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Common::class.java, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The argument order must match the parameter types passed to getDeclaredConstructor.
            // These are the fifteen values, then mask0 as the Int that selects defaults, then null
            // for the marker. Example: if the JSON holds only MEDIA_COMMENT_MAX_LENGTH 200, then
            // mediaDescMaxLength is passed as 0, but its bit 0x2 is still set, so the new Config
            // gets 1500.
            return localConstructor.newInstance(
                    mediaCommentMaxLength,
                    mediaDescMaxLength,
                    childNameMaxLength,
                    memberNameMaxLength,
                    userNameMaxLength,
                    enablePCVersion,
                    enablePosterSpringTemplate,
                    common,
                    videoCompressionOn,
                    jpegCompressionOn,
                    yiDunLoginEnabled,
                    mediaCacheSupportedVersion,
                    malformedJsonLogging,
                    popMsgDurationSeconds,
                    _useless,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes one JSON object using the same adapters fromJson reads with. A null Config is
     * rejected outright instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Config?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MEDIA_COMMENT_MAX_LENGTH")
        intAdapter.toJson(writer, value_.mediaCommentMaxLength)
        writer.name("MEDIA_DESC_MAX_LENGTH")
        intAdapter.toJson(writer, value_.mediaDescMaxLength)
        writer.name("CHILD_NAME_MAX_LENGTH")
        intAdapter.toJson(writer, value_.childNameMaxLength)
        writer.name("MEMBER_NAME_MAX_LENGTH")
        intAdapter.toJson(writer, value_.memberNameMaxLength)
        writer.name("USER_NAME_MAX_LENGTH")
        intAdapter.toJson(writer, value_.userNameMaxLength)
        writer.name("ENABLE_PC_VERSION")
        booleanAdapter.toJson(writer, value_.enablePCVersion)
        writer.name("ENABLE_SPRING_FESTIVAL_SHARE_STYLE")
        booleanAdapter.toJson(writer, value_.enablePosterSpringTemplate)
        writer.name("COMMON")
        commonAdapter.toJson(writer, value_.common)
        writer.name("ANDROID_VIDEO_COMPRESSION_OPEN")
        booleanAdapter.toJson(writer, value_.videoCompressionOn)
        writer.name("ANDROID_PHOTO_COMPRESSION_OPEN")
        booleanAdapter.toJson(writer, value_.jpegCompressionOn)
        writer.name("ANDROID_YIDUN_LOGIN")
        booleanAdapter.toJson(writer, value_.yiDunLoginEnabled)
        writer.name("ANDROID_MEDIA_CACHE_MIN_VERSION")
        // Written through the Long adapter, matching fromJson, so values beyond the Int range
        // survive a round trip.
        longAdapter.toJson(writer, value_.mediaCacheSupportedVersion)
        writer.name("__ANDROID_MALFORMED_JSON_LOGGING")
        booleanAdapter.toJson(writer, value_.malformedJsonLogging)
        writer.name("POP_MSG_DURATION")
        intAdapter.toJson(writer, value_.popMsgDurationSeconds)
        writer.name("__useless__")
        // _useless may be null here. Whether a null entry then appears in the output is decided by
        // the writer's null-serialization setting.
        nullableStringAdapter.toJson(writer, value_._useless)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type. 34 is only the starting capacity of the builder, and
     * the text built is 28 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Config").append(')')
    }
}

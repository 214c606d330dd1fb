/*
 * Converts AndroidConfig to and from JSON with Moshi, passing each of its fifteen properties to a
 * child adapter that is obtained once from the Moshi instance when this adapter is built. fromJson
 * walks the object's keys, stores each decoded value in a local and clears that key's bit in an
 * int mask, rejecting explicit JSON nulls. After the loop, the mask decides between calling the
 * primary constructor directly and calling Kotlin's default-argument constructor by reflection, so
 * missing keys take their declared defaults. That reflective constructor is looked up the first
 * time it is needed and then cached in constructorRef. toJson writes all fifteen keys under the
 * same JSON names that fromJson recognizes.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Several JSON key names differ from the AndroidConfig property names they fill (splashScreen is
 * read and written as launch_cover, for example), so a rename must keep the options table, the
 * unexpectedNull labels and toJson in step.
 */
class AndroidConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AndroidConfig>() {
    /**
     * selectName returns the position of the matched key in this list, and those positions (0 to
     * 14) are both the when branches in fromJson and the mask bits, so reordering or inserting a
     * name means renumbering both.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("inputsCheckers", "vip", "nonVip", "launch_cover",
                    "mediaTag", "webApiDispatcher", "functions", "manufacturer",
                    "privacyProtocolPopupWindow", "activity", "privileges", "timeConfig",
                    "resetAlbumCacheUserIds", "videoCompressionOpen", "photoCompressionOpen")

    private val inputCheckersAdapter: JsonAdapter<InputCheckers> =
            moshi.adapter(InputCheckers::class.java, emptySet(), "inputCheckers")

    /**
     * Shared by the vip and nonVip keys, since both decode to UserLevelConfig.
     */
    private val userLevelConfigAdapter: JsonAdapter<UserLevelConfig> =
            moshi.adapter(UserLevelConfig::class.java, emptySet(), "vip")

    private val splashScreenConfigAdapter: JsonAdapter<SplashScreenConfig> =
            moshi.adapter(SplashScreenConfig::class.java, emptySet(), "splashScreen")

    private val mediaTagConfigAdapter: JsonAdapter<MediaTagConfig> =
            moshi.adapter(MediaTagConfig::class.java, emptySet(), "mediaTag")

    private val webApiDispatcherConfigAdapter: JsonAdapter<WebApiDispatcherConfig> =
            moshi.adapter(WebApiDispatcherConfig::class.java, emptySet(), "webApiDispatcher")

    private val aPPFunctionConfigAdapter: JsonAdapter<APPFunctionConfig> =
            moshi.adapter(APPFunctionConfig::class.java, emptySet(), "functions")

    private val manufacturerConfigAdapter: JsonAdapter<ManufacturerConfig> =
            moshi.adapter(ManufacturerConfig::class.java, emptySet(), "manufacturer")

    private val privacyProtocolConfigAdapter: JsonAdapter<PrivacyProtocolConfig> =
            moshi.adapter(PrivacyProtocolConfig::class.java, emptySet(), "privacyProtocolConfig")

    private val activityConfigAdapter: JsonAdapter<ActivityConfig> =
            moshi.adapter(ActivityConfig::class.java, emptySet(), "activityConfig")

    private val privilegeConfigAdapter: JsonAdapter<PrivilegeConfig> =
            moshi.adapter(PrivilegeConfig::class.java, emptySet(), "privilegeConfig")

    private val timeConfigAdapter: JsonAdapter<TimeConfig> =
            moshi.adapter(TimeConfig::class.java, emptySet(), "timeConfig")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "resetAlbumCacheUserIds")

    /**
     * Serves both videoCompressionOpen and photoCompressionOpen.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "videoCompressionOn")

    /**
     * Holds the synthetic default-argument constructor once it has been found; Volatile makes the
     * cached reference visible to other threads, and two threads racing on the first lookup only
     * repeat the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<AndroidConfig>? = null

    override fun fromJson(reader: JsonReader): AndroidConfig {
        var inputCheckers: InputCheckers? = null
        var vipConfig: UserLevelConfig? = null
        var nonVipConfig: UserLevelConfig? = null
        var splashScreenConfig: SplashScreenConfig? = null
        var mediaTagConfig: MediaTagConfig? = null
        var webApiDispatcherConfig: WebApiDispatcherConfig? = null
        var appFunctionConfig: APPFunctionConfig? = null
        var manufacturerConfig: ManufacturerConfig? = null
        var privacyProtocolConfig: PrivacyProtocolConfig? = null
        var activityConfig: ActivityConfig?= null
        var privilegeConfig: PrivilegeConfig? = null
        var timeConfig: TimeConfig?= null
        var resetAlbumCacheUserIds: List<String>? = null
        // These false values are placeholders for absent keys: when a key is missing its mask bit
        // stays set, and the default-argument constructor ignores the placeholder.
        var videoCompressionOpen = false
        var photoCompressionOpen = false
        // Starts with every bit set (-1); bit i is cleared only after key i of options has been
        // read with a non-null value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys that are not in options are skipped together with their values, so
                    // unknown fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    inputCheckers = inputCheckersAdapter.fromJson(reader)
                    if (inputCheckers == null) {
                        // An explicit JSON null is rejected: Util.unexpectedNull builds a
                        // JsonDataException naming the Kotlin property and the JSON key, and it is
                        // thrown before the mask bit is cleared.
                        throw Util.unexpectedNull("inputCheckers", "inputsCheckers", reader)
                    }
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already cleared changes nothing.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    vipConfig = userLevelConfigAdapter.fromJson(reader)
                    if (vipConfig == null) {
                        throw Util.unexpectedNull("vip", "vip", reader)
                    }
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    nonVipConfig = userLevelConfigAdapter.fromJson(reader)
                    if (nonVipConfig == null) {
                        throw Util.unexpectedNull("nonVip", "nonVip", reader)
                    }
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    splashScreenConfig = splashScreenConfigAdapter.fromJson(reader)
                    if (splashScreenConfig == null) {
                        throw Util.unexpectedNull("splashScreen", "launch_cover", reader)
                    }
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    mediaTagConfig = mediaTagConfigAdapter.fromJson(reader)
                    if (mediaTagConfig == null) {
                        throw Util.unexpectedNull("mediaTag", "mediaTag", reader)
                    }
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    webApiDispatcherConfig = webApiDispatcherConfigAdapter.fromJson(reader)
                    if (webApiDispatcherConfig == null) {
                        throw Util.unexpectedNull("webApiDispatcher", "webApiDispatcher",
                                reader)
                    }
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    appFunctionConfig = aPPFunctionConfigAdapter.fromJson(reader)
                    if (appFunctionConfig == null) {
                        throw Util.unexpectedNull("functions", "functions", reader)
                    }
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    manufacturerConfig = manufacturerConfigAdapter.fromJson(reader)
                    if (manufacturerConfig == null) {
                        throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
                    }
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    privacyProtocolConfig = privacyProtocolConfigAdapter.fromJson(reader)
                    if (privacyProtocolConfig == null) {
                        throw Util.unexpectedNull("privacyProtocolConfig",
                                "privacyProtocolPopupWindow", reader)
                    }
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    activityConfig = activityConfigAdapter.fromJson(reader)
                    if (activityConfig == null) {
                        throw Util.unexpectedNull("activityConfig", "activity", reader)
                    }
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    privilegeConfig = privilegeConfigAdapter.fromJson(reader)
                    if (privilegeConfig == null) {
                        throw Util.unexpectedNull("privilegeConfig", "privileges", reader)
                    }
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    timeConfig = timeConfigAdapter.fromJson(reader)
                    if(timeConfig == null){
                        throw Util.unexpectedNull("timeConfig", "timeConfig", reader)
                    }
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    resetAlbumCacheUserIds = listOfStringAdapter.fromJson(reader)
                    if (resetAlbumCacheUserIds == null) {
                        throw Util.unexpectedNull("resetAlbumCacheUserIds",
                                "resetAlbumCacheUserIds", reader)
                    }
                    mask = mask and (1 shl 12).inv()
                }

                13 -> {
                    // The Elvis operator throws when the adapter returns null, matching the
                    // explicit null checks in the object-valued branches; the property is named
                    // videoCompressionOn while its key is videoCompressionOpen.
                    videoCompressionOpen = booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("videoCompressionOn", "videoCompressionOpen", reader)
                    mask = mask and (1 shl 13).inv()
                }

                14 -> {
                    photoCompressionOpen = booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("jpegCompressionOn", "photoCompressionOpen", reader)
                    mask = mask and (1 shl 14).inv()
                }

            }
        }
        reader.endObject()
        // All 15 low bits cleared: every property was present in the JSON
        if (mask == 0xffff8000.toInt()) {
            // None of the !! below can throw on this path, because a bit is cleared only after its
            // local has been assigned a non-null value.
            return AndroidConfig(
                inputCheckers!!,
                vipConfig!!,
                nonVipConfig!!,
                splashScreenConfig!!,
                mediaTagConfig!!,
                webApiDispatcherConfig!!,
                appFunctionConfig!!,
                manufacturerConfig!!,
                privacyProtocolConfig!!,
                activityConfig!!,
                privilegeConfig!!,
                timeConfig!!,
                resetAlbumCacheUserIds!!,
                videoCompressionOpen,
                photoCompressionOpen
            )
        } else {
            // At least one key was missing. Kotlin's synthetic constructor takes the fifteen
            // parameters, then an int bitmask, then a DefaultConstructorMarker. These parameter
            // types must match AndroidConfig's constructor in order, or getDeclaredConstructor
            // throws NoSuchMethodException. Boolean::class.java resolves to the primitive boolean
            // class here.
            val constructorRef = this.constructorRef ?: AndroidConfig::class.java.getDeclaredConstructor(
                InputCheckers::class.java, UserLevelConfig::class.java, UserLevelConfig::class.java,
                SplashScreenConfig::class.java, MediaTagConfig::class.java,
                WebApiDispatcherConfig::class.java, APPFunctionConfig::class.java,
                ManufacturerConfig::class.java, PrivacyProtocolConfig::class.java, ActivityConfig::class.java, PrivilegeConfig::class.java, TimeConfig::class.java,
                List::class.java, Boolean::class.java, Boolean::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // The mask is passed unchanged, and each set bit tells the constructor to use that
            // parameter's default. For example, JSON that lacks only "vip" leaves the mask at
            // 0xffff8002, so bit 1 selects the default for vip and the null passed for vipConfig
            // is ignored. The trailing null fills the marker parameter.
            return constructorRef.newInstance(inputCheckers, vipConfig, nonVipConfig,
                    splashScreenConfig, mediaTagConfig, webApiDispatcherConfig,
                    appFunctionConfig, manufacturerConfig, privacyProtocolConfig, activityConfig, privilegeConfig, timeConfig, resetAlbumCacheUserIds, videoCompressionOpen, photoCompressionOpen, mask, null)
        }
    }

    /**
     * Writes all fifteen keys in the same order and under the same names that fromJson selects on,
     * so every key written here is recognized when it is read back.
     */
    override fun toJson(writer: JsonWriter, value: AndroidConfig?) {
        if (value == null) {
            // A null root value is not written as JSON null; callers that need that wrap this
            // adapter with nullSafe(), which handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inputsCheckers")
        inputCheckersAdapter.toJson(writer, value.inputCheckers)
        writer.name("vip")
        userLevelConfigAdapter.toJson(writer, value.vip)
        writer.name("nonVip")
        userLevelConfigAdapter.toJson(writer, value.nonVip)
        writer.name("launch_cover")
        // The Kotlin property splashScreen is written under the key launch_cover, the same key
        // that fromJson maps to index 3.
        splashScreenConfigAdapter.toJson(writer, value.splashScreen)
        writer.name("mediaTag")
        mediaTagConfigAdapter.toJson(writer, value.mediaTag)
        writer.name("webApiDispatcher")
        webApiDispatcherConfigAdapter.toJson(writer, value.webApiDispatcher)
        writer.name("functions")
        aPPFunctionConfigAdapter.toJson(writer, value.functions)
        writer.name("manufacturer")
        manufacturerConfigAdapter.toJson(writer, value.manufacturer)
        writer.name("privacyProtocolPopupWindow")
        privacyProtocolConfigAdapter.toJson(writer, value.privacyProtocolConfig)
        writer.name("activity")
        activityConfigAdapter.toJson(writer, value.activityConfig)
        writer.name("privileges")
        privilegeConfigAdapter.toJson(writer, value.privilegeConfig)
        writer.name("timeConfig")
        timeConfigAdapter.toJson(writer, value.timeConfig)
        writer.name("resetAlbumCacheUserIds")
        listOfStringAdapter.toJson(writer, value.resetAlbumCacheUserIds)
        writer.name("videoCompressionOpen")
        // The properties videoCompressionOn and jpegCompressionOn are written under the keys
        // videoCompressionOpen and photoCompressionOpen.
        booleanAdapter.toJson(writer, value.videoCompressionOn)
        writer.name("photoCompressionOpen")
        booleanAdapter.toJson(writer, value.jpegCompressionOn)
        writer.endObject()
    }

    /**
     * A fixed label naming the adapter and its target type, shown when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(AndroidConfig)"
    }
}

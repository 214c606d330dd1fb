/*
 * Root of the Android remote config, one data class in which each field maps a JSON key to a
 * nested section, a user-id list or a compression flag. Because every parameter has a default,
 * keys missing from the JSON yield default sections. Video compression defaults to off and JPEG
 * compression to on.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("FunctionName")
@JsonClass(generateAdapter = true)
data class AndroidConfig(
        @Json(name = "inputsCheckers") val inputCheckers: InputCheckers = InputCheckers(),
        @Json(name = "vip") val vip: UserLevelConfig = UserLevelConfig(),
        @Json(name = "nonVip") val nonVip: UserLevelConfig = UserLevelConfig(),
        @Json(name = "launch_cover") val splashScreen: SplashScreenConfig = SplashScreenConfig(),
        @Json(name = "mediaTag") val mediaTag: MediaTagConfig = MediaTagConfig(),
        @Json(name = "webApiDispatcher") val webApiDispatcher: WebApiDispatcherConfig = WebApiDispatcherConfig(),
        @Json(name = "functions") val functions: APPFunctionConfig = APPFunctionConfig(),
        @Json(name = "manufacturer") val manufacturer: ManufacturerConfig = ManufacturerConfig(),
        @Json(name = "privacyProtocolPopupWindow") val privacyProtocolConfig: PrivacyProtocolConfig = PrivacyProtocolConfig(),
        @Json(name = "activity") val activityConfig: ActivityConfig = ActivityConfig(),
        @Json(name = "privileges") val privilegeConfig: PrivilegeConfig = PrivilegeConfig(),
        @Json(name = "timeConfig") val timeConfig: TimeConfig = TimeConfig(),
        @Json(name = "resetAlbumCacheUserIds") val resetAlbumCacheUserIds: List<String> = emptyList(),
        @Json(name = "videoCompressionOpen") val videoCompressionOn: Boolean = false,
        @Json(name = "photoCompressionOpen") val jpegCompressionOn: Boolean = true
) {

    companion object {
        /**
         * This flag is a mutable, process-wide value held in the companion object. It is not a
         * constructor property, so JSON parsing never sets it.
         */
        var debugEnabled = false
    }

}

package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务端下发的配置项
 * @property yiDunLoginEnabled 易盾登录配置是否开启
 * @property videoCompressionOn 视频压缩开关打开
 * @property jpegCompressionOn jpg压缩开关打开
 * @property mediaCacheSupportedVersion 支持相册缓存的最小版本
 */
@JsonClass(generateAdapter = true)
data class Config(
    @Json(name = "MEDIA_COMMENT_MAX_LENGTH") val mediaCommentMaxLength: Int = 100,
    @Json(name = "MEDIA_DESC_MAX_LENGTH") val mediaDescMaxLength: Int = 1500,
    @Json(name = "CHILD_NAME_MAX_LENGTH") val childNameMaxLength: Int = 40,
    @Json(name = "MEMBER_NAME_MAX_LENGTH") val memberNameMaxLength: Int = 16,
    @Json(name = "USER_NAME_MAX_LENGTH") val userNameMaxLength: Int = 40,

    @Json(name = "ENABLE_PC_VERSION") val enablePCVersion: Boolean = false,
    @Json(name = "ENABLE_SPRING_FESTIVAL_SHARE_STYLE") val enablePosterSpringTemplate: Boolean = false,

    @Json(name = "COMMON") val common: Common = Common("2147483647"),

    @Json(name = "ANDROID_VIDEO_COMPRESSION_OPEN") val videoCompressionOn: Boolean = true,
    @Json(name = "ANDROID_PHOTO_COMPRESSION_OPEN") val jpegCompressionOn: Boolean = true,

    @Json(name = "ANDROID_YIDUN_LOGIN") val yiDunLoginEnabled: Boolean = true,

    @Json(name = "ANDROID_MEDIA_CACHE_MIN_VERSION") val mediaCacheSupportedVersion: Long = 1020000,

    @Json(name = "__ANDROID_MALFORMED_JSON_LOGGING") val malformedJsonLogging: Boolean = true,

    @Json(name = "POP_MSG_DURATION") val popMsgDurationSeconds: Int = 86400,

    @Json(name = "__useless__") val _useless: String? = null
)

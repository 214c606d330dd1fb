/*
 * Handles the "activity" API namespace by mapping two action names to share handlers. Each handler
 * checks that the com.tencent.mm package can be launched, validates its JSON parameters, and then
 * starts an image load whose target carries out the share. ShareWxParams and ShareWxPosterParams
 * are the two parameter shapes. Each handler is a ShareAction instance whose kind selects which
 * shape to parse and which target receives the image. Every rejection returns an ApiResponse
 * constant rather than throwing, and SUCCESS is returned once the load has been handed to its
 * target.
 */
package com.netease.boo.util.web

import android.widget.Toast
import com.netease.boo.util.web.model.ApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiContract
import unnamed.BaseApiDispatcher
import com.bumptech.glide.Glide
import unnamed.ImageUtils
import unnamed.JsonUtils
import unnamed.ShareType
import unnamed.WxPosterShareTarget
import unnamed.WxShareTarget

class ActivityApiDispatcher(contract: ApiContract) : BaseApiDispatcher(contract) {

    override val name: String = "activity"

    /**
     * Each action receives the raw parameter JSON string and the contract. Both entries point at
     * the two shared ShareAction instances, so no state is kept per call.
     */
    override val actions: Map<String, (String, ApiContract) -> ApiResponse> = mapOf(
            "share_activity" to ShareAction.shareWx,
            "share_activity_poster" to ShareAction.sharePosterWx
    )

    /**
     * Page share parameters: all five fields are non-null strings, and the handler also rejects
     * any of them that is blank.
     */
    @JsonClass(generateAdapter = true)
    data class ShareWxParams(
            @Json(name = "share_type")
            val shareType: String,
            @Json(name = "url")
            val url: String,
            @Json(name = "title")
            val title: String,
            @Json(name = "content")
            val content: String,
            @Json(name = "icon")
            val icon: String
    )

    /**
     * Poster share parameters: the share type code and the location of the poster image to load.
     */
    @JsonClass(generateAdapter = true)
    data class ShareWxPosterParams(
            @Json(name = "share_type")
            val shareType: String,
            @Json(name = "poster_url")
            val posterUrl: String
    )

    /**
     * Implements the action function type so one class serves both actions; the private
     * constructor limits instances to the two companion values.
     */
    private class ShareAction private constructor(private val kind: Int) : (String, ApiContract) -> ApiResponse {
        companion object {
            // kind 0 shares a web page, kind 1 shares a poster image
            val shareWx = ShareAction(0)
            val sharePosterWx = ShareAction(1)
        }

        override fun invoke(paramsString: String, contract: ApiContract): ApiResponse {
            // WeChat has to be installed and launchable to share
            val packageManager = contract.context.packageManager
            // A null intent and an intent that resolves to no activity both lead to the toast and
            // NOT_INSTALLED, before any parameter is parsed.
            val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
            val resolveInfo = intent?.resolveActivity(packageManager)
            if (resolveInfo == null) {
                Toast.makeText(contract.view.context, "手机未安装微信", Toast.LENGTH_SHORT).show()
                return ApiResponse.NOT_INSTALLED
            }

            // Any kind other than 0 takes the poster path.
            when (kind) {
                0 -> {
                    val params = JsonUtils.INSTANCE.fromJson(paramsString, ShareWxParams::class.java, false)
                            ?: return ApiResponse.FAILURE
                    // A blank share_type fails before the lookup. Otherwise the code must equal
                    // the code of one ShareType value; an unknown code returns FAILURE instead of
                    // falling back to a default.
                    val shareType = if (params.shareType.isBlank()) {
                        return ApiResponse.FAILURE
                    } else {
                        ShareType.values().firstOrNull { it.code == params.shareType }
                                ?: return ApiResponse.FAILURE
                    }
                    // Url, title and content are only checked here, not changed. A whitespace-only
                    // title such as " " returns FAILURE.
                    params.url.takeUnless { it.isBlank() } ?: return ApiResponse.FAILURE
                    params.title.takeUnless { it.isBlank() } ?: return ApiResponse.FAILURE
                    params.content.takeUnless { it.isBlank() } ?: return ApiResponse.FAILURE
                    val picUrl = params.icon.takeUnless { it.isBlank() } ?: return ApiResponse.FAILURE
                    // The icon is loaded as a bitmap and WxShareTarget receives it together with
                    // the page fields. Glide loads asynchronously, so the share runs after this
                    // method has already returned SUCCESS.
                    val target = Glide.with(contract.view.context).bitmapRequest()
                            .load(picUrl).into(WxShareTarget(contract, params.url, params.title, params.content, shareType))
                    target
                }
                else -> {
                    val params = JsonUtils.INSTANCE.fromJson(paramsString, ShareWxPosterParams::class.java, false)
                            ?: return ApiResponse.FAILURE
                    val shareType = if (params.shareType.isBlank()) {
                        return ApiResponse.FAILURE
                    } else {
                        ShareType.values().firstOrNull { it.code == params.shareType }
                                ?: return ApiResponse.FAILURE
                    }
                    val imagePath = params.posterUrl.takeUnless { it.isNullOrBlank() } ?: return ApiResponse.FAILURE
                    // The model and its set flag are assigned directly before into, which hands
                    // the loaded file to WxPosterShareTarget with the chosen share type.
                    val target = ImageUtils.with(contract.view.context).fileRequest()
                    target.model = imagePath
                    target.isModelSet = true
                    target.into(WxPosterShareTarget(contract, shareType))
                }
            }

            // SUCCESS means the parameters were valid and the load was started, not that the share
            // completed.
            return ApiResponse.SUCCESS
        }
    }

}

package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.netease.boo.model.Child
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UploadTokenRespData
import com.netease.boo.ui.createAlbum.UploadGuideActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import org.json.JSONException
import unnamed.ApiResult
import unnamed.AvatarUploadCoroutine
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.LockCheckActivity
import unnamed.MoshiJson
import unnamed.ResponseParser
import unnamed.SerializableBoolean
import unnamed.UploadApi
import unnamed.UploadResult
import unnamed.launchMain
import okio.Buffer
import unnamed.AppPreferences
import unnamed.PlaybackController
import unnamed.SuccessResult
import unnamed.FilePickerClient
import unnamed.applyTextStroke
import unnamed.setClickAction
import unnamed.withDefaultContext
import unnamed.withMainContext
import java.io.IOException

/**
 * Lets the user pick an avatar for the child passed in "arg_new_child", uploads it if one was
 * picked, then leaves through goToUploadGuide.
 */
class CreateAlbumPickAvatarActivity : LockCheckActivity() {

    companion object

    /**
     * Lazy, so the upload config is only built when a picked avatar is actually uploaded.
     */
    internal val publicBucketConfig by lazy {
        FilePickerClient("peekaboo-pub", false)
    }

    internal lateinit var child: Child

    /**
     * Stays null until the cropper returns RESULT_OK. Null means no avatar was picked, so creating
     * skips the upload.
     */
    internal var avatarBytes: ByteArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_album_picker_avatar)

        // The "arg_new_child" extra is required. The !! throws if it is missing or if fromJson
        // returns null.
        child = MoshiJson.INSTANCE.fromJson<Child>(intent.getStringExtra("arg_new_child")!!, Child::class.java, false)!!

        // avatarBytes is always null here, so this shows the "set avatar" state.
        showAvatar(avatarBytes)

        findViewById<TextView>(R.id.pickerAvatarTitleTextView).also {
            it.applyTextStroke()
        }

        findViewById<TextView>(R.id.mobileTextView).also {
            it.text = String.format(getString(R.string.pick_avatar_secondary_title), child.name)
        }

        findViewById<LinearLayout>(R.id.pickerAvatarLayout).also {
            it.setClickAction {
                // Request code 161 must match the check in onActivityResult.
                AvatarSelectorActivity.launch(this, AvatarSelectorActivity.LaunchMode.RETURN_AVATAR_OF_CHILD, null, 161)
            }
        }

        // 防止重复点击创建
        val isCreating = SerializableBoolean()
        // isCreating blocks a second tap until the upload and the child's new avatar are done
        // (AvatarUploadCoroutine clears it), and navigation follows.
        findViewById<Button>(R.id.createAlbumButton).also {
            it.setClickAction {
                if (isCreating.value) return@setClickAction
                isCreating.value = true
                findViewById<com.netease.boo.util.view.LoadingView>(R.id.loadingView).restartLoading()
                launchMain { AvatarUploadCoroutine(this@CreateAlbumPickAvatarActivity, isCreating).run() }
            }
        }
    }

    /**
     * Null clears the border and shows the "set avatar" text. It does not clear an image that was
     * already loaded.
     */
    private fun showAvatar(bytes: ByteArray?) {
        if (bytes != null) {
            // The bytes are never cached in memory or on disk, so every call decodes the array it
            // was given.
            Glide.with(this)
                    .load(bytes)
                    .placeholder(getDrawable(R.drawable.avatar_member_placeholder))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .transform(CircleCrop())
                    .into(findViewById<ImageView>(R.id.avatarImageView))
            findViewById<ImageView>(R.id.avatarImageView).setBackgroundResource(R.drawable.avatar_border)
            findViewById<TextView>(R.id.pickerAvatarTextView).text = getString(R.string.pick_avatar_modify_avatar)
        } else {
            findViewById<ImageView>(R.id.avatarImageView).background = null
            findViewById<TextView>(R.id.pickerAvatarTextView).text = getString(R.string.pick_avatar_setting_avatar)
        }

    }

    /**
     * Only first-time users are sent to the guide, with the child re-encoded under the same key.
     * finish() runs in both cases, so this screen always leaves the stack.
     */
    internal fun goToUploadGuide() {
        if (AppPreferences.isFirstUseUpload) {
            // 对于新用户，弹出上传指南
            val intent = Intent(this, UploadGuideActivity::class.java)
            intent.putExtra("arg_new_child", Buffer().apply { MoshiJson.INSTANCE.toJson(child, Child::class.java, this, null) }.readUtf8())
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            launchActivity(intent, 162)
        }
        finish()
    }


    /**
     * 上传头像
     * @param avatarBytes 头像
     * @param publicBucketConfig 上传配置参数
     * @param uploadProgressReporter 进度回调
     */
    internal suspend fun uploadAvatar(avatarBytes: ByteArray,
                                     publicBucketConfig: FilePickerClient,
                                     uploadProgressReporter: PlaybackController): UploadResult? {

        // If no token can be fetched, this navigates away by itself and returns null without
        // uploading.
        val token = fetchUploadToken()
        if (token == null) {
            withMainContext { goToUploadGuide() }
            return null
        }

        // use() closes the stream. An IOException from the upload or a JSONException from parsing
        // gives null instead of throwing.
        return avatarBytes.inputStream().use {
            val uploadResult = try {
                publicBucketConfig.upload(
                        token,
                        it,
                        uploadProgressReporter
                )
            } catch (e: IOException) {
                null
            } ?: return@use null
            try {
                ResponseParser.parse(uploadResult)
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * 获取上传Key
     */
    private suspend fun fetchUploadToken(): String? {
        // Returns the upload token, or null for any HTTP, business or local network/JSON failure.
        // Exceptions other than the three caught ones propagate.
        val api = UploadApi
        val result = try {
            val response = withDefaultContext {
                api.requestUploadToken(TokenTypeReq(Visibility.PUBLIC))
            }
            val code = response.code()
            val body = response.body()
            if (code !in 200 until 300) {
                val errorString = response.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorString ?: "", type, false)
                when {
                    errorPayload == null -> ApiResult.NoPayload(response.message(), response)
                    errorPayload.code == "unauthorized" ->
                        ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                    else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", response.message(), body, response)
            } else {
                ApiResult.NoPayload(response.message(), response)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                    "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }
        return when (result) {
            is ApiResult -> null
            is SuccessResult -> ((result.data as Payload<*>).data as UploadTokenRespData).token
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only 161 is handled here. A cancelled crop keeps the previous avatar, and RESULT_OK with
        // null data clears it.
        if (requestCode == 161) {
            if (resultCode == Activity.RESULT_OK) {
                avatarBytes = data?.getByteArrayExtra("res_avatar_bytes")
                showAvatar(avatarBytes)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back never uploads, even when an avatar was picked.
     */
    override fun onBackPressed() {
        goToUploadGuide()
    }
}

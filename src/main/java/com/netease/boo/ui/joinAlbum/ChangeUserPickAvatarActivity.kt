/*
 * Shows the user's current or newly picked avatar as a circular preview and hands the picked bytes
 * back to the activity that opened it. onCreate reads the starting bytes from the launching
 * intent, draws them with showAvatarPreview, and attaches click actions to the picker area and the
 * confirm button. A result for request code 161 replaces avatarBytes and redraws the preview.
 * Leaving through back or the toolbar drawer sets RESULT_CANCELED with the current bytes attached.
 * uploadAvatar gets a public upload token from getToken, then sends the bytes through the given
 * FilePickerClient and parses the reply, returning null if either step fails.
 */
package com.netease.boo.ui.joinAlbum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.network.response.ChildPubIdInfo
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UploadTokenRespData
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import org.json.JSONException
import java.io.ByteArrayInputStream
import java.io.IOException
import unnamed.ActivityChangeUserPickAvatarBinding
import unnamed.AnalyticsEvent3
import unnamed.AppPreferences
import unnamed.AvatarUploadErrorCoroutine
import unnamed.ApiResult
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.UploadResult
import unnamed.UploadApi
import kotlinx.coroutines.CoroutineScope
import unnamed.LockCheckActivity
import unnamed.MoshiJson
import unnamed.PickAvatarClickAction
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.StoragePermissionClick
import unnamed.SuccessResult
import unnamed.FilePickerClient
import unnamed.applyTextStroke
import unnamed.setClickAction
import unnamed.withDefaultContext
import unnamed.withMainContext

class ChangeUserPickAvatarActivity: LockCheckActivity() {
    /**
     * Built on first access and reused for the rest of this activity's life.
     */
    val pubConfig by lazy { FilePickerClient("peekaboo-pub", false) }
    /**
     * The layout is inflated with no parent, and each required child is looked up in a fixed
     * order. The binding is built only if every lookup succeeds. It is inflated the first time
     * anything reads it, which here is setContentView in onCreate.
     */
    val binding: ActivityChangeUserPickAvatarBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_change_user_pick_avatar, null, false)
        // id of the child being looked up, reported when it is missing
        var id = R.id.avatarImageView
        // Before each lookup, id is set to that view's id, so a failure reports the view that was
        // actually missing.
        val avatarImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.avatarImageView)
        if (avatarImageView != null) {
            id = R.id.checkAvatarButton
            val checkAvatarButton = ViewBindings.findChildViewById<Button>(view, R.id.checkAvatarButton)
            if (checkAvatarButton != null) {
                id = R.id.loadingView
                val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.loadingView)
                if (loadingView != null) {
                    id = R.id.mobileTextView
                    val mobileTextView = ViewBindings.findChildViewById<TextView>(view, R.id.mobileTextView)
                    if (mobileTextView != null) {
                        id = R.id.pickerAvatarLayout
                        val pickerAvatarLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.pickerAvatarLayout)
                        if (pickerAvatarLayout != null) {
                            id = R.id.pickerAvatarTextView
                            val pickerAvatarTextView = ViewBindings.findChildViewById<TextView>(view, R.id.pickerAvatarTextView)
                            if (pickerAvatarTextView != null) {
                                id = R.id.pickerAvatarTitleTextView
                                val pickerAvatarTitleTextView = ViewBindings.findChildViewById<TextView>(view, R.id.pickerAvatarTitleTextView)
                                if (pickerAvatarTitleTextView != null) {
                                    id = R.id.toolbarView
                                    val toolbarView = ViewBindings.findChildViewById<ToolbarView>(view, R.id.toolbarView)
                                    if (toolbarView != null) {
                                        // The layout's root must be a LinearLayout, or this cast
                                        // throws ClassCastException.
                                        return@lazy ActivityChangeUserPickAvatarBinding(
                                                view as LinearLayout,
                                                avatarImageView,
                                                checkAvatarButton,
                                                loadingView,
                                                mobileTextView,
                                                pickerAvatarLayout,
                                                pickerAvatarTextView,
                                                pickerAvatarTitleTextView,
                                                toolbarView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if loadingView is absent, id
        // still holds R.id.loadingView and the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Null means no avatar. It is seeded from the intent, replaced by a successful picker result,
     * and returned on back or toolbar exit.
     */
    var avatarBytes: ByteArray? = null

    companion object {
        /**
         * Held on the companion, so it is shared by every instance, and any instance's onDestroy
         * clears it.
         */
        @JvmField var cachedPubIdInfo: ChildPubIdInfo? = null
    }

    /**
     * Returns null when there is no token, when the upload throws IOException or yields null, or
     * when parsing throws JSONException.
     */
    suspend fun uploadAvatar(
            bytes: ByteArray,
            uploadRequest: FilePickerClient,
            cancel: PlaybackController
    ): UploadResult? {
        // Without a token, the error coroutine runs on the main context and the bytes are never
        // read.
        val token = getToken() ?: let {
            withMainContext { AvatarUploadErrorCoroutine(this@ChangeUserPickAvatarActivity, null).invokeSuspend(Unit) }
            return null
        }
        // use closes the stream on every exit path, including the early returns inside the block.
        return ByteArrayInputStream(bytes).use {
            val response = try {
                uploadRequest.upload(token, it, cancel)
            } catch (e: IOException) {
                null
            } ?: return null
            try {
                ResponseParser.parse(response)
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * The token request runs on the default context. The response is then sorted into a success
     * result or an ApiResult, and only a success gives back a token.
     */
    suspend fun getToken(): String? {
        val api = UploadApi
        val result = try {
            val resp = withDefaultContext {
                api.requestUploadToken(TokenTypeReq(Visibility.PUBLIC))
            }
            val code = resp.code()
            val body = resp.body()
            // For a non-2xx status, the error body is parsed as Payload<NullData>. An empty string
            // is passed when there is no error body, and a parse that yields null becomes
            // NoPayload.
            if (code !in 200..299) {
                val errorBodyString: String? = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorBody: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorBodyString ?: "", type, false)
                if (errorBody == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else {
                    // Both branches build the same NotOK, so "unauthorized" gets no special
                    // handling here.
                    when (errorBody.code) {
                        "unauthorized" -> ApiResult.NotOK(errorBody.code, errorBody.message, errorBody, resp)
                        else -> ApiResult.NotOK(errorBody.code, errorBody.message, errorBody, resp)
                    }
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            // JsonEncodingException and IOException map to the same error text through
            // ExceptionFactory. JsonDataException goes through ErrorResultFactory with different
            // text.
            ExceptionFactory.createError(e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                    "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }
        // On success, the payload's data is cast to UploadTokenRespData, and that cast throws if
        // the body has another shape. Anything classified as an ApiResult yields null.
        return when (result) {
            is ApiResult -> null
            is SuccessResult -> ((result.data as Payload<*>).data as UploadTokenRespData).token
        }
    }

    /**
     * Non-null bytes get the border and the "modify" label. Null clears the background and shows
     * the "setting" label.
     */
    fun showAvatarPreview(bytes: ByteArray?) {
        if (bytes != null) {
            // Both the memory cache and the disk cache are skipped, so each call decodes the given
            // bytes anew and stores nothing.
            val requestBuilder = Glide.with(this).load(bytes)
                    .placeholder(getDrawable(R.drawable.avatar_member_placeholder))
                    .skipMemoryCache(true) //禁用 Glide 内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            // A 300 ms cross-fade, then a circle crop, before drawing into the avatar view.
            requestBuilder
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .transform(CircleCrop())
                    .into(binding.avatarImageView)
            binding.avatarImageView.setBackgroundResource(R.drawable.avatar_border)
            binding.pickerAvatarTextView.text = getString(R.string.pick_avatar_modify_avatar)
        } else {
            binding.avatarImageView.background = null
            binding.pickerAvatarTextView.text = getString(R.string.pick_avatar_setting_avatar)
        }
    }

    /**
     * The analytics flag comes from the stored user's avatar, not from avatarBytes. A freshly
     * picked but unsaved avatar therefore reports false if the stored user has none.
     */
    override fun finish() {
        super.finish()
        val hasAvatar = AppPreferences.user?.avatar != null
        AnalyticsEvent3(
                "code",
                hasAvatar
        ).report()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only RESULT_OK replaces the bytes, so a cancelled pick keeps the previous avatar. An
            // OK result with no data or no extra sets avatarBytes to null and shows the empty
            // state.
            161 -> {
                if (resultCode == Activity.RESULT_OK) {
                    avatarBytes = data?.getByteArrayExtra("res_avatar_bytes")
                    showAvatarPreview(avatarBytes)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The result is set before the dispatcher handles back, so it is in place before the
        // activity closes.
        setResult(Activity.RESULT_CANCELED, Intent().apply {
            putExtra("result_pick_avatar_file", avatarBytes)
        })
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra leaves avatarBytes null, which shows the "setting" state.
        avatarBytes = intent.getByteArrayExtra("arg_avatar_array")
        /** set listener */
        binding.toolbarView.setOnDrawerClickListener {
            // The avatar file extra is attached regardless.
            setResult(Activity.RESULT_CANCELED, Intent().putExtra("result_pick_avatar_file", avatarBytes))
            finish()
        }
        showAvatarPreview(avatarBytes)
        binding.pickerAvatarTitleTextView.applyTextStroke()
        // Both click actions receive this activity as their context.
        binding.pickerAvatarLayout.setClickAction(action = StoragePermissionClick(this)::invoke)
        binding.checkAvatarButton.setClickAction(action = PickAvatarClickAction(this)::invoke)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared companion field whenever any instance is destroyed.
        cachedPubIdInfo = null
    }
}

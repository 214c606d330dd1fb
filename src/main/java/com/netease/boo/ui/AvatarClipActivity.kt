package com.netease.boo.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.Toast
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UploadTokenRespData
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_avatar_clip.*
import org.json.JSONException
import unnamed.ApiHolder
import unnamed.ApiResult
import unnamed.BaseActivity2
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.ExifDates
import unnamed.MoshiJson
import unnamed.PageContract
import unnamed.SuccessResult
import unnamed.UploadParams
import unnamed.FilePickerClient
import unnamed.UploadResult
import unnamed.UserApi
import unnamed.disableView
import unnamed.fadeIn
import unnamed.launchTask
import unnamed.ResponseParser
import unnamed.setClickAction
import unnamed.setInvisible
import unnamed.withIO
import unnamed.withMain

class AvatarClipActivity: BaseActivity2(), PageContract {

    private val peekabooConfig by lazy(PeekabooConfigFactory)

    var imageLoaded = false

    private val childId: String? by lazy {
        intent.getStringExtra("child_id")
    }

    private val selectorMode: AvatarSelectorActivity.LaunchMode by lazy {
        // Throws if the selector_mode extra is missing or matches no LaunchMode value.
        val mode = intent.getStringExtra("selector_mode")!!
        AvatarSelectorActivity.LaunchMode.values().firstOrNull {
            it.value == mode
        }!!
    }

    var imageWidth = 0
    var imageHeight = 0
    var hollowRadius = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_avatar_clip)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val image = Uri.parse(intent.getStringExtra("image_uri"))

        // Flipped orientations are grouped with the rotation they share, so only the rotation in
        // degrees (0, 90, 180 or 270) is carried into the crop.
        val rotation =
            ExifDates.readExif(contentResolver.openInputStream(image)!!).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            ).let {
                when (it) {
                    ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
                    ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                    ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270
                    else -> 0
                }
            }
        var defaultScale = 0f
        var maxScale = 0f
        avatarClipImageView.setImage(ImageSource.uri(image))
        avatarClipImageView.maxScale = 5f
        avatarClipImageView.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        avatarClipImageView.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
            override fun onScaleChanged(newScale: Float, origin: Int) {
                // Radius of the crop circle in source pixels. The on-screen radius is divided by
                // the current zoom.
                hollowRadius = circleHollowView.hollowRadius / newScale
            }

            override fun onCenterChanged(newCenter: PointF?, origin: Int) {

            }
        })

        loadingView.fadeIn()

        avatarClipImageView.setOnImageEventListener(object: SubsamplingScaleImageView.DefaultOnImageEventListener() {

            override fun onImageLoaded() {
                super.onImageLoaded()

                confirmButton.disableView()
                imageLoaded = true
                loadingView.setInvisible()
            }

            override fun onReady() {
                imageWidth = avatarClipImageView.sWidth
                imageHeight = avatarClipImageView.sHeight

                //上下左右旋转，宽和高都是相反的，需要修正
                if (rotation == 90 || rotation == 270) {
                    imageWidth = avatarClipImageView.sHeight
                    imageHeight = avatarClipImageView.sWidth
                }

                // Scale at which the shorter side exactly fills the circle's diameter. With a
                // hollow radius of 300 and an image of 1200x1600, this gives 600 / 1200 = 0.5.
                defaultScale = if (imageWidth < imageHeight) {
                    circleHollowView.hollowRadius * 2 / imageWidth
                } else {
                    circleHollowView.hollowRadius * 2 / imageHeight
                }

                // Holds the circle radius in source pixels at the default scale, 300 / 0.5 = 600
                // in the example above. The touch listener restores it together with the scale.
                maxScale = circleHollowView.hollowRadius / defaultScale
                hollowRadius = maxScale
                avatarClipImageView.animateScale(defaultScale)?.withDuration(400)?.start()

                avatarClipImageView.isFocusableInTouchMode

            }

        })

        /**
         * 确认按钮点击只有一次有效
         */
        var confirmed = false
        // Spring back to the default scale when released below it
        avatarClipImageView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && avatarClipImageView.scale < defaultScale) {
                hollowRadius = maxScale
                avatarClipImageView.animateScale(defaultScale)?.withDuration(400)?.start()
            }
            // Returning false lets the image view still handle the touch for panning and zooming.
            false
        }
        // Keeps the view center inside the image, so the crop center always lies on source pixels.
        avatarClipImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_CENTER)

        cancelButton.setClickAction(onClick = {
            finish()
        })

        confirmButton.setClickAction(onClick = {
            if (!confirmed) {
                // Blocks repeated taps while a submission runs. It is cleared only when cropping,
                // the token request or the upload fails, so the user can try again.
                confirmed = true
                loadingView.fadeIn()
                launchTask(this) {
                    val avatar = cropAndCompressAvatar(image, rotation)
                    // No token is requested when cropping produced nothing.
                    val token = if (avatar != null) requestUploadToken() else null
                    if (avatar == null || token == null) {
                        confirmed = false
                        withMain { loadingView.setInvisible() }
                        return@launchTask
                    }
                    // A new random key is made for each attempt, so a retry never reuses an
                    // earlier object name.
                    val key = "avatar/${UUID.randomUUID()}.jpg"
                    if (uploadAvatar(avatar, peekabooConfig, key, UploadParams(token)) == null) {
                        confirmed = false
                        withMain { loadingView.setInvisible() }
                        return@launchTask
                    }
                    val id = childId
                    // With a child_id extra the child's avatar is updated; otherwise the signed-in
                    // user's avatar is.
                    if (id != null) {
                        updateChildAvatar(id, key)
                    } else {
                        updateUserAvatar(key)
                    }
                }
            }
        })
    }

    private suspend fun cropAndCompressAvatar(image: Uri, rotation: Int): ByteArray? {
        var centerX = avatarClipImageView.center!!.x
        var centerY = avatarClipImageView.center!!.y

        // Map the view center back to the unrotated source image
        when (rotation) {
            90 -> {
                centerX = avatarClipImageView.center!!.y
                centerY = avatarClipImageView.sHeight - avatarClipImageView.center!!.x
            }
            180 -> {
                centerX = avatarClipImageView.sWidth - avatarClipImageView.center!!.x
                centerY = avatarClipImageView.sHeight - avatarClipImageView.center!!.y
            }
            270 -> {
                centerX = avatarClipImageView.sWidth - avatarClipImageView.center!!.y
                centerY = avatarClipImageView.center!!.x
            }
        }

        // The square around the center is clamped to the raw image. Near an edge the rectangle
        // becomes smaller than the circle and may not be square. The float edges are truncated to
        // ints.
        val left = max(0, (centerX - hollowRadius).toInt())
        val top = max(0, (centerY - hollowRadius).toInt())
        val right = min(avatarClipImageView.sWidth, (centerX + hollowRadius).toInt())
        val bottom = min(avatarClipImageView.sHeight, (centerY + hollowRadius).toInt())

        // If clamping leaves no area, nothing is decoded. A toast is shown and null tells the
        // caller to stop.
        if (left < right && bottom > top) {
            val descriptor = contentResolver.openFileDescriptor(image, "r")
            // From API 31 the ParcelFileDescriptor overload is used; older versions pass the raw
            // FileDescriptor with isShareable false.
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                BitmapRegionDecoder.newInstance(descriptor!!)
                    .decodeRegion(Rect(left, top, right, bottom), BitmapFactory.Options())
            } else {
                BitmapRegionDecoder.newInstance(descriptor?.fileDescriptor!!, false)
                    .decodeRegion(Rect(left, top, right, bottom), BitmapFactory.Options())
            }
            val matrix = Matrix()
            // The region decoder reads raw pixels without applying EXIF, so the crop is rotated
            // upright here.
            matrix.setRotate(rotation.toFloat())

            var rotateBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            // If either side exceeds 1080, the bitmap is scaled to exactly 1080x1080.
            if (rotateBitmap.width > 1080 || rotateBitmap.height > 1080) {
                rotateBitmap = Bitmap.createScaledBitmap(rotateBitmap, 1080, 1080, true)
            }

            // Lower the quality step by step until the image fits in 512 KB
            var bytes = ByteArray(0)
            for (quality in listOf(75, 60, 40, 30)) {
                val output = ByteArrayOutputStream()
                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
                bytes = output.toByteArray()
                // Integer division means anything up to 512 * 1024 + 1023 = 525,311 bytes passes.
                // If even quality 30 is larger, that last encoding is returned anyway.
                if (bytes.size / 1024 <= 512) {
                    break
                }
            }
            return bytes
        }
        withMain {
            Toast.makeText(this@AvatarClipActivity, "图像数据错误", Toast.LENGTH_SHORT).show()
        }
        return null
    }

    //获取上传凭证
    private suspend fun requestUploadToken(): String? {
        val result: ApiResult<Payload<UploadTokenRespData>> = try {
            val resp = withIO { ApiHolder.uploadApi.getUploadToken() }
            val code = resp.code()
            val body = resp.body()
            // A non-2xx error body is parsed as Payload<NullData>. If it cannot be parsed, the
            // result is a plain HttpError.
            if (code !in 200 until 300) {
                val errorBody = resp.errorBody()?.string()
                val payload = MoshiJson.INSTANCE.fromJson(
                    errorBody ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
                ) as Payload<NullData>?
                if (payload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                } else {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        // Only a successful payload yields a token. Every error kind collapses to null.
        return when (result) {
            is ApiResult -> null
            is SuccessResult -> ((result.result as Payload<*>).data as UploadTokenRespData).uploadToken
        }
    }

    private suspend fun uploadAvatar(
        avatar: ByteArray,
        uploader: FilePickerClient,
        key: String,
        params: UploadParams
    ): UploadResult? {
        // Returns null if the upload throws IOException, returns nothing, or its response fails to
        // parse as JSON.
        return ByteArrayInputStream(avatar).use { stream ->
            val response = try {
                uploader.upload(key, stream, params)
            } catch (e: IOException) {
                null
            }
            if (response != null) {
                try {
                    ResponseParser.parse(response)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
        }
    }

    private suspend fun updateChildAvatar(childId: String, key: String) {
        // When the child is not in ChildrenRepository, this returns with no request, result or
        // toast.
        val child = ChildrenRepository.getChild(childId) ?: return

        val result: ApiResult<Payload<NullData>> = try {
            val resp = withIO { ChildApi.updateChildAvatar(childId, key, child) }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200 until 300) {
                val errorBody = resp.errorBody()?.string()
                val payload = MoshiJson.INSTANCE.fromJson(
                    errorBody ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
                ) as Payload<NullData>?
                if (payload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                } else {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        when (result) {
            is ApiResult -> withMain {
                loadingView.setInvisible()
                Toast.makeText(this@AvatarClipActivity, "头像更新失败", Toast.LENGTH_SHORT).show()
            }
            is SuccessResult -> withMain {
                // The caller receives both the child id and the new storage key.
                setResult(Activity.RESULT_OK, Intent().putExtra("child_id", childId).putExtra("avatar_key", key))
                finish()
            }
        }
    }

    private suspend fun updateUserAvatar(key: String) {
        val result: ApiResult<Payload<NullData>> = try {
            val resp = withIO { UserApi.updateUserAvatar(key) }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200 until 300) {
                val errorBody = resp.errorBody()?.string()
                val payload = MoshiJson.INSTANCE.fromJson(
                    errorBody ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
                ) as Payload<NullData>?
                if (payload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                } else {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        when (result) {
            is ApiResult -> withMain {
                loadingView.setInvisible()
                Toast.makeText(this@AvatarClipActivity, "头像更新失败", Toast.LENGTH_SHORT).show()
            }
            is SuccessResult -> withMain {
                setResult(Activity.RESULT_OK, Intent().putExtra("avatar_key", key))
                finish()
            }
        }
    }

    override fun getToolbarTitle(): String {
        // Depends on LaunchMode declaration order: ordinal 0 is the user, 1 and 2 are a child.
        return when (selectorMode.ordinal) {
            0 -> "头像裁剪 - 用户"
            1, 2 -> "头像裁剪 - 宝宝"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun handleBackPress(): Boolean {
        super<PageContract>.handleBackPress()
        // Always reports the back press as handled after the default handling has run.
        return true
    }

    override fun getAnalyticsParams(): Map<String, Any>? {
        super<PageContract>.getAnalyticsParams()
        return null
    }
}

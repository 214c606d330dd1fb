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
import org.json.JSONException
import android.widget.Button
import com.netease.boo.model.server.ChildFromServer
import com.netease.boo.network.requestBody.UserInfoReq
import com.netease.boo.network.response.UserInfoRespData
import com.netease.boo.util.view.CircleHollowView
import com.netease.boo.util.view.LoadingView
import unnamed.AvatarClipListener
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.LockCheckActivity
import unnamed.PlaybackController
import unnamed.SerializableBoolean
import unnamed.UploadApi
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.network.api.Visibility
import unnamed.uploadChildAvatarToServer
import unnamed.ApiResult
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.AppPreferences
import unnamed.CallResult
import unnamed.MoshiJson
import unnamed.PageContract
import unnamed.SuccessResult
import unnamed.FilePickerClient
import unnamed.UploadResult
import unnamed.UserApi
import unnamed.disableView
import unnamed.fadeIn
import unnamed.launchIo
import unnamed.ResponseParser
import unnamed.setClickAction
import unnamed.setInvisible
import unnamed.withIoContext
import unnamed.withMainContext

class AvatarClipActivity: LockCheckActivity(), PageContract {

    internal val peekabooConfig by lazy(PeekabooConfigFactory)

    private val avatarClipImageView: SubsamplingScaleImageView get() = findViewById(R.id.avatarClipImageView)
    private val circleHollowView: CircleHollowView get() = findViewById(R.id.circleHollowView)
    private val loadingView: LoadingView get() = findViewById(R.id.loadingView)
    private val confirmButton: Button get() = findViewById(R.id.confirmButton)
    private val cancelButton: Button get() = findViewById(R.id.cancelButton)

    var imageLoaded = false

    internal val childId: String? by lazy {
        intent.getStringExtra("child_id")
    }

    internal val selectorMode: AvatarSelectorActivity.LaunchMode by lazy {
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
            ExifInterface(contentResolver.openInputStream(image)!!).getAttributeInt(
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
                avatarClipImageView.animateScale(defaultScale)?.withDuration(400)
                    ?.withOnAnimationEventListener(AvatarClipListener(this@AvatarClipActivity))?.start()

                avatarClipImageView.isFocusableInTouchMode

            }

        })

        /**
         * 确认按钮点击只有一次有效
         */
        val confirmed = SerializableBoolean()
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

        cancelButton.setClickAction {
            finish()
        }

        confirmButton.setClickAction {
            if (!confirmed.value) {
                // Blocks repeated taps while a submission runs. It is cleared only when the token
                // request or the upload fails, so the user can try again.
                confirmed.value = true
                loadingView.fadeIn()
                launchIo { avatarClipUploadCoroutine(this@AvatarClipActivity, image, rotation, confirmed) }
            }
        }
    }

    internal suspend fun cropAndCompressAvatar(image: Uri, rotation: Int): ByteArray? {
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
        withMainContext {
            Toast.makeText(this@AvatarClipActivity, "图像数据错误", Toast.LENGTH_SHORT).show()
        }
        return null
    }

    //获取上传凭证
    internal suspend fun fetchUploadToken(): String? {
        val result: CallResult<Payload<UploadTokenRespData>> = try {
            val resp = withIoContext { UploadApi.requestUploadToken(TokenTypeReq(Visibility.PUBLIC)) }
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
            is SuccessResult -> ((result.data as Payload<*>).data as UploadTokenRespData).token
        }
    }

    internal suspend fun uploadImageBytes(
        avatar: ByteArray,
        uploader: FilePickerClient,
        key: String,
        params: PlaybackController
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

    internal suspend fun updateChildAvatar(childId: String, key: String) {
        // When the child is not in ChildrenRepository, this returns with no request, result or
        // toast.
        val child = ChildrenRepository.getChild(childId) ?: return

        val result: CallResult<Payload<ChildFromServer>> = try {
            val resp = withIoContext { uploadChildAvatarToServer(childId, key, child) }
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
            is ApiResult -> withMainContext {
                loadingView.setInvisible()
                Toast.makeText(this@AvatarClipActivity, "头像更新失败", Toast.LENGTH_SHORT).show()
            }
            is SuccessResult -> withMainContext {
                // The caller receives both the child id and the new avatar's URL.
                result.data.data.toChild()?.let { ChildrenRepository.updateChild(it) }
                setResult(Activity.RESULT_OK, Intent().putExtra("child_id", childId).putExtra("res_avatar_url", key))
                finish()
            }
        }
    }

    internal suspend fun saveAvatarUrl(key: String) {
        val result: CallResult<Payload<UserInfoRespData>> = try {
            val resp = withIoContext { UserApi.queryUserInfo(UserInfoReq(key, null)) }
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
            is ApiResult -> withMainContext {
                loadingView.setInvisible()
                Toast.makeText(this@AvatarClipActivity, "头像更新失败", Toast.LENGTH_SHORT).show()
            }
            is SuccessResult -> withMainContext {
                AppPreferences.user = result.data.data.user
                setResult(Activity.RESULT_OK, Intent().putExtra("res_avatar_url", key))
                finish()
            }
        }
    }

    override val pageName: String get() {
        // Depends on LaunchMode declaration order: ordinal 0 is the user, 1 and 2 are a child.
        return when (selectorMode.ordinal) {
            0 -> "头像裁剪 - 用户"
            1, 2 -> "头像裁剪 - 宝宝"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun handleBackPress(): Boolean {
        // Always reports the back press as handled.
        return true
    }
}

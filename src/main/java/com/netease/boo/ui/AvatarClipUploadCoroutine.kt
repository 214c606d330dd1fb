/*
 * Crops and compresses a picked avatar image, then either returns the bytes to the calling
 * activity or uploads them and saves the resulting URL for the user or a child, depending on the
 * activity's selector mode. If fetching the upload token or uploading fails, it switches to the
 * main context, resets the shared isUploading flag, hides the loading spinner and shows a toast.
 */
package com.netease.boo.ui

import com.netease.qin.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ProgressBar
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import unnamed.PlaybackController
import unnamed.ViewUtils
import unnamed.setInvisible
import unnamed.withMainContext
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.avatarClipUploadCoroutine(
    activity: AvatarClipActivity, uri: Uri, option: Int, isUploading: Ref.BooleanRef
): Unit {
    // When cropping yields null, the coroutine returns right away, with no toast and no change to
    // isUploading.
    val data: ByteArray = activity.cropAndCompressAvatar(uri, option) ?: return
    // The caller takes the cropped bytes itself, nothing is uploaded here.
    if (activity.selectorMode == AvatarSelectorActivity.LaunchMode.RETURN_AVATAR_OF_CHILD) {
        val intent = Intent()
        intent.putExtra("res_avatar_bytes", data)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
        return
    }
    val uploadToken: String = activity.fetchUploadToken() ?: run {
        withMainContext {
            isUploading.element = false
            activity.findViewById<ProgressBar>(R.id.loadingView).setInvisible()
            ViewUtils.showToast(activity, "网路出现问题，请稍后重试！")
        }
        return
    }
    val config = activity.peekabooConfig
    // isReady reports whether the activity has been destroyed, and seekTo does nothing.
    val listener = object : PlaybackController {
        override suspend fun isReady(): Boolean = activity.isDestroyed
        override suspend fun seekTo(seekMicro: Long) = Unit
    }
    when (val uploadResult = activity.uploadImageBytes(data, config, uploadToken, listener)) {
        null -> withMainContext {
            isUploading.element = false
            activity.findViewById<ProgressBar>(R.id.loadingView).setInvisible()
            ViewUtils.showToast(activity, "上传头像遇到了小问题，请稍后重试！", Toast.LENGTH_LONG)
        }
        else -> when (activity.selectorMode) {
            AvatarSelectorActivity.LaunchMode.USER -> activity.saveAvatarUrl(uploadResult.url)
            // In CHILD mode childId must be set, or the !! throws.
            AvatarSelectorActivity.LaunchMode.CHILD -> activity.updateChildAvatar(activity.childId!!, uploadResult.url)
            else -> return
        }
    }
}

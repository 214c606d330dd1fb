/*
 * Base for screens that render a poster bitmap and send it out. sharePoster gets the bitmap from
 * the subclass, then on the main coroutine routes it to a share target. For SAVE it compresses the
 * bitmap to JPEG and hands the bytes to ImageSaver under a time-stamped name. An optional
 * ShareListener is told before the bitmap is built and again after the chosen branch returns.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import com.netease.qin.R
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

abstract class PosterActivityBase : LockCheckActivity() {

    abstract fun createPosterBitmap(): Bitmap

    private suspend fun savePoster(bitmap: Bitmap) {
        // Compression at quality 95 runs inside withDefaultContext and writes into memory; the
        // byte array is taken only after that returns.
        val os = ByteArrayOutputStream()
        withDefaultContext {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os)
        }
        val data = os.toByteArray()
        // Read before saving, so the rationale action knows whether the system would show its
        // permission rationale.
        val showRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
        val currentTimeMillis = System.currentTimeMillis()
        var pattern = "yyyyMMddHHmmsss"
        if (pattern == "M月d日") {
            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val target = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = currentTimeMillis
            }
            pattern = if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) "M月d日" else "yyyy年M月d日"
        }
        val datePattern = if (pattern.isEmpty()) "yyyy/M/d" else pattern
        val format = SimpleDateFormat(datePattern, Locale.getDefault())
        // The stamp is formatted in UTC, so the name does not follow the device's time zone.
        format.timeZone = TimeZone.getTimeZone("UTC")
        // Gives names of the form qin_<stamp>.jpg.
        val fileName = "qin_" + format.format(currentTimeMillis) + "." + "jpg"
        // The bytes go to the gallery under "poster"; no file, no copy in the app's storage (mask bit 4: the file's default).
        ImageSaver.saveImage(ImageSaver.INSTANCE, this, data, null, false, true, fileName, "poster",
            getString(R.string.permission_download_desc), StoragePermissionRationaleAction(this, showRationale), SavePosterFailureAction(this), 4)
    }


    interface ShareListener {
        fun onShareStart()
        fun onShareEnd()
    }

    /**
     * Set by the screen's owner; while it is null there are no start or end callbacks.
     */
    var shareListener: ShareListener? = null

    fun sharePoster(type: InviteShareType) {
        shareListener?.onShareStart()
        // The bitmap is built on the calling thread before the coroutine starts.
        val bitmap = createPosterBitmap()
        launchMain {
            when (type) {
                InviteShareType.WX_SESSION, InviteShareType.WX_TIMELINE -> {
                    // Only the WeChat targets report a failed share, with a toast; QQ and MORE
                    // ignore the result.
                    if (!ShareHelper.shareBitmap(this@PosterActivityBase, bitmap, "image/jpeg", type)) {
                        ViewUtils.showToast(this@PosterActivityBase, "分享到微信失败了，请稍后重试")
                    }
                }
                InviteShareType.QQ -> {
                    ShareHelper.shareBitmap(this@PosterActivityBase, bitmap, "image/jpeg", InviteShareType.QQ)
                }
                InviteShareType.MORE -> {
                    ShareHelper.shareBitmap(this@PosterActivityBase, bitmap, "image/jpeg", InviteShareType.MORE)
                }
                InviteShareType.SAVE -> {
                    savePoster(bitmap)
                }
                else -> {
                    // info level
                    if (Log.INFO >= Logger2.level) {
                        val (tag, prefix) = Logger2.tagAndPrefix()
                        Log.i(tag, prefix + ": " + "unsupported type: $type")
                    }
                }
            }
            // Runs after every branch that returns, including a finished save and an unsupported
            // type.
            shareListener?.onShareEnd()
        }
    }
}

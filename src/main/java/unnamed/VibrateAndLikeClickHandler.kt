/*
 * On click, vibrates for 30 ms, then likes or unlikes the shown media. Media whose id is still
 * empty gets an uploading toast instead. Otherwise it reports an analytics event, finds the
 * current user's existing like, if any, and runs LikeClickAction on the fragment's scope.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View

class VibrateAndLikeClickHandler(private val fragment: MediaInfoPreviewFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = fragment.requireContext()
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    30 /* ms */,
                    1
                )
            )
        } else {
            vibrator.vibrate(30)
        }

        val media = fragment.media
        if (media.id == "") {
            ViewUtils.showToast(fragment, "正在上传中...")
            return
        }

        AnalyticsEvent3(fragment.openFrom).report()
        // This throws if no user is stored in AppPreferences.
        val user = AppPreferences.user!!
        val userLike = fragment.media.likes.find { it.userId == user.userId }

        fragment.scope.launchMain {
            LikeClickAction(userLike, fragment, user).run()
        }
    }
}

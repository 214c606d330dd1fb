package unnamed

import android.net.Uri
import com.netease.qin.R
import java.io.File

/** The result of saving a poster image: a toast that it failed when neither the gallery nor the app's storage took it, else that it was saved. */
class SavePosterFailureAction(private val activity: PosterActivityBase) : (Uri?, File?) -> Unit {
    override fun invoke(uri: Uri?, file: File?) {
        val message = if (uri == null && file == null) R.string.poster_save_failure_tip_text else R.string.poster_save_success_tip_text
        ViewUtils.showToast(activity, activity.getString(message))
    }
}

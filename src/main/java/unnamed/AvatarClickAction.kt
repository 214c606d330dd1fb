package unnamed

import android.view.View
import com.netease.boo.ui.UserInfoActivity
import com.netease.boo.ui.avatarPreview.UserAvatarPreviewActivity
import com.netease.qin.R

/** The profile's avatar row: the user's avatar full-screen, with its "modify" button. */
class AvatarClickAction(private val activity: UserInfoActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val user = AppPreferences.user ?: return
        UserAvatarPreviewActivity.launch(activity, null, user.nickname ?: "", user.avatar, R.drawable.avatar_member_placeholder, true)
    }
}

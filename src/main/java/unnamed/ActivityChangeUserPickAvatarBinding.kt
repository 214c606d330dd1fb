package unnamed

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_change_user_pick_avatar, in the form the Android build generates. */
class ActivityChangeUserPickAvatarBinding(
    @JvmField val root: LinearLayout,
    @JvmField val avatarImageView: ImageView,
    @JvmField val checkAvatarButton: Button,
    @JvmField val loadingView: LoadingView,
    @JvmField val mobileTextView: TextView,
    @JvmField val pickerAvatarLayout: LinearLayout,
    @JvmField val pickerAvatarTextView: TextView,
    @JvmField val pickerAvatarTitleTextView: TextView,
    @JvmField val toolbarView: ToolbarView
)

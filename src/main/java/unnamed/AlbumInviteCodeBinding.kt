package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.util.view.ChildAvatarView
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_album_invite_code, in the form the Android build generates. */
class AlbumInviteCodeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val avatarImageView: ChildAvatarView,
    @JvmField val explainTextView: TextView,
    @JvmField val hintTextView: TextView,
    @JvmField val inviteCodeLayout: FrameLayout,
    @JvmField val inviteCodeTextView: TextView,
    @JvmField val loadingView: LoadingView,
    @JvmField val navigationBarView: NavigationBarView,
    @JvmField val shareLayout: LinearLayout,
    @JvmField val shareTitleTextView: TextView,
    @JvmField val titleTextView: TextView,
    @JvmField val toolbarView: ToolbarView
)

/** View binding of the share buttons' layout (its views looked up in the screen holding it). */
class ShareLayoutBinding(
    @JvmField val root: View,
    @JvmField val copyLinkTextView: TextView,
    @JvmField val createPosterTextView: TextView,
    @JvmField val shareMoreTextView: TextView,
    @JvmField val shareQQTextView: TextView,
    @JvmField val shareSmsTextView: TextView,
    @JvmField val shareWxSessionTextView: TextView,
    @JvmField val shareWxTimeLineTextView: TextView
)

package unnamed

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.netease.boo.util.view.LoadingView

/** View binding of activity_avatar_preview, in the form the Android build generates. */
class AvatarPreviewBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val avatarImageView: SubsamplingScaleImageView,
    @JvmField val avatarLoadingView: LoadingView,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val closeImageView: ImageView,
    @JvmField val modifyAvatarImageView: Button,
    @JvmField val nameTextView: TextView,
    @JvmField val topLayout: ConstraintLayout
)

package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.LoadingView

/** View binding of activity_join_album, in the form the Android build generates. */
class JoinAlbumBinding(
    @JvmField val root: LinearLayout,
    @JvmField val childAvatarImageView: ImageView,
    @JvmField val confirmButton: Button,
    @JvmField val contentTextView: TextView,
    @JvmField val loadingView: LoadingView,
    @JvmField val memberNicknameEditText: EditText,
    @JvmField val memberNicknamePrefixTextView: TextView,
    @JvmField val memberSelectorRecyclerView: RecyclerView,
    @JvmField val prefixTextView: TextView,
    @JvmField val titleTextView: TextView
)

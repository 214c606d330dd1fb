package unnamed

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.boo.util.view.LoadingButton
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_enter_album_id, in the form the Android build generates. */
class EnterAlbumIDBinding(
    @JvmField val root: LinearLayout,
    @JvmField val albumIDEditText: EditText,
    @JvmField val confirmButton: LoadingButton,
    @JvmField val getAlbumIDHintTextView: TextView,
    @JvmField val titleTextView: TextView,
    @JvmField val toolbarView: ToolbarView
)

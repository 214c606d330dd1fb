package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.core.os.bundleOf
import com.netease.boo.model.LocalMedia
import okio.Buffer

/**
 * Missing in the source (written from its caller): the upload preview's pages, one
 * UploadPreviewFragment per media, its LocalMedia as JSON under "media". [items] is the
 * preview's own list, so a removal there shows once notifyDataSetChanged runs.
 */
class UploadPreviewAdapter(fragmentManager: FragmentManager, val items: MutableList<UploadMediaItem>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = items.size

    override fun getItem(position: Int): Fragment {
        val buffer = Buffer()
        MoshiJson.INSTANCE.toJson(items[position].media, LocalMedia::class.java, buffer, null)
        return UploadPreviewFragment().apply { arguments = bundleOf("media" to buffer.readUtf8()) }
    }

    // Pages are rebuilt after a removal rather than kept by position.
    override fun getItemPosition(item: Any) = POSITION_NONE
}

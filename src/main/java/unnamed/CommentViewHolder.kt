package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Comment
import okio.Buffer

/**
 * A row of the comments list (CommentAdapter). A long press or the row's menu icon opens
 * CommentOperationDialog for its comment, and the chosen operation goes to [onOperation].
 */
class CommentViewHolder(
    val containerView: View,
    private val fragmentManager: FragmentManager,
    private val onOperation: (Comment, OperationTarget) -> Unit
) : RecyclerView.ViewHolder(containerView) {
    @JvmField var comment: Comment? = null
    @JvmField val anchorView: View = containerView

    fun showCommentMenu(comment: Comment, anchorView: View) {
        val json = Buffer().also { MoshiJson.INSTANCE.toJson(comment, Comment::class.java, it, null) }.readUtf8()
        val dialog = CommentOperationDialog()
        dialog.arguments = bundleOf("arg_comment" to json)
        dialog.onOperationSelected = { onOperation(comment, it) }
        dialog.show(fragmentManager, CommentOperationDialog::class.java.simpleName)
    }
}

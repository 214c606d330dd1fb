package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Comment
import com.netease.boo.model.PromotionKind
import com.netease.boo.ui.dialog.MediaCommentEditorDialog
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.qin.R
import com.squareup.moshi.Types
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MediaCommentsDialog : BaseBottomSheet() {

    lateinit var comments: MutableList<Comment>

    var onDismissCallback: (() -> Unit)? = null
    var onCommentChanged: ((Comment) -> Unit)? = null
    var onCommentsChanged: ((List<Comment>) -> Unit)? = null

    var selectedComment: Comment? = null
    var childId: String? = null
    var mediaId = ""

    private val scope = MainScope()

    override fun getContentLayoutId() = R.layout.dialog_bottom_media_comments

    override fun getNavigationType() = NavigationType.CLOSE

    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    override fun getDoneText() = ""

    override fun getTitleText(): String {
        // The title is built from its own parse of "arg_comments" and does not use the sorted
        // list. It throws if that argument is missing or decodes to null.
        val comments = (MoshiJson.INSTANCE.fromJson(
            arguments?.getString("arg_comments")!!,
            Types.newParameterizedType(List::class.java, Comment::class.java),
            false
        ) as List<Comment>?)!!
        return if (comments.isEmpty()) {
            getString(R.string.main_media_preview_comments_dialog_title_without_comments)
        } else {
            // The count of comments fills the placeholder in the "have comments" title string.
            getString(R.string.main_media_preview_comments_dialog_title_have_comments).format(comments.size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme)
    }

    override fun getBackgroundShape() = BackgroundShape.RADIUS

    private class CommentComparator : Comparator<Comment> {
        /**
         * This orders comments oldest first by addTimeMicros. With stackFromEnd below, the newest
         * comment sits at the bottom, next to the input row.
         */
        override fun compare(o1: Comment, o2: Comment) = compareValues(o1.addTimeMicros, o2.addTimeMicros)
    }

    override fun onContentViewCreated(inflateView: View) {
        // The dialog cannot work without "arg_comments", so a missing argument or a null decode
        // fails fast here.
        comments = (MoshiJson.INSTANCE.fromJson(
            arguments?.getString("arg_comments")!!,
            Types.newParameterizedType(List::class.java, Comment::class.java),
            false
        ) as List<Comment>?)!!.sortedWith(CommentComparator()).toMutableList()
        val user = AppPreferences.user!!
        mediaId = arguments?.getString("arg_media_id") ?: ""
        childId = arguments?.getString("arg_child_id")?.takeIf { it.isNotBlank() }
        // A blank media id dismisses the dialog before any view is wired up. Nothing below runs in
        // that case.
        if (mediaId.isBlank()) {
            dismiss()
            return
        }
        if (comments.isEmpty()) {
            requireView().findViewById<TextView>(R.id.emptyCommentTextView)
                .fadeIn()
        }

        val commentsRecyclerView = requireView().findViewById<RecyclerView>(R.id.commentsRecyclerView)

        commentsRecyclerView.adapter = CommentAdapter(comments.toMutableList(), childFragmentManager) { comment, action ->
            when (action) {
                OperationTarget.REPLY -> {
                    selectedComment = comment
                    showReplyInput(comment.memberName) { s ->
                        sendComment(s)
                    }
                }

                OperationTarget.COPY -> {
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(null, comment.message)
                    clipboard.setPrimaryClip(clip)
                    ViewUtils.showToast(this, getString(R.string.main_media_preview_comments_dialog_comment_copy_successfully_hint))
                }

                OperationTarget.DELETE -> {
                    scope.launch {
                        handleDeleteComment(comment)
                    }
                }

                else -> {
                }
            }
        }
        commentsRecyclerView.layoutManager = LinearLayoutManager(commentsRecyclerView.context).apply {
            // This anchors the list to the bottom, so a short list rests against the input row
            // instead of the title.
            stackFromEnd = true
        }

        requireView().findViewById<ImageView>(R.id.userAvatarImageView).loadUrlOrPlaceholder(
            user.avatar, R.drawable.avatar_member_placeholder
        )

        requireView().findViewById<TextView>(R.id.releaseTextView).apply {
            applyTextStroke()
            // Release stays disabled until the editor returns text whose length is in
            // 1..maxCommentLength.
            isEnabled = false
            setClickAction {
                sendComment(requireView().findViewById<TextView>(R.id.commentTextView).text.toString())
            }
        }

        requireView().findViewById<TextView>(R.id.commentTextView).apply {
            setClickAction {
                // The editor opens only while the comment promotion is enabled. It addresses
                // selectedComment's member when a reply target has been picked.
                if (FunctionGate.isFunctionEnabled(PromotionKind.COMMENT)) {
                    showReplyInput(selectedComment?.memberName) { s ->
                        sendComment(s)
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.commentHintTextView).apply {
            setClickAction {
                if (FunctionGate.isFunctionEnabled(PromotionKind.COMMENT)) {
                    showReplyInput(selectedComment?.memberName) { s ->
                        sendComment(s)
                    }
                }
            }
        }

        val screenHeight = resources.displayMetrics.heightPixels
        // The message area is fixed at half the screen height. For example, a 2400 px screen gives
        // 1200 px.
        val maxHeight = (screenHeight / 2)

        requireView().findViewById<LinearLayout>(R.id.commentMessageLayout).apply {
            val params = layoutParams
            params.height = maxHeight
            layoutParams = params
        }

        // With no comments yet, the editor opens straight away so the user can write the first
        // one.
        if (comments.isEmpty()) {
            if (FunctionGate.isFunctionEnabled(PromotionKind.COMMENT)) {
                showReplyInput(
                    null
                ) { s ->
                    sendComment(s)
                }
            }
        }
    }

    private fun sendComment(s: String) {
        // All three inputs are disabled so the same text cannot be sent twice while a send is
        // pending.
        requireView().findViewById<TextView>(R.id.releaseTextView).isEnabled = false
        requireView().findViewById<TextView>(R.id.commentHintTextView).isEnabled = false
        requireView().findViewById<TextView>(R.id.commentTextView).isEnabled = false
        var allowUseMobileNetwork = true
        scope.launch {
            with(ReleaseCommentCoroutine(s, this@MediaCommentsDialog, SerializableBoolean().apply { value = true })) { invoke() }
        }
    }

    private fun showReplyInput(replyTo: String?, callback: (String) -> Unit) {
        val maxLength = AppPreferences.configOrDefault.mediaCommentMaxLength
        val inputText = requireView().findViewById<TextView>(R.id.commentTextView).text.toString()

        val editorDialog = MediaCommentEditorDialog()
        editorDialog.arguments = bundleOf("arg_comment" to inputText, "arg_reply_member_name" to replyTo)
        editorDialog.submitCallback = { text, success ->
            // The dialog result may arrive after this fragment's view is gone
            if (!isDetached && view?.findViewById<TextView>(R.id.commentTextView) != null && view?.findViewById<TextView>(
                    R.id.releaseTextView) != null && view?.findViewById<TextView>(
                    R.id.commentHintTextView) != null) {
                requireView().findViewById<TextView>(R.id.commentTextView).text = text
                // For example, with a limit of 500, an empty text or 501 characters disables
                // Release, and 500 characters enables it.
                requireView().findViewById<TextView>(R.id.releaseTextView).isEnabled =
                    text.length in 1..maxLength
                if (text.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.commentHintTextView)
                        .fadeIn()
                    requireView().findViewById<TextView>(R.id.commentTextView).setGone()
                    // Clearing the text also drops the reply target, so the next comment is
                    // top-level.
                    selectedComment = null
                } else {
                    requireView().findViewById<TextView>(R.id.commentHintTextView).setGone()
                    requireView().findViewById<TextView>(R.id.commentTextView)
                        .fadeIn()
                }
                // The text is mirrored into the view either way, but the callback runs only when
                // the editor reports success.
                if (success) {
                    callback(text)
                }
            }
        }
        editorDialog.show(childFragmentManager, MediaCommentEditorDialog::class.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post {
        }
    }

    override fun onDestroy() {
        // The host's callbacks are released so this fragment does not keep references to them
        // after it is destroyed.
        onCommentChanged = null
        onCommentsChanged = null
        onDismissCallback = null
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host is notified before the coroutine scope is cancelled and the dialog is torn
        // down.
        onDismissCallback?.invoke()
        scope.cancel()
        super.onDismiss(dialog)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

/*
 * A bottom sheet where the current user edits a comment on a media item, shown with their avatar
 * and a hint naming the member being replied to. The text starts from the "arg_comment" argument,
 * and every edit runs updateLengthHint, which switches the release button and the remaining-length
 * counter. A global layout listener watches the bottom edge of the visible window to tell when the
 * keyboard closes, and dismisses the sheet then. The release button sets commentSubmitted before
 * dismissing, so onDismiss can pass both the current text and that flag to submitCallback.
 */
package com.netease.boo.ui.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.qin.R

import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.AppPreferences
import unnamed.applyTextStroke
import unnamed.getStringRes
import unnamed.loadUrlOrPlaceholder
import unnamed.setClickAction
import unnamed.setGone

class MediaCommentEditorDialog : BottomSheetDialogFragment() {

    /**
     * Stays false on every dismissal path except the release button, including keyboard close and
     * rotation to landscape.
     */
    var commentSubmitted = false
    /**
     * Kept as a field so the listener can remove itself and onDismiss can remove it again.
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Throws on first read if the arguments lack "arg_comment", so callers must always supply it,
     * even as an empty string.
     */
    val comment: String by lazy { arguments?.getString("arg_comment")!! }

    /**
     * Invoked once from onDismiss with the editor text and commentSubmitted; when null, dismissal
     * reports nothing.
     */
    var submitCallback: ((String, Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme_CommentEditor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_bottom_media_comment_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Get arg
        val replyMemberNameArg = arguments?.getString("arg_reply_member_name")
        // Get current user and max comment length
        val currentUser = AppPreferences.user!!
        val maxLength = AppPreferences.configOrDefault.mediaCommentMaxLength
        // Update UI
        updateLengthHint(comment, maxLength)
        view.findViewById<ImageView>(R.id.userAvatarImageView).loadUrlOrPlaceholder(
            currentUser.avatar,
            R.drawable.avatar_member_placeholder
        )
        view.findViewById<TextView>(R.id.releaseTextView).applyTextStroke()
        view.findViewById<TextView>(R.id.releaseTextView).setClickAction {
            commentSubmitted = true
            dismiss()
        }
        view.findViewById<EditText>(R.id.commentEditText).apply {
            requestFocus()
            if (replyMemberNameArg.isNullOrBlank()) {
                hint = getStringRes(R.string.main_media_preview_comments_dialog_comment_input_hint)
            } else {
                // Names of 7 or more characters keep their first five characters plus "...":
                // "Alexandra" becomes "Alexa...", while a 6-character name is shown whole.
                hint = replyMemberNameArg.let {
                    "回复：${if (it.length >= 7) it.substring(0..4) + "..." else it}"
                }
            }
            // Set before the watcher is added, so prefilling does not trigger a second length
            // update.
            setText(comment)
            // Move cursor to the end
            setSelection(comment.length)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(p0: Editable?) {
                    updateLengthHint(p0.toString(), maxLength)
                }
            })
        }

        val rect = Rect()
        var isShowKeyboard = false
        var lastWindowVisibleDisplayFrameBottom = -1
        // lastWindowVisibleDisplayFrameBottom starts at -1, so the first callback only records a
        // value. With a bottom of 2000 and the keyboard open at 1200, the drop sets
        // isShowKeyboard, and a later rise back to 2000 counts as the keyboard hiding.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            view.findViewById<EditText>(R.id.commentEditText).getWindowVisibleDisplayFrame(rect)
            if (isShowKeyboard && lastWindowVisibleDisplayFrameBottom > 0 && rect.bottom > lastWindowVisibleDisplayFrameBottom) {
                isShowKeyboard = false
                view.findViewById<EditText>(R.id.commentEditText).viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                // The keyboard was hidden, close this editor
                if (isAdded) dismiss()
            }
            if (rect.bottom < lastWindowVisibleDisplayFrameBottom) {
                isShowKeyboard = true
            }
            lastWindowVisibleDisplayFrameBottom = rect.bottom
        }
        view.findViewById<EditText>(R.id.commentEditText).viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Posted so the sheet's parent already has its CoordinatorLayout params. The replacement
        // behaviour declines nested scrolls and touch interception, so the sheet cannot be dragged
        // away from the expanded state.
        view.post {
            (view.parent as View).let {
                val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                // Set behaviour as immutable bottom sheet behaviour
                val behaviour = object : BottomSheetBehavior<View>() {
                    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
                        return false
                    }

                    override fun onInterceptTouchEvent(coordinatorLayout: CoordinatorLayout, child: View, event: MotionEvent): Boolean {
                        return false
                    }
                }
                layoutParams.behavior = behaviour
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs while the view still exists. The !! calls assume the view is present at dismissal.
        submitCallback?.invoke(
            view?.findViewById<EditText>(R.id.commentEditText)!!.text.toString(),
            commentSubmitted
        )
        view?.findViewById<EditText>(R.id.commentEditText)!!.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Hides the editor immediately, so the layout does not linger during the dismiss
        // animation.
        view?.findViewById<View>(R.id.editorLayout)!!.setGone()
        super.onDismiss(dialog)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismissing here still reaches onDismiss, so the draft is reported with commentSubmitted
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) dismiss()
    }

    /**
     * With maxLength 100, text of 80 characters hides the counter. At 95 characters it shows "5"
     * in the hint colour. At 103 it shows "-3" in the error colour and disables release. Empty
     * text also disables release.
     */
    fun updateLengthHint(comment: String, maxLength: Int) {
        val hintLength = maxLength - comment.length
        view?.findViewById<TextView>(R.id.releaseTextView)!!.isEnabled = comment.isNotEmpty() && comment.length <= maxLength
        if (hintLength <= 10) {
            view?.findViewById<TextView>(R.id.commentLengthHintTextView)!!.isVisible = true
            view?.findViewById<TextView>(R.id.commentLengthHintTextView)!!.text = "$hintLength"
            if (hintLength < 0)
                view?.findViewById<TextView>(R.id.commentLengthHintTextView)!!.setTextColor(resources.getColor(R.color.text_error_hint, null))
            else
                view?.findViewById<TextView>(R.id.commentLengthHintTextView)!!.setTextColor(resources.getColor(R.color.text_hint, null))
        } else {
            view?.findViewById<TextView>(R.id.commentLengthHintTextView)!!.setGone()
        }
    }
}

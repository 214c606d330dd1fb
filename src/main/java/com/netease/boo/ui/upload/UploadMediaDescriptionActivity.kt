/*
 * Shows a bottom panel for editing one media description and hands the text back to the caller.
 * The field starts from arg_un_submitted_desc. The done buttons and the keyboard's Next action
 * return RESULT_OK with the text. Back and taps on the dimmed background return NO_RESULT_CODE,
 * also with the text. Both results echo arg_group_date and arg_position so the caller can find the
 * item. The expand button turns the panel into a full-height editor under the toolbar. Recent
 * searches appear as tags, and tapping a tag appends it to the field.
 */
package com.netease.boo.ui.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.util.view.StatusBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.DescriptionTagAdapter
import unnamed.LockCheckActivity
import unnamed.SharedCache
import unnamed.TagList
import unnamed.UploadDescriptionTextWatcher
import unnamed.AppUtils
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone

class UploadMediaDescriptionActivity : LockCheckActivity() {

    companion object {
        /**
         * This has the same value as Activity.RESULT_CANCELED, so the caller reads it as a cancel
         * that still carries the typed text.
         */
        const val NO_RESULT_CODE = 0
    }

    private var unsubmittedDesc = ""
    /**
     * Set only by the expand button and never reset; dismissWithAnimation reads it.
     */
    var expanded = false
    var wasSubmitted = false

    /**
     * Only sets the result and does not finish, so callers pair it with dismissWithAnimation. A
     * missing position defaults to 0, and a missing group date is returned as null.
     */
    fun cancelWithDescription(desc: String) {
        val cancelIntent = Intent()
        cancelIntent.putExtra("ret_desc", desc)
        cancelIntent.putExtra("ret_group_date", intent.getStringExtra("arg_group_date"))
        cancelIntent.putExtra("ret_position", intent.getIntExtra("arg_position", 0))

        setResult(NO_RESULT_CODE, cancelIntent)
    }

    /**
     * Sets the same extras as cancelWithDescription, but with RESULT_OK.
     */
    private fun finishWithDescription(desc: String) {
        val okIntent = Intent()
        okIntent.putExtra("ret_desc", desc)
        okIntent.putExtra("ret_group_date", intent.getStringExtra("arg_group_date"))
        okIntent.putExtra("ret_position", intent.getIntExtra("arg_position", 0))

        setResult(Activity.RESULT_OK, okIntent)
    }

    private fun dismissWithAnimation() {
        val dialogCancelBackground = findViewById<View>(R.id.dialogCancelBackground)
        // Disabling the background stops further taps on it from starting a second cancel during
        // the 300 ms exit.
        dialogCancelBackground.isEnabled = false

        findViewById<EditText>(R.id.descEditText).isFocusable = false
        overridePendingTransition(0, 0)

        val backAnim = AnimationUtils.loadAnimation(this@UploadMediaDescriptionActivity, R.anim.dialog_bg_out_anim)
        val bottomAnim = AnimationUtils.loadAnimation(this@UploadMediaDescriptionActivity, R.anim.dialog_bottom_out_anim)
        dialogCancelBackground.startAnimation(backAnim)
        // Animates the main panel, which stays the shown panel when expanded.
        if (expanded) {
            findViewById<ConstraintLayout>(R.id.descMainPanel).startAnimation(bottomAnim)
        } else {
            findViewById<ConstraintLayout>(R.id.descMainPanel).startAnimation(bottomAnim)
        }
        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        window.peekDecorView()?.run {
            im.hideSoftInputFromWindow(windowToken, 0)
        }
        // finish waits 300 ms so the exit animations can play; the result set earlier is delivered
        // when the activity finishes. The no-argument Handler posts to the current thread's
        // looper.
        Handler().postDelayed({
            finish()
        }, 300)
    }

    override fun onBackPressed() {
        // super is not called, so back always returns the current text as a cancel result instead
        // of closing at once.
        cancelWithDescription(findViewById<EditText>(R.id.descEditText).text.toString())
        dismissWithAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 通知前一个页面不执行动画
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_media_description)
        // The field is filled from the unsubmitted draft, while arg_desc goes only to the text
        // watcher.
        unsubmittedDesc = intent.getStringExtra("arg_un_submitted_desc") ?: ""
        val desc = intent.getStringExtra("arg_desc") ?: ""

        val inputLengthLimit = AppPreferences.getConfigOrDefault().mediaDescMaxLength
        // These are the views' own params objects; they are changed at startup and again on
        // expand, and then reassigned so the change takes effect.
        val pParams = findViewById<ConstraintLayout>(R.id.descMainPanel).layoutParams as ConstraintLayout.LayoutParams
        val etParams = findViewById<EditText>(R.id.descEditText).layoutParams as ConstraintLayout.LayoutParams
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Half the usable width of the tag area; for example, 1080 px with 32 px padding on each
        // side gives (1080 − 64) / 2 = 508 px for the tag adapter.
        val availableWidth = (dm.widthPixels - findViewById<TagFlowLayout>(R.id.tagFlowLayout).paddingStart - findViewById<TagFlowLayout>(R.id.tagFlowLayout).paddingEnd) / 2

        findViewById<EditText>(R.id.descEditText).setOnEditorActionListener { _, actionId, _ ->
            // Only the Next action hands the text back and closes.
            if (actionId != EditorInfo.IME_ACTION_NEXT) return@setOnEditorActionListener false
            finishWithDescription(findViewById<EditText>(R.id.descEditText).text.toString())
            dismissWithAnimation()
            true
        }
        findViewById<EditText>(R.id.descEditText).addTextChangedListener(
            UploadDescriptionTextWatcher(inputLengthLimit, this, desc)
        )
        findViewById<TextView>(R.id.doneTextView).setClickAction {
            // Both done buttons hand back the field's text, then dismiss.
            finishWithDescription(findViewById<EditText>(R.id.descEditText).text.toString())
            dismissWithAnimation()
        }
        findViewById<TextView>(R.id.expandDoneTextView).setClickAction {
            finishWithDescription(findViewById<EditText>(R.id.descEditText).text.toString())
            dismissWithAnimation()
        }
        // Closes without setting a result and without the exit animation.
        findViewById<ToolbarView>(R.id.toolbarView).setOnDrawerClickListener {
            finish()
        }
        findViewById<View>(R.id.dialogCancelBackground).setClickAction {
            // The typed text goes back as a cancel result.
            cancelWithDescription(findViewById<EditText>(R.id.descEditText).text.toString())
            dismissWithAnimation()
        }
        // Empty handlers make the panel and toolbar take taps themselves, so those taps do not
        // reach the background behind them, which cancels.
        findViewById<ConstraintLayout>(R.id.descMainPanel).setClickAction {}
        findViewById<ToolbarView>(R.id.toolbarView).setClickAction {}
        findViewById<ImageView>(R.id.descInputExpandImageView).setClickAction {
            // Expanded: the panel hangs under the toolbar and the field fills it.
            expanded = true
            // Anchoring the panel's top to the toolbar makes it fill the space below the toolbar.
            pParams.topToBottom = R.id.toolbarView
            findViewById<ConstraintLayout>(R.id.descMainPanel).layoutParams = pParams
            val descEditText = findViewById<EditText>(R.id.descEditText)
            etParams.bottomMargin = AppUtils.dpToPxInt(resources, 36)
            descEditText.layoutParams = etParams
            descEditText.setBackgroundColor(getColor(R.color.background))
            // Unlimited lines plus zero height let the field stretch to fill its constraints
            // instead of wrapping its text.
            descEditText.setLines(Int.MAX_VALUE)
            descEditText.layoutParams = (descEditText.layoutParams as ConstraintLayout.LayoutParams).apply { height = 0 }
            findViewById<ImageView>(R.id.descInputExpandImageView).setGone()
            findViewById<TextView>(R.id.inputLengthTextView).setGone()
            findViewById<TextView>(R.id.doneTextView).setGone()
            findViewById<TextView>(R.id.expandInputLengthTextView).fadeIn()
            findViewById<StatusBarView>(R.id.statusBarView).fadeIn()
            findViewById<ToolbarView>(R.id.toolbarView).fadeIn()
        }
        // Views used only when expanded start hidden; the expand button fades them in.
        findViewById<TextView>(R.id.expandInputLengthTextView).setGone()
        findViewById<StatusBarView>(R.id.statusBarView).setGone()
        findViewById<ToolbarView>(R.id.toolbarView).setGone()
        findViewById<EditText>(R.id.descEditText).requestFocus()

        findViewById<EditText>(R.id.descEditText).setText(unsubmittedDesc)
        // Puts the cursor after the restored draft.
        findViewById<EditText>(R.id.descEditText).setSelection(unsubmittedDesc.length)
        // In the collapsed state, no top anchor keeps the panel from being pinned under the
        // toolbar.
        pParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        findViewById<ConstraintLayout>(R.id.descMainPanel).layoutParams = pParams
        // 展示键盘由EditText获焦自动控制
        val backAnim = AnimationUtils.loadAnimation(this@UploadMediaDescriptionActivity, R.anim.dialog_bg_in_anim)
        val bottomAnim = AnimationUtils.loadAnimation(this@UploadMediaDescriptionActivity, R.anim.dialog_bottom_in_anim)
        findViewById<View>(R.id.dialogCancelBackground).startAnimation(backAnim)
        findViewById<ConstraintLayout>(R.id.descMainPanel).startAnimation(bottomAnim)

        val recentSearches = SharedCache.recentSearches
        // With no recent searches, the tag area is hidden entirely.
        if (recentSearches.isNotEmpty()) {
            val tagsAdapter = TagList(recentSearches)
            val tagViewProvider = DescriptionTagAdapter(this, availableWidth)
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).setGetViewInterface(tagViewProvider)
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).setAdapter(tagsAdapter)
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view, _, _ ->
                findViewById<EditText>(R.id.descEditText).append((view as TextView).text)
                false
            }
        } else {
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).setGone()
        }
    }
}

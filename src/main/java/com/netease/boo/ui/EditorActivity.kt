/*
 * Shows a dialog-style text editor that returns the edited string to its caller. A caller starts
 * it through the companion's launch, which stores the tag list in a shared static field and passes
 * the original text, hint and mode as intent extras. onCreate picks the length limit, multiline
 * flag, title and expand button from the mode, wires the listeners, plays the enter animations and
 * shows the tags only when the list is non-empty. Every exit goes through dismissWithAnimation.
 * The text comes back under "ret_text": with RESULT_OK on the keyboard's done action or
 * setResultText, and with RESULT_CANCELED on back.
 */
package com.netease.boo.ui

import android.app.Activity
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
import com.netease.boo.ui.upload.TagFlowLayout
import com.netease.boo.util.view.StatusBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.Launchable
import unnamed.MaxLengthWatcher
import unnamed.OnDoneClick
import unnamed.OnExpandClick
import unnamed.OnTagClick
import unnamed.TagAdapter
import unnamed.TagViewProvider
import unnamed.ValueHolder
import unnamed.hide
import unnamed.setDebouncedClick

class EditorActivity : BaseActivity() {

    /**
     * The caller must set "arg_editor_mode" to the value of an EditorMode. Otherwise the first
     * access throws, because a missing extra or an unmatched value hits a not-null assertion.
     */
    private val editorMode: EditorMode by lazy {
        val modeValue = intent.getStringExtra("arg_editor_mode")!!
        EditorMode.values().firstOrNull { it.value == modeValue }!!
    }

    /**
     * dismissWithAnimation reads this flag to decide whether the expanded panel or the normal
     * panel slides out.
     */
    var expanded = false
    private var editing = false

    /**
     * Plays the exit animations and hides the keyboard, then hides the window and finishes after a
     * fixed 300 ms so the animations can play. It sets no result itself; callers set one first
     * when they need to.
     */
    private fun dismissWithAnimation() {
        // Disabling the background makes its click listener stop firing, so a second tap during
        // the 300 ms delay cannot start another dismissal.
        findViewById<View>(R.id.dialogCancelBackground).isEnabled = false

        findViewById<EditText>(R.id.contentEditText).isFocusable = false

        overridePendingTransition(0, 0)
        val viewBgAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_out_anim)
        val viewBottomAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_out_anim)
        findViewById<View>(R.id.dialogCancelBackground).startAnimation(viewBgAnim)
        if (expanded) {
            findViewById<ConstraintLayout>(R.id.editorExpandMainPanel).startAnimation(viewBottomAnim)
        } else {
            findViewById<ConstraintLayout>(R.id.contentMainPanel).startAnimation(viewBottomAnim)
        }

        val inputMethodManager = (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
        // peekDecorView returns null if no decor view has been created yet. In that case the
        // keyboard hide is skipped.
        window.peekDecorView()?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }

        Handler().postDelayed({
            window.decorView.hide()
            finish()
        }, 300)
    }

    /**
     * Returns the current text even on cancel. super is not called, so the activity finishes only
     * after the dismiss animation.
     */
    override fun onBackPressed() {
        val text = findViewById<EditText>(R.id.contentEditText).text.toString()
        val resultIntent = Intent()
        resultIntent.putExtra("ret_text", text)
        setResult(Activity.RESULT_CANCELED, resultIntent)
        dismissWithAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the default window transition is suppressed and only the custom
        // dialog animations are seen.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_editor)

        val originalText = intent.getStringExtra("arg_original_text") ?: ""

        // Every mode branch below overwrites this value.
        var maxLength = Int.MAX_VALUE

        val hint = intent.getStringExtra("arg_hint") ?: ""

        var multiline = false

        // Each branch sets the mode's limits. For MEDIA_DESC the limit comes from config, or 1500
        // if config or the field is null; it is multiline and shows expand. For RECOMMEND_NICKNAME
        // the limit defaults to 40, the title is empty, input is single-line and expand is hidden.
        // For APP_RECOMMEND_CONTENT the limit is fixed at 200, input is single-line and expand is
        // shown.
        val showExpand = when(editorMode) {
            EditorMode.MEDIA_DESC -> {
                maxLength = AppPreferences.config?.mediaDescMaxLength ?: 1500
                multiline = true
                findViewById<ToolbarView>(R.id.toolbarView).let {
                    it.setTitle(getString(R.string.editor_dialog_media_desc_edit_title))
                }
                true
            }
            EditorMode.RECOMMEND_NICKNAME -> {
                maxLength = AppPreferences.config?.recommendNicknameMaxLength ?: 40
                findViewById<ToolbarView>(R.id.toolbarView).let {
                    it.setTitle("")
                }
                false
            }
            EditorMode.APP_RECOMMEND_CONTENT -> {
                maxLength = 200
                findViewById<ToolbarView>(R.id.toolbarView).let {
                    it.setTitle(getString(R.string.editor_dialog_recommend_edit_title))
                }
                true
            }
        }

        findViewById<EditText>(R.id.contentEditText).hint = hint
        findViewById<EditText>(R.id.contentEditText).setText(originalText)


        findViewById<ImageView>(R.id.inputExpandImageView).visibility = if (showExpand) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.contentEditText).addTextChangedListener(MaxLengthWatcher(this, maxLength, originalText))
        findViewById<TextView>(R.id.doneTextView).setDebouncedClick(OnDoneClick(this, multiline))

        val currentLayoutParams = findViewById<ConstraintLayout>(R.id.contentMainPanel).layoutParams as ConstraintLayout.LayoutParams
        val originalLayoutParams = findViewById<EditText>(R.id.contentEditText).layoutParams as ConstraintLayout.LayoutParams

        // 标签最大宽度为标签区域内宽的一半
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        // This uses the full screen width, not the layout's measured width. Example: a 1080 px
        // screen with 16 px padding on each side gives (1080 - 32) / 2 = 524 px.
        val maxItemWidth = (screenWidth - findViewById<TagFlowLayout>(R.id.tagFlowLayout).paddingStart - findViewById<TagFlowLayout>(R.id.tagFlowLayout).paddingEnd) / 2

        // The keyboard's done action returns the text with RESULT_OK and consumes the event. Any
        // other action returns false so default handling runs.
        findViewById<EditText>(R.id.contentEditText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val resultIntent = Intent()
                resultIntent.putExtra("ret_text", v.text.toString())
                setResult(Activity.RESULT_OK, resultIntent)

                dismissWithAnimation()
                true
            } else {
                false
            }
        }

        // This path and the two below dismiss without setting a result themselves.
        findViewById<TextView>(R.id.expandDoneTextView).setDebouncedClick {
            dismissWithAnimation()
        }

        findViewById<ToolbarView>(R.id.toolbarView).setOnDrawerClickListener {
            dismissWithAnimation()
        }

        findViewById<View>(R.id.dialogCancelBackground).setDebouncedClick {
            dismissWithAnimation()
        }

        // These empty handlers make the panel and toolbar clickable, so taps on them are consumed
        // instead of reaching the cancel background.
        findViewById<ConstraintLayout>(R.id.contentMainPanel).setDebouncedClick {}
        findViewById<ToolbarView>(R.id.toolbarView).setDebouncedClick {}

        findViewById<ImageView>(R.id.inputExpandImageView).setDebouncedClick(OnExpandClick(this, currentLayoutParams, originalLayoutParams))

        findViewById<TextView>(R.id.expandInputLengthTextView).hide()
        findViewById<StatusBarView>(R.id.statusBarView).hide()
        findViewById<ToolbarView>(R.id.toolbarView).hide()

        // Focus is given to the edit text so typing can start at once.
        findViewById<EditText>(R.id.contentEditText).requestFocus()

        currentLayoutParams.i = -1
        findViewById<ConstraintLayout>(R.id.contentMainPanel).layoutParams = currentLayoutParams

        // bottom ->
        val viewBgAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_in_anim)
        val viewBottomAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_in_anim)
        findViewById<View>(R.id.dialogCancelBackground).startAnimation(viewBgAnim)
        // Only the normal panel animates in, because expanded is still false at this point.
        findViewById<ConstraintLayout>(R.id.contentMainPanel).startAnimation(viewBottomAnim)

        // optionalContent is the static list that the last launch call stored.
        if (optionalContent.isNotEmpty()) {
            val sTagAdapter = TagAdapter(optionalContent)
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).setGetViewInterface(TagViewProvider(this, maxItemWidth))
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).setAdapter(sTagAdapter)

            findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener(OnTagClick(this))
        } else {
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).hide()
        }
    }

    companion object {
        /**
         * Kept in the companion rather than in the intent. Every instance shares it, and it holds
         * whatever the most recent launch call passed.
         */
        var optionalContent = emptyList<String>()

        /**
         * @param launchable 是起这个Activity的入口页面
         */
        fun launch(launchable: Launchable,
                   requestCode: Int? = null,
                   originText: String,
                   hint: String,
                   mode: EditorMode,
                   optionalContent: List<String> = emptyList()) {

            // Must be assigned before the activity starts, because onCreate reads it.
            EditorActivity.optionalContent = optionalContent

            val intent = Intent(launchable.context(), EditorActivity::class.java)

            intent.putExtra("arg_original_text", originText)
            intent.putExtra("arg_hint", hint)
            intent.putExtra("arg_editor_mode", mode.value)

            launchable.startActivityForResult(intent, requestCode)
        }

        /**
         * 设置回传的Intent
         */
        fun setResultText(activity: EditorActivity, s: String?) {
            val resultIntent = Intent()
            resultIntent.putExtra("ret_text", s)
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }
    }

    /**
     * onCreate matches the value strings against the "arg_editor_mode" extra, so each value must
     * stay unique. A value need not equal its constant's name.
     */
    enum class EditorMode(override val value: String) : ValueHolder {

        APP_RECOMMEND_CONTENT("app_recommend_content"),
        RECOMMEND_NICKNAME("app_recommend_nickname"),
        MEDIA_DESC("media_desc")

    }

}

/*
 * Shows a bottom-sheet style text editor over a dimmed background and returns the typed text to
 * the launching screen under the "ret_text" extra. launch serializes an EditorParams to JSON into
 * the "arg_editor_params" extra. onCreate parses that extra back, then initViewContent fills the
 * views and initViewBehaviors wires listeners and plays the enter animations. The exits wired here
 * first set a result and then call exitWithAnimation: RESULT_OK with the text from the keyboard's
 * next action, or RESULT_CANCELED with the draft from back or the toolbar. exitWithAnimation hides
 * the keyboard and finishes 300 ms later.
 */
package com.netease.boo.ui.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.ui.upload.TagFlowLayout
import com.netease.boo.util.view.StatusBarView
import com.netease.boo.util.view.ToolbarView
import androidx.core.view.isVisible
import com.netease.qin.R
import okio.Buffer
import unnamed.DoneClickAction
import unnamed.EditorConfirmClickListener
import unnamed.EditorTagClickListener
import unnamed.EditorTextWatcher
import unnamed.ExpandDoneClickAction
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.MoshiJson
import unnamed.NoOpViewClickAction
import unnamed.setClickAction
import unnamed.TagList
import unnamed.TagViewCreator
import unnamed.ToolbarLayoutAction
import unnamed.setGone
import android.view.inputmethod.EditorInfo

class EditorActivity : LockCheckActivity() {

    companion object {
        @JvmStatic
        fun launch(launchable: Launchable, requestCode: Int?, editorParams: EditorParams) {
            val activity = launchable as LockCheckActivity
            val intent = Intent(activity, EditorActivity::class.java)
            val buffer = Buffer()
            MoshiJson.INSTANCE.toJson(editorParams, EditorParams::class.java, buffer, null)
            intent.putExtra("arg_editor_params", buffer.readUtf8())
            activity.launchActivity(intent, requestCode)
        }

        @JvmStatic
        fun finishWithText(activity: EditorActivity, text: String) {
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ret_text", text)
            })
        }
    }

    var isClosing = false
    /**
     * exitWithAnimation reads this to choose which panel to animate out: editorExpandMainPanel
     * when true, contentMainPanel otherwise.
     */
    var isExpanded = false
    /**
     * Assigned in onCreate before any view setup reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editorParams: EditorParams

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super and setContentView so that the system window transition is turned
        // off, leaving the dialog animations started in initViewBehaviors.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)
        // Both !! throw if the extra is missing or decodes to null, so the activity must be
        // started through launch or with the same JSON extra.
        editorParams = MoshiJson.INSTANCE.fromJson(intent.getStringExtra("arg_editor_params")!!, EditorParams::class.java, false)!!
        initViewContent()
        initViewBehaviors()
    }

    /**
     * Each of these getters runs findViewById on every access and caches nothing, so using one
     * several times in a method repeats the lookup.
     */
    private val contentEditText get() = findViewById<EditText>(R.id.contentEditText)
    private val inputExpandImageView get() = findViewById<ImageView>(R.id.inputExpandImageView)
    private val doneTextView get() = findViewById<TextView>(R.id.doneTextView)
    private val expandDoneTextView get() = findViewById<TextView>(R.id.expandDoneTextView)
    private val expandInputLengthTextView get() = findViewById<TextView>(R.id.expandInputLengthTextView)
    private val contentMainPanel get() = findViewById<ConstraintLayout>(R.id.contentMainPanel)
    private val editorExpandMainPanel get() = findViewById<ConstraintLayout>(R.id.editorExpandMainPanel)
    private val dialogCancelBackground get() = findViewById<View>(R.id.dialogCancelBackground)
    private val tagFlowLayout get() = findViewById<TagFlowLayout>(R.id.tagFlowLayout)
    private val toolbarView get() = findViewById<ToolbarView>(R.id.toolbarView)
    private val statusBarView get() = findViewById<StatusBarView>(R.id.statusBarView)

    /**
     * Also a plain findViewById per call; it returns null when the id is not in the current
     * layout.
     */
    fun getCachedView(id: Int): View? = findViewById(id)

    private fun initViewContent() {
        contentEditText.setHint(editorParams.hint)
        contentEditText.setText(editorParams.originText)
        // The expand icon is shown only when the caller allowed expansion; its click action is set
        // in initViewBehaviors.
        inputExpandImageView.isVisible = editorParams.expandable
        contentEditText.addTextChangedListener(EditorTextWatcher(this))
        doneTextView.setClickAction(action = DoneClickAction(this))
    }

    private fun initViewBehaviors() {
        val contentLayoutParams = (contentMainPanel.layoutParams as ConstraintLayout.LayoutParams)
        val inputLayoutParams = (contentEditText.layoutParams as ConstraintLayout.LayoutParams)
        // 可选标签初始化
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Usable row width for tags is the screen width in pixels minus the flow layout's
        // horizontal padding, and each recommended tag gets half of it. For example, 1080 − 24 −
        // 24 = 1032 gives 516 px.
        val screenWidth = displayMetrics.widthPixels - tagFlowLayout.paddingStart - tagFlowLayout.paddingEnd
        val recommendTagWidth = (screenWidth / 2)

        // The keyboard's "next" returns the text (RESULT_OK) and closes the editor.
        contentEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                setResult(Activity.RESULT_OK, Intent().putExtra("ret_text", contentEditText.text.toString()))
                exitWithAnimation()
            }
            // Returning true only for IME_ACTION_NEXT consumes that action; every other action
            // returns false and gets the default handling.
            actionId == EditorInfo.IME_ACTION_NEXT
        }
        expandDoneTextView.setClickAction(action = ExpandDoneClickAction(this))
        // The toolbar's back keeps the text typed so far as a draft (RESULT_CANCELED) and closes.
        toolbarView.setOnDrawerClickListener {
            cancelWithText(contentEditText.text.toString())
            exitWithAnimation()
        }
        // Taps on the dimmed area around the panel are handed to EditorConfirmClickListener.
        dialogCancelBackground.setClickAction(action = EditorConfirmClickListener(this)::invoke)
        contentMainPanel.setClickAction(action = NoOpViewClickAction.INSTANCE::invoke)
        toolbarView.setClickAction(action = NoOpViewClickAction.INSTANCE::invoke)
        // The action is given the same LayoutParams instances captured above, so the topToBottom
        // edit below changes the object it holds too.
        inputExpandImageView.setClickAction(action = ToolbarLayoutAction(this, contentLayoutParams, inputLayoutParams))
        // The editor starts collapsed: the length counter, status bar and toolbar are hidden here.
        expandInputLengthTextView.setGone()
        statusBarView.setGone()
        toolbarView.setGone()
        contentEditText.requestFocus()
        // -1 is ConstraintLayout's UNSET, which removes the panel's top-to-bottom constraint;
        // assigning layoutParams back makes the view apply the change.
        contentLayoutParams.topToBottom = -1
        contentMainPanel.layoutParams = contentLayoutParams
        // The background and content panel start their enter animations together;
        // exitWithAnimation plays the matching out animations.
        val animBackgroundIn = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_in_anim)
        val animContentIn = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_in_anim)
        dialogCancelBackground.startAnimation(animBackgroundIn)
        contentMainPanel.startAnimation(animContentIn)
        // With no optional content the tag area is hidden. Otherwise TagList wraps the strings,
        // TagViewCreator is given recommendTagWidth, and tag taps go to EditorTagClickListener.
        if (editorParams.optionalContent.isNotEmpty()) {
            val optionList: List<String> = editorParams.optionalContent
            val nTagList = TagList(optionList)
            val tagViewCreator = TagViewCreator(this, recommendTagWidth)
            tagFlowLayout.setGetViewInterface(tagViewCreator)
            tagFlowLayout.setAdapter(nTagList)
            tagFlowLayout.setOnTagClickListener(EditorTagClickListener(this))
        } else {
            tagFlowLayout.setGone()
        }
    }

    /**
     * super.onBackPressed is not called, so back never finishes at once; the current text is
     * returned as a cancelled draft and the exit animation runs first.
     */
    override fun onBackPressed() {
        cancelWithText(contentEditText.text.toString())
        exitWithAnimation()
    }

    /**
     * RESULT_CANCELED still carries the text under "ret_text", so the caller can keep a draft as
     * well as detect the cancel.
     */
    fun cancelWithText(text: String) {
        val intent = Intent()
        intent.putExtra("ret_text", text)
        setResult(Activity.RESULT_CANCELED, intent)
    }

    fun exitWithAnimation() {
        // The background is disabled and the input loses focus for the 300 ms exit, so clicks on
        // the background and typing into the input stop acting on a closing screen.
        dialogCancelBackground.setEnabled(false)
        contentEditText.setFocusable(false)
        overridePendingTransition(0, 0)
        val animBackgroundOut = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_out_anim)
        val animContentOut = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_out_anim)
        dialogCancelBackground.startAnimation(animBackgroundOut)
        if (isExpanded) {
            editorExpandMainPanel.startAnimation(animContentOut)
        } else {
            contentMainPanel.startAnimation(animContentOut)
        }

        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null when the window has no decor yet, and in that case the
        // keyboard hide is skipped.
        val view = window.peekDecorView()
        view?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        // Handler() binds to the calling thread's Looper, here the main thread. After 300 ms the
        // decor is hidden and the activity finishes, so out animations longer than that are cut
        // off.
        val handler = Handler()
        handler.postDelayed({
            window.decorView.setGone()
            finish()
        }, 300)
    }
}

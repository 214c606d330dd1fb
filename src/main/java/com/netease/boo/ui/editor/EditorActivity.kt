package com.netease.boo.ui.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.netease.qin.R
import kotlinx.android.synthetic.main.activity_editor.*
import okio.Buffer
import unnamed.ActionClickListener
import unnamed.ContentPanelClickAction
import unnamed.DoneClickAction
import unnamed.EditorActionHandler
import unnamed.EditorConfirmClickListener
import unnamed.EditorTagClickListener
import unnamed.EditorTextWatcher
import unnamed.ExpandDoneClickAction
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.MoshiJson
import unnamed.NoOpViewClickAction
import unnamed.TagList
import unnamed.TagViewCreator
import unnamed.ToolbarLayoutAction
import unnamed.ViewActionRunnable
import unnamed.doWithAction
import unnamed.setGone

class EditorActivity : LockCheckActivity() {

    companion object {
        fun launch(launchable: Launchable, requestCode: Int?, editorParams: EditorParams) {
            // The Launchable must actually be a LockCheckActivity; any other implementation throws
            // ClassCastException here.
            val activity = launchable as LockCheckActivity
            val intent = Intent(activity, EditorActivity::class.java)
            val buffer = Buffer()
            // Params cross the Intent as a JSON string, which onCreate parses back under the same
            // key.
            MoshiJson.writeJson(editorParams, EditorParams::class.java, buffer, null)
            intent.putExtra("arg_editor_params", buffer.readUtf8())
            activity.launchActivity(intent, requestCode)
        }

        /**
         * This only records RESULT_OK with the text; closing the screen is left to the caller.
         */
        fun finishWithText(activity: EditorActivity, text: String) {
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ret_text", text)
            })
        }
    }

    var isClosing = false
    var isExpanded = false
    lateinit var editorParams: EditorParams

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super, and again on exit, so the system window transition is suppressed
        // and only the view animations below play.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)
        // Both !! throw if the activity was started without launch() supplying this extra.
        editorParams = MoshiJson.parseJson(intent.getStringExtra("arg_editor_params")!!, EditorParams::class.java, false)!!
        initViewContent()
        initViewBehaviors()
    }

    private fun initViewContent() {
        contentEditText.setHint(editorParams.hint)
        contentEditText.setText(editorParams.originText)
        inputExpandImageView.isVisible = editorParams.expandable
        contentEditText.addTextChangedListener(EditorTextWatcher(this))
        doneTextView.doWithAction(clickAction = DoneClickAction(this))
    }

    private fun initViewBehaviors() {
        val contentLayoutParams = (contentMainPanel.layoutParams as ConstraintLayout.LayoutParams)
        val inputLayoutParams = (contentEditText.layoutParams as ConstraintLayout.LayoutParams)
        // 可选标签初始化
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // This is the usable row width inside the flow layout's padding. For example, a 1080 px
        // screen with 24 px padding on each side gives 1032, so each recommended tag gets 516 px.
        val screenWidth = displayMetrics.widthPixels - tagFlowLayout.paddingStart - tagFlowLayout.paddingEnd
        val recommendTagWidth = (screenWidth / 2)

        contentEditText.setOnEditorActionListener(EditorActionHandler(this))
        expandDoneTextView.doWithAction(clickAction = ExpandDoneClickAction(this))
        toolbarView.setOnDrawerClickListener(ActionClickListener(this))
        dialogCancelBackground.doWithAction(clickAction = EditorConfirmClickListener(this))
        contentMainPanel.doWithAction(clickAction = ContentPanelClickAction)
        toolbarView.doWithAction(clickAction = NoOpViewClickAction)
        inputExpandImageView.doWithAction(clickAction = ToolbarLayoutAction(this, contentLayoutParams, inputLayoutParams))
        expandInputLengthTextView.setGone()
        statusBarView.setGone()
        toolbarView.setGone()
        contentEditText.requestFocus()
        contentLayoutParams.j = -1
        // Reassigning the params is what applies the change made just above.
        contentMainPanel.layoutParams = contentLayoutParams
        val animBackgroundIn = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_in_anim)
        val animContentIn = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_in_anim)
        dialogCancelBackground.startAnimation(animBackgroundIn)
        contentMainPanel.startAnimation(animContentIn)
        // The tag row appears only when there are options; an empty list hides it entirely.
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

    override fun onBackPressed() {
        // Back still hands the current text to the caller, but as RESULT_CANCELED so it differs
        // from finishWithText's RESULT_OK.
        cancelWithText(contentEditText.text.toString())
        exitWithAnimation()
    }

    fun cancelWithText(text: String) {
        val intent = Intent()
        intent.putExtra("ret_text", text)
        setResult(Activity.RESULT_CANCELED, intent)
    }

    fun exitWithAnimation() {
        // Disabling the background and the input first stops further taps or typing during the
        // exit animation.
        dialogCancelBackground.setEnabled(false)
        contentEditText.setFocusable(false)
        overridePendingTransition(0, 0)
        val animBackgroundOut = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_out_anim)
        val animContentOut = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_out_anim)
        dialogCancelBackground.startAnimation(animBackgroundOut)
        // Animate whichever panel is on screen, the expanded editor or the compact one.
        if (isExpanded) {
            editorExpandMainPanel.startAnimation(animContentOut)
        } else {
            contentMainPanel.startAnimation(animContentOut)
        }

        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView may return null; then there is no window token and the keyboard is left
        // alone.
        val view = window.peekDecorView()
        view?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        // Handler() binds to this thread's looper; the runnable fires 300 ms later, once the out
        // animations have had time to play.
        val handler = Handler()
        val runnable = ViewActionRunnable(this)
        handler.postDelayed(runnable, 300)
    }
}

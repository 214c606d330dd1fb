/*
 * A bottom sheet, built on EditorBottomDialog, for editing a media description that starts from
 * the "arg_desc" argument. Each edit calls updateInputLength, which enables and recolours the done
 * button and shows a remaining-length counter near the limit. The done button passes the current
 * text to descCallback inside a main-thread coroutine, then calls g1. The sheet's behaviour is
 * replaced after layout so it stays expanded.
 */
package com.netease.boo.ui.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.qin.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppSession
import unnamed.BaseBottomSheetDialogFragment
import unnamed.EditorBottomDialog
import unnamed.MediaOpenFrom
import unnamed.ViewIds
import unnamed.hide
import unnamed.setOnClickAction
import unnamed.show

class MediaDescEditorDialog : BaseBottomSheetDialogFragment() {

    /**
     * Throws on first read if "arg_desc" is missing.
     */
    val desc: String by lazy { arguments?.getString("arg_desc")!! }
    val mediaId: String by lazy { arguments?.getString("arg_media_id")!! }

    /**
     * False only until the first updateInputLength call, and never reset, so the done button
     * cannot be enabled before the user edits.
     */
    var isLengthChecked: Boolean = false

    /**
     * Receives the edited text when done is pressed. Nothing is sent on other dismissals.
     */
    var descCallback: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme_Edit)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return EditorBottomDialog(context!!, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_bottom_media_desc_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Get max description length
        val maxLength = AppSession.config().descMaxLength
        // Get arg
        val openFrom = MediaOpenFrom.values().find { it.value == arguments?.getString("arg_open_from")!! }!!
        val childId = arguments?.getString("arg_child_id")!!
        // Update UI and add listener
        view.findViewById<EditText>(ViewIds.descEditText).apply {
            requestFocus()
            if (desc.isNotEmpty()) {
            }
            // Filled before the watcher is attached, so the explicit call at the end of setup is
            // the first length check.
            view.findViewById<EditText>(ViewIds.descEditText).setText(desc)
            // Move cursor to the end
            setSelection(desc.length)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(p0: Editable?) {
                    updateInputLength(p0.toString().length, maxLength)
                }
            })
        }
        view.findViewById<TextView>(ViewIds.doneTextView).setOnClickAction(action = {
            CoroutineScope(Dispatchers.Main).launch {
                // The text is read when the button is pressed, not when the click action was set
                // up.
                descCallback?.invoke(view.findViewById<EditText>(ViewIds.descEditText).text.toString())
                g1()
            }
        })
        // This first check always leaves done disabled and sets isLengthChecked.
        updateInputLength(desc.length, maxLength)

        // Posted so the parent's CoordinatorLayout params exist. The replacement behaviour
        // declines nested scrolling and returns false from j, and M is called with the expanded
        // state.
        view.post {
            (view.parent as View).let {
                val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                // Set behaviour as immutable bottom sheet behaviour
                val behaviour = object : BottomSheetBehavior<View>() {
                    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
                        return false
                    }

                    override fun j(coordinatorLayout: CoordinatorLayout, child: View, event: MotionEvent): Boolean {
                        return false
                    }
                }
                layoutParams.behavior = behaviour
                behaviour.M(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to landscape calls g1 without invoking descCallback, so the edit is not
        // reported.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) g1()
    }

    /**
     * With maxLength 200, 195 characters gives left 5, with done enabled after the first check and
     * "5" in the hint colour. 205 characters gives left -5, with done disabled and "-5" in the
     * error colour. Empty text gives left 200, which is within range, so an empty description can
     * be submitted.
     */
    fun updateInputLength(currentLength: Int, maxLength: Int) {
        val left = maxLength - currentLength
        // The done button stays disabled on the first check, before any edit
        if (left in 0..maxLength && isLengthChecked) {
            view?.findViewById<TextView>(ViewIds.doneTextView)!!.isEnabled = true
            view?.findViewById<TextView>(ViewIds.doneTextView)!!.setTextColor(
                resources.getColorStateList(
                    R.color.colorPrimary,
                    null
                )
            )
        } else {
            view?.findViewById<TextView>(ViewIds.doneTextView)!!.isEnabled = false
            view?.findViewById<TextView>(ViewIds.doneTextView)!!.setTextColor(
                resources.getColorStateList(
                    R.color.text_disable,
                    null
                )
            )
        }
        isLengthChecked = true
        if (left <= 10) {
            view?.findViewById<TextView>(ViewIds.inputLengthTextView)!!.show()
            view?.findViewById<TextView>(ViewIds.inputLengthTextView)!!.text = "$left"
            if (left >= 0)
                view?.findViewById<TextView>(ViewIds.inputLengthTextView)!!.setTextColor(
                    resources.getColorStateList(
                        R.color.text_hint,
                        null
                    )
                )
            else
                view?.findViewById<TextView>(ViewIds.inputLengthTextView)!!.setTextColor(
                    resources.getColorStateList(
                        R.color.text_error_hint,
                        null
                    )
                )
        } else {
            view?.findViewById<TextView>(ViewIds.inputLengthTextView)!!.hide()
        }
    }
}

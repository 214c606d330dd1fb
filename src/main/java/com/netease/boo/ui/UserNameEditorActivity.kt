/*
 * Shows an editor filled with the current user name and capped at the configured maximum length;
 * tapping done starts SaveUserNameCoroutine for this activity to save it.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.showKeyboard

class UserNameEditorActivity : LockCheckActivity() {

	companion object {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_user_name_editor)
		// The extra is required: a launch without "intent_user_name" throws here.
		val userName = intent.getStringExtra("intent_user_name")!!
		val maxNameLength = AppPreferences.configOrDefault.userNameMaxLength
		findViewById<EditText>(R.id.userNameEditText).apply {
			filters = arrayOf(InputFilter.LengthFilter(maxNameLength))
			requestFocus()
			showKeyboard()
			// The text is set after the length filter is installed, so a longer name passed in is
			// cut to maxNameLength; the cursor is then placed at its end.
			setText(userName)
			setSelection(text.length)
		}
		findViewById<TextView>(R.id.doneButton).setClickAction {
			launchMain(SaveUserNameCoroutine(this@UserNameEditorActivity))
		}
	}

}

package com.netease.boo.ui

import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.ViewIds2
import unnamed.launchMain
import unnamed.setClickActionWithDefaults
import unnamed.showKeyboard

class UserNameEditorActivity : LockCheckActivity() {

	companion object

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_user_name_editor)
		val userName = intent.getStringExtra("intent_user_name")!!
		val maxNameLength = AppPreferences.configOrDefault.userNameMaxLength
		findViewById<EditText>(ViewIds2.userNameEditText).apply {
			filters = arrayOf(InputFilter.LengthFilter(maxNameLength))
			requestFocus()
			showKeyboard(this)
			setText(userName)
			setSelection(userName.length)
		}
		findViewById<TextView>(ViewIds2.doneButton).setClickActionWithDefaults {
			launchMain(SaveUserNameCoroutine(this@UserNameEditorActivity, null))
		}
	}

}

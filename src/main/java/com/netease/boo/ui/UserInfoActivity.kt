package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle
import com.netease.qin.R
import kotlinx.android.synthetic.main.activity_user_info.*
import unnamed.AppPreferences
import unnamed.AvatarClickAction
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.UserNameEditAction
import unnamed.loadUrlOrPlaceholder
import unnamed.setClickActionWithDefaults

class UserInfoActivity : LockCheckActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
    }

    override fun onResume() {
        super.onResume()
        // This needs a logged-in user: the non-null assertion throws when AppPreferences.user is
        // null.
        val user = AppPreferences.user!!
        // The profile is reloaded on every resume, so changes made through the avatar or name
        // actions appear on return.
        userAvatarImageView.loadUrlOrPlaceholder(user.avatar, R.drawable.avatar_member_placeholder)
        userNameTextView.text = user.nickname
        avatarLayout.setClickActionWithDefaults(runnable = AvatarClickAction(this))
        userNameLayout.setClickActionWithDefaults(runnable = UserNameEditAction(this, user))
    }

    companion object {

        fun launch(launchable: Launchable, reqCode: Int? = null) {
            launchable.launchActivityForResult(Intent(launchable.requireActivity(), UserInfoActivity::class.java), null)
        }
    }
}

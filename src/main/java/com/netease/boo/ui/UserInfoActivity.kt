/*
 * Shows the stored user's avatar and nickname and wires taps to the avatar and name-edit actions.
 * Views are refreshed in onResume, so returning from those screens shows current data.
 */
package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle
import com.netease.qin.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import unnamed.AppPreferences
import unnamed.AvatarClickAction
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.UserNameEditAction
import unnamed.loadUrlOrPlaceholder
import unnamed.setClickAction

class UserInfoActivity : LockCheckActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
    }

    override fun onResume() {
        super.onResume()
        // A stored user is required here; a null value throws.
        val user = AppPreferences.user!!
        findViewById<ImageView>(R.id.userAvatarImageView).loadUrlOrPlaceholder(user.avatar, R.drawable.avatar_member_placeholder)
        findViewById<TextView>(R.id.userNameTextView).text = user.nickname
        findViewById<View>(R.id.avatarLayout).setClickAction(action = AvatarClickAction(this))
        findViewById<View>(R.id.userNameLayout).setClickAction { UserNameEditAction(this, user).invoke(it) }
    }

    companion object {

        /**
         * reqCode is passed through unchanged, and null means no request code is given.
         */
        fun launch(launchable: Launchable, reqCode: Int? = null) {
            launchable.launchActivity(Intent(launchable.context, UserInfoActivity::class.java), reqCode)
        }
    }
}

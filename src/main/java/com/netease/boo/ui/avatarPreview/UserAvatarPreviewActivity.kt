/*
 * Previews the user's own avatar rather than a child's. launch sends the nickname, avatar URL,
 * placeholder resource and modify flag, with no child id. initViews starts AvatarSelectorActivity
 * in user mode with request code 161, through the platform's startActivityForResult instead of a
 * Launchable.
 */
package com.netease.boo.ui.avatarPreview

import android.content.Intent
import com.netease.boo.ui.AvatarSelectorActivity
import unnamed.AvatarPreviewActivity
import unnamed.Launchable

class UserAvatarPreviewActivity : AvatarPreviewActivity() {

    companion object {
        fun launch(
            launchable: Launchable,
            requestCode: Int?,
            nickname: String,
            avatarUrl: String?,
            placeholderResId: Int,
            modifyAvatar: Boolean
        ) {
            val intent = Intent(
                launchable.context,
                UserAvatarPreviewActivity::class.java
            )
            intent.putExtra("modify_avatar", modifyAvatar)
            intent.putExtra("nickname", nickname)
            intent.putExtra("avatar_url", avatarUrl)
            intent.putExtra("placeholder_res_id", placeholderResId)
            launchable.launchActivity(intent, requestCode)
        }
    }

    override fun initViews() {
        val requestCode = 161
        val intent = Intent(this, AvatarSelectorActivity::class.java)
        intent.putExtra("launch_mode", "user")
        // child_id is put as an explicit null String, so the selector gets the key with no value.
        intent.putExtra("child_id", null as String?)
        startActivityForResult(intent, requestCode)
    }

}

/*
 * Previews a child's avatar. The companion's launch puts the child id, nickname, avatar URL,
 * placeholder resource and modify flag into an Intent and starts this screen through the given
 * Launchable. initViews does not build views: it starts AvatarSelectorActivity in child mode,
 * passing the child id read back from those extras.
 */
package com.netease.boo.ui.avatarPreview

import android.content.Intent
import com.netease.boo.ui.AvatarSelectorActivity
import unnamed.AvatarPreviewActivity
import unnamed.Launchable

class ChildAvatarPreviewActivity : AvatarPreviewActivity() {

    companion object {
        fun launch(
            launchable: Launchable,
            requestCode: Int?,
            childId: String,
            nickname: String,
            avatarUrl: String?,
            placeholderResId: Int,
            modifyAvatar: Boolean
        ) {
            val intent = Intent(
                launchable.context,
                ChildAvatarPreviewActivity::class.java
            )
            // Extra keys must match the ones read back later, for example child_id in initViews.
            intent.putExtra("modify_avatar", modifyAvatar)
            intent.putExtra("child_id", childId)
            intent.putExtra("nickname", nickname)
            intent.putExtra("avatar_url", avatarUrl)
            intent.putExtra("placeholder_res_id", placeholderResId)
            launchable.launchActivity(intent, requestCode)
        }
    }

    override fun initViews() {
        val childId = intent.getStringExtra("child_id")
        // Uses the same request code, 161, as the user preview uses for its selector launch.
        val requestCode: Int? = 161
        val intent = Intent(context, AvatarSelectorActivity::class.java)
        intent.putExtra("launch_mode", "child")
        intent.putExtra("child_id", childId)
        launchActivity(intent, requestCode)
    }

}

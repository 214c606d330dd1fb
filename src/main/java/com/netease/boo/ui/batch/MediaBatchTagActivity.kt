package com.netease.boo.ui.batch

import android.content.Intent
import android.os.Bundle
import okio.Buffer
import unnamed.BaseSelectTagActivity
import unnamed.Launchable
import unnamed.MoshiJson

/**
 * The tag picker for several media at once (the batch and search screens): it starts empty, offers
 * the child's tags, and hands the picked ones back in "ret_selected_tags". One of the media already
 * carries tagSize tags, so that many fewer can be picked.
 */
class MediaBatchTagActivity : BaseSelectTagActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        memberId -= intent.getIntExtra("arg_tag_size", 0)
        super.onCreate(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun launch(launchable: Launchable, requestCode: Int, tagSize: Int, childId: String) {
            val childIds = Buffer().also { MoshiJson.INSTANCE.toJson(listOf(childId), List::class.java, it, null) }.readUtf8()
            val intent = Intent(launchable.context, MediaBatchTagActivity::class.java)
                .putExtra("arg_tag_size", tagSize)
                .putExtra("arg_child_ids", childIds)
            launchable.launchActivity(intent, requestCode)
        }
    }
}

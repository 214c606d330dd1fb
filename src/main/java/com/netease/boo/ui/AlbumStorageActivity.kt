/*
 * Shows the album storage web page for a child, reusing WebActivity's page loading with a toolbar
 * titled album_storage. The companion's start builds the launch intent carrying the child_id and
 * from extras.
 */
package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.Launchable

class AlbumStorageActivity : WebActivity() {

    override val url by lazy {
        // Each value comes from the intent extra first, then from the same-named query parameter
        // of the data URI, and otherwise is empty. The from value is sent as qin_from.
        val childId = intent.getStringExtra("child_id") ?: intent.data?.getQueryParameter("child_id").orEmpty()
        val from = intent.getStringExtra("from") ?: intent.data?.getQueryParameter("from").orEmpty()
        "https://vip.service.example/#/vip?child_id=$childId&qin_from=$from"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ToolbarView>(R.id.toolbarView).setTitle(getString(R.string.album_storage))
    }

    companion object {
        fun start(launchable: Launchable, requestCode: Int? = null, childId: String, from: String) {
            val intent = Intent(launchable.context, AlbumStorageActivity::class.java)
            intent.putExtra("child_id", childId)
            intent.putExtra("from", from)
            launchable.launchActivity(intent, requestCode)
        }
    }
}

/*
 * Checks per-member privacy. Of mum's three photos, one is left for everyone, one is limited to
 * grandpa and one to me. The main screen, opened on the child, must list only the photos visible
 * to me. The moments row for the upload must count only those two images.
 */
package com.netease.boo.community

import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.community.MomentTest.Companion.openMoments
import com.netease.boo.community.MomentTest.Companion.rows
import com.netease.boo.media.MediaTestKit
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MainAlbumAdapter

/** A photo for some members only, which the others see neither in the album nor in the moments. */
@RunWith(RobolectricTestRunner::class)
class MediaVisibilityTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun aPhotoForSomeMembersIsLeftOutOfTheAlbumAndTheFeedOfTheOthers() {
        val me = StandInUser.app("13800000303")
        val mum = StandInUser.other("13800000304")
        val grandpa = StandInUser.other("13800000305")
        val child = mum.createAlbum("Xiaoli", "妈妈")
        me.join(child, "爸爸", mum)
        grandpa.join(child, "爷爷", mum)
        // Uploads are hashed from the "s1" prefix, which the assertion below expects as s1-1 to
        // s1-3.
        val photos = mum.upload(child, 3, "s1")
        // the second for grandpa only, the third for me only
        for ((photo, uid) in listOf(photos[1] to grandpa.id, photos[2] to me.id))
            // Each call sets one photo to somebody_can_see with a one-uid list.
            mum.call("PUT", "/app/v1/media/$photo/privacy", mapOf("child_id" to child, "privacy" to "somebody_can_see", "uids_can_see" to listOf(uid)))

        val main = MediaTestKit.launchMain(child)
        // A lambda re-reads the adapter on each call, since it may be null or not yet a
        // MainAlbumAdapter; orEmpty turns that into an empty list.
        val album = { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia().orEmpty() }
        waitUntil { album().isNotEmpty() }
        // s1-2 is grandpa's only, so it must be absent, and my own s1-3 present.
        assertEquals(setOf("s1-1", "s1-3"), album().map { it.mediaHash }.toSet())
        // Row 0 is the newest moment, and its text counts 2 images, not 3.
        assertEquals("给 Xiaoli 上传了 2张图片", rows(openMoments(main), R.id.momentContentTextView)[0])
    }
}

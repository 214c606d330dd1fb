/*
 * Drives MomentRepository directly, without screens. Each test calls sync or loadMore, then next,
 * which waits for the next MomentsLoaded event caught by the listener. The tests cover paging,
 * likes merged into one moment, media added twice to a moment, and an offline refresh. setUp
 * clears the repository cache and subscribes before any test acts, so every load is seen.
 */
package com.netease.boo.community

import com.netease.boo.StandInUser
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.model.server.AddMedia
import com.netease.boo.model.server.MediaLike
import com.netease.boo.model.server.MomentType
import com.netease.boo.repository.MomentEvent
import com.netease.boo.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPreferences
import unnamed.EventListener
import unnamed.MomentRepository
import unnamed.MomentsLoadFailed
import unnamed.MomentsLoaded
import unnamed.ServiceFactory

/** The feed's rules: paging by cursor, likes gathered and taken back, a refresh that fails. */
@RunWith(RobolectricTestRunner::class)
class MomentRulesTest {
    /**
     * Each test instance gets its own list, which is filled only by the listener below.
     */
    private val loaded = mutableListOf<MomentsLoaded>()
    /**
     * Only MomentsLoaded events are kept; other MomentEvent types are ignored.
     */
    private val listener = EventListener<MomentEvent> { if (it is MomentsLoaded) loaded.add(it) }

    @Before
    fun start() {
        CommunityTestKit.start()
        // Clearing the cache first keeps moments from an earlier test out of this one's loads.
        MomentRepository.clearCache()
        MomentRepository.subscribe(listener, MomentsLoaded::class.java)
        loaded.clear()
    }

    /**
     * This waits for the list to grow past its size at the moment of the call, then returns the
     * latest event.
     */
    private fun next(): MomentsLoaded {
        val count = loaded.size
        waitUntil { loaded.size > count }
        return loaded.last()
    }

    @Test
    fun pagesOfOlderMomentsLoadUntilNoneAreLeft() {
        val me = StandInUser.app("13800000311")
        val mum = StandInUser.other("13800000312")
        val child = me.createAlbum("Xiaohong", "爸爸")
        mum.join(child, "妈妈", me)
        // Each upload is a separate call, so 104 upload moments are made.
        repeat(104) { mum.upload(child, 1, "p$it") }

        MomentRepository.sync()
        val first = next()
        // The first page holds 100 of the 106 moments.
        assertEquals(100, first.moments.size)
        assertTrue(MomentRepository.hasMoreMoments)
        // the rest, older: four uploads, the join and the album made, which is the oldest
        MomentRepository.loadMore()
        val second = next()
        assertTrue(second.isLoadMore)
        // 104 uploads, plus the join and the album, make 106 moments; 106 minus 100 leaves 6.
        assertEquals(6, second.moments.size)
        assertEquals("create_child", second.moments.last().visibility.value)
        assertFalse(MomentRepository.hasMoreMoments)
        MomentRepository.loadMore()
        // Past the end, loadMore still emits an event, with no moments.
        assertTrue(next().moments.isEmpty())
    }

    @Test
    fun aDaysLikesGatherInOneMomentAndUnlikedMediaLeaveIt() {
        val me = StandInUser.app("13800000331")
        val mum = StandInUser.other("13800000332")
        val child = me.createAlbum("Xiaohua", "爸爸")
        mum.join(child, "妈妈", me)
        val photos = me.upload(child, 3, "l1")
        // The like ids are kept so each can be deleted later.
        val likes = photos.map { mum.like(it) }

        // Each call syncs again and expects at most one MediaLike; singleOrNull returns null when
        // none is left.
        fun likeMoment(): MediaLike? {
            MomentRepository.sync()
            return next().moments.filterIsInstance<MediaLike>().singleOrNull()
        }
        // Three likes from mum on three photos gather into one moment counting 3.
        assertEquals(3, likeMoment()!!.mediaLikeCount)
        mum.call("DELETE", "/app/v1/like/${likes[0]}")
        // Removing one like leaves 2 in the same moment.
        assertEquals(2, likeMoment()!!.mediaLikeCount)
        likes.drop(1).forEach { mum.call("DELETE", "/app/v1/like/$it") }
        // With all likes gone, the moment itself disappears.
        assertEquals(null, likeMoment())
    }

    @Test
    fun aMomentsMediaStoredAgainFromItsDetailAreNotAddedTwice() {
        val me = StandInUser.app("13800000351")
        val mum = StandInUser.other("13800000352")
        val child = me.createAlbum("Xiaoyu", "爸爸")
        mum.join(child, "妈妈", me)
        mum.upload(child, 2, "r1")
        MomentRepository.sync()
        // The AddMedia moment's location is its id, which fetchMomentDetail takes.
        val id = next().moments.filterIsInstance<AddMedia>().single().location
        // runBlocking is used because fetchMomentDetail is suspending.
        val detail = runBlocking { MomentRepository.fetchMomentDetail(MomentType.ADD_MEDIA, id) }!!
        // The same two media are added again to a moment that already holds them.
        MomentRepository.addMediaToMoment(id, detail.media)
        val stored = MomentRepository.cachedMoments.filterIsInstance<AddMedia>().single()
        // Both the media list and imageCount stay at 2, not 4.
        assertEquals(listOf(2, 2), listOf(stored.media.size, stored.imageCount))
    }

    @Test
    fun aRefreshWhileOfflineKeepsTheFeedAndItsStoredCopy() {
        val me = StandInUser.app("13800000341")
        me.createAlbum("Xiaolan", "爸爸")
        MomentRepository.sync()
        // A lone album gives one moment, the album made.
        val shown = next().moments.also { assertEquals(1, it.size) }
        var failed = false
        // The flag is set on any MomentsLoadFailed event.
        MomentRepository.subscribe(EventListener { failed = true }, MomentsLoadFailed::class.java)
        // the phone goes offline: nothing answers where the proxy was
        System.setProperty("https.proxyPort", "1")
        // a connection still busy with an earlier call is dropped once it is idle, so none is reused
        waitUntil { ServiceFactory.client.connectionPool.run { evictAll(); connectionCount() == 0 } }
        try {
            val count = loaded.size
            MomentRepository.sync()
            // Waiting on either outcome ends the loop on an unexpected success, so it doesn't spin
            // until timeout.
            waitUntil { failed || loaded.size > count }
        } finally {
            // The server is started again in finally, so this runs even when the wait throws.
            StubServer.start()
        }
        assertTrue(failed)
        // After the failure, the cached and stored feeds still equal the list shown before it.
        assertEquals(shown, MomentRepository.cachedMoments)
        assertEquals(shown, AppPreferences.momentCache)
    }
}

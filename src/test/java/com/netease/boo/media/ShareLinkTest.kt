/*
 * Robolectric tests drive sharing end to end. Each test logs in with its own number, calls
 * childWithPhotos, and opens the share screen from a photo's preview. It then reads the outcome
 * from the started activities, the latest toast, backend.shareLinks or PhoneMediaStore.
 * shareScreen and photo are the common steps: shareScreen walks from the main screen through the
 * preview to the share screen, and photo finds a strip cell by media id and waits until it accepts
 * taps. TimeTestSupport.start runs before every test.
 */
package com.netease.boo.media

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.media.MediaTestKit.backend
import com.netease.boo.media.MediaTestKit.childWithPhotos
import com.netease.boo.media.MediaTestKit.launchMain
import com.netease.boo.media.MediaTestKit.login
import com.netease.boo.media.MediaTestKit.mediaId
import com.netease.boo.media.MediaTestKit.opened
import com.netease.boo.media.MediaTestKit.preview
import com.netease.boo.media.MediaTestKit.tap
import com.netease.boo.media.MediaTestKit.waitFor
import com.netease.boo.PhoneMediaStore
import com.netease.boo.ui.MediaPosterShareActivity
import com.netease.boo.ui.MultiMediaShareActivity
import com.netease.boo.ui.TimeTestSupport
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity
import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity
import com.netease.boo.util.view.fastScroller.FastScroller
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MainAlbumAdapter
import unnamed.MediaPosterAdapter
import unnamed.ShareDialogFragment

/** Share from the preview: the photos picked on the share screen go out as one link the stand-in made (WeChat and QQ aren't on this phone), or as a poster. */
@RunWith(RobolectricTestRunner::class)
class ShareLinkTest {
    // the Time tests' start: the stand-in, and a phone gallery the poster is saved into
    @Before
    fun start() = TimeTestSupport.start()

    /** The share screen opened from the preview's share button on the photo [hash]. */
    private fun shareScreen(hash: String): MultiMediaShareActivity {
        // preview returns both the preview activity and its page. The share button is looked up in
        // the page's view, while the share screen is taken from the activities the preview
        // activity started.
        val (preview, page) = preview(launchMain(), hash)
        tap(page.requireView().findViewById(R.id.shareMediaImageView))
        return opened(preview, MultiMediaShareActivity::class.java)
    }

    /** The strip's photo [hash], scrolled to, once it has loaded (until then it takes no tap). */
    private fun photo(share: MultiMediaShareActivity, hash: String): ImageView {
        // The strip recycles its views, so only attached positions have view holders. Each
        // position is scrolled to and the looper idled before findViewHolderForAdapterPosition can
        // return a holder for it.
        val strip = share.findViewById<RecyclerView>(R.id.mediaRecyclerView)
        // The adapter is set later, so itemCount is read only after this wait.
        waitFor { strip.adapter != null }
        // firstNotNullOf stops at the first holder whose media id matches. For example, if the
        // target sits at position 1, position 0 yields null from takeIf and the search moves on.
        // If no position matches, it throws.
        val cell = (0 until strip.adapter!!.itemCount).firstNotNullOf { position ->
            strip.scrollToPosition(position)
            MediaTestKit.idle()
            (strip.findViewHolderForAdapterPosition(position) as MediaPosterAdapter.PosterViewHolder?)?.takeIf { it.mediaItem.media.id == mediaId(hash) }
        }.binding.itemImageView
        // A tap on a cell that is still disabled would be ignored and would not change the
        // selection.
        waitFor { cell.isEnabled }
        return cell
    }

    /**
     * The previewed photo starts out selected, so the count shows one photo before k1 is added.
     * WeChat and QQ are disabled because neither is installed here.
     */
    @Test
    fun twoPhotosGoToTheSystemShareSheetAsOneLink() {
        login("13800000261")
        childWithPhotos("Share kid", "k1", "k2")
        val share = shareScreen("k2")
        val count = share.findViewById<TextView>(R.id.mediaCountTextView)
        assertEquals("已选择1张照片", count.text.toString())
        assertFalse(share.findViewById<View>(R.id.shareWeChatTextView).isEnabled)
        assertFalse(share.findViewById<View>(R.id.shareQQTextView).isEnabled)
        tap(photo(share, "k1"))
        assertEquals("已选择2张照片", count.text.toString())
        tap(share.findViewById(R.id.shareMoreTextView))
        // The chooser is started only after the link has been made, so the test waits for it
        // instead of reading it at once.
        waitFor { shadowOf(share).peekNextStartedActivity() != null }
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share kid的照片和视频", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val url = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link's key is the URL's last path segment: for a URL ending in "/abc", the key
        // looked up is "abc".
        val link = backend.shareLinks[url.substringAfterLast('/')]!!
        // The ids are compared as sets, so their order in media_ids is not checked.
        assertEquals(setOf(mediaId("k1"), mediaId("k2")), (link["media_ids"] as List<*>).toSet())
        assertEquals("Share kid", link["child_name"])
    }

    @Test
    fun oneShownPhotoIsSharedAsTheImageItselfWithNoLink() {
        login("13800000262")
        childWithPhotos("Single kid", "o1", "o2")
        // This registers an activity that accepts ACTION_SEND with any image type, the kind of
        // intent this test expects to go out.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(ComponentName("com.example.share", "com.example.share.Share"))
            addIntentFilterForActivity(ComponentName("com.example.share", "com.example.share.Share"), IntentFilter(Intent.ACTION_SEND).apply { addDataType("image/*") })
        }
        val share = shareScreen("o1")
        // The link count is noted before the tap, so an unchanged count afterwards shows that
        // sharing made no new link.
        val links = backend.shareLinks.size
        tap(share.findViewById(R.id.shareMoreTextView))
        waitFor { shadowOf(share).peekNextStartedActivity() != null }
        val sent = shadowOf(share).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", sent.type)
        // The image goes out as a content URI rather than as a file path.
        assertEquals("content", sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertEquals(links, backend.shareLinks.size)
    }

    @Test
    fun whenTheServerSharesNoneOfThePhotosNothingIsSentAndTheButtonsComeBack() {
        login("13800000263")
        childWithPhotos("Gone kid", "g1", "g2")
        val share = shareScreen("g1")
        tap(photo(share, "g2"))
        // both photos were deleted elsewhere meanwhile: the link the server makes holds none of them
        backend.media.remove(mediaId("g1")); backend.media.remove(mediaId("g2"))
        val more = share.findViewById<View>(R.id.shareMoreTextView)
        tap(more)
        waitFor { ShadowToast.getTextOfLatestToast() == "分享失败，请稍后重试" }
        // After the failure the More button is enabled again and no activity has been started.
        assertTrue(more.isEnabled)
        assertEquals(null, shadowOf(share).peekNextStartedActivity())
    }

    /** The search results' share: the results picked in batch go out as one link through MediaShareHelper. */
    @Test
    fun searchResultsPickedInBatchAreSharedAsOneLink() {
        login("13800000264")
        childWithPhotos("Search kid", "s1", "s2", "s3")
        // Only s1 and s2 get the description, so the search for "beach" matches two of the three
        // photos.
        for (hash in listOf("s1", "s2")) backend.media[mediaId(hash)]!!["media_desc"] = "beach"
        val main = launchMain()
        // The test waits until the album adapter holds all three photos before opening quick
        // locate from the fast scroller's handle.
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 3 }
        tap(main.findViewById<FastScroller>(R.id.fastScroller).handle)
        val locate = opened(main, QuickLocateActivity::class.java)
        tap(locate.findViewById(R.id.quickLocateSearchView))
        val search = opened(locate, QuickLocateSearchActivity::class.java)
        search.findViewById<EditText>(R.id.searchEditText).setText("beach")
        tap(search.findViewById(R.id.doneSearchView))
        val result = opened(search, QuickLocateResultActivity::class.java)
        tap(result.findViewById(R.id.selectTextView))
        tap(result.findViewById(R.id.selectTextView))
        tap(result.findViewById(R.id.shareTabTextView))
        // The share sheet is found by the tag equal to its class's canonical name.
        val sheet = result.supportFragmentManager.findFragmentByTag(ShareDialogFragment::class.java.canonicalName) as ShareDialogFragment
        tap(sheet.requireView().findViewById(R.id.shareMoreTextView))
        waitFor { shadowOf(result).peekNextStartedActivity() != null }
        val url = shadowOf(result).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // s3 does not match the search, so it must not be in the link.
        assertEquals(setOf(mediaId("s1"), mediaId("s2")), (backend.shareLinks[url.substringAfterLast('/')]!!["media_ids"] as List<*>).toSet())
    }

    /** Two photos picked on the share screen make a poster; a switch draws it with the next template; save puts it in the gallery. */
    @Test
    fun twoPhotosMakeAPosterThatIsSavedToTheGallery() {
        login("13800000265")
        childWithPhotos("Poster kid", "p1", "p2")
        val share = shareScreen("p2")
        tap(photo(share, "p1"))
        tap(share.findViewById(R.id.sharePosterTextView))
        waitFor { shadowOf(share).peekNextStartedActivity() != null }
        val poster = opened(share, MediaPosterShareActivity::class.java)
        val parent = poster.findViewById<FrameLayout>(R.id.posterParentLayout)
        // The poster counts as drawn once the parent holds exactly one child with a non-zero
        // height.
        waitFor { parent.childCount == 1 && parent.getChildAt(0).height > 0 }
        val first = parent.getChildAt(0)
        // The template index is noted so that the switch can be checked to advance it by exactly
        // one.
        val template = poster.templateCycle.index
        tap(poster.findViewById(R.id.switchTemplateTextView))
        // The check on identity (!==) proves that the switch replaced the poster view rather than
        // redrawing it in place.
        waitFor { parent.getChildAt(0) !== first && parent.getChildAt(0).height > 0 }
        assertEquals(template + 1, poster.templateCycle.index)
        tap(poster.findViewById(R.id.shareSaveTextView))
        waitFor { PhoneMediaStore.saved().isNotEmpty() }
        val bytes = PhoneMediaStore.saved().values.single()
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The saved image is 0.9 of the shown view's width, truncated: a view 1000 px wide gives a
        // 900 px image.
        assertEquals((parent.getChildAt(0).width * 0.9).toInt(), image.width)
    }

    /** A poster takes one to four photos: a fifth picked turns it off, as a video does. */
    @Test
    fun thePosterTakesOneToFourPhotos() {
        login("13800000266")
        childWithPhotos("Five kid", "f1", "f2", "f3", "f4", "f5")
        val share = shareScreen("f1")
        val posterButton = share.findViewById<View>(R.id.sharePosterTextView)
        for (hash in listOf("f2", "f3", "f4")) tap(photo(share, hash))
        // f1 is preselected, so f2 to f4 make four photos, the most a poster takes.
        assertTrue(posterButton.isEnabled)
        tap(photo(share, "f5"))
        assertFalse(posterButton.isEnabled)
        // A fifth photo turns off only the poster; sharing as a link stays available.
        assertTrue(share.findViewById<View>(R.id.shareMoreTextView).isEnabled)
    }
}

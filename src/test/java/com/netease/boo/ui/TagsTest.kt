/*
 * Drives the app's tag, growth-record, quick-locate and search screens under Robolectric and
 * checks both what they show and what the backend that StubServer exposes recorded. A test signs a
 * user in, seeds a child, photos or growth records through ChildApi, UploadApi and GrowthService,
 * then runs the start chain to MainActivity. From there it moves screen to screen by building each
 * next activity from the intent the previous one started, and passes results back by hand with
 * receiveResult. Work on other threads is awaited with waitFor, which polls while pumping the main
 * looper; tap idles before and after each click so posted work runs.
 */
package com.netease.boo.ui

import android.app.Activity
import android.os.Looper
import android.content.Intent
import com.netease.boo.StandInUser
import com.netease.boo.model.TargetKind
import com.netease.boo.network.requestBody.GrowthRecordReq
import java.util.TimeZone
import org.robolectric.shadows.ShadowToast
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.model.PageSource
import unnamed.AgeQuickLocateFragment
import unnamed.MediaInfoPreviewFragment
import unnamed.DateFormatter
import unnamed.GrowthItem
import unnamed.GrowthService
import unnamed.MediaCacheRepository
import unnamed.PhotoGridStyle
import unnamed.TimelineBuilder
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StartApp
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.growthRecord.CreateGrowthRecordActivity
import com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity
import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity
import com.netease.boo.ui.batch.MediaBatchTagActivity
import unnamed.MediaItem
import androidx.viewpager.widget.ViewPager
import unnamed.QuickLocatePagerAdapter
import unnamed.SearchHistory
import unnamed.SearchResultAdapter
import com.netease.boo.util.view.fastScroller.FastScroller
import com.netease.qin.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.GroupItem
import unnamed.GrowthTimelineAdapter
import unnamed.MainAlbumAdapter
import unnamed.QuickLocateAdapter
import unnamed.TagGroupAdapter
import unnamed.TextEditDialog
import unnamed.TimelineEntry
import unnamed.UploadApi

/** Tags, growth records and quick locate, reached from the main screen as a user reaches them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TagsTest {
    /**
     * Assertions read its tags map keyed by child id, its growth map keyed by child id, and its
     * media map keyed by media id, whose values are field maps such as "tags" and
     * "client_media_id".
     */
    private val backend = StubServer.backend

    /**
     * JUnit calls this before each test, so it runs ahead of the login every test makes first.
     */
    @Before
    fun start() = StandInUser.start()

    /**
     * Each test calls this before child(), so the child and its uploads are created after this
     * sign-in.
     */
    private fun login(mobile: String) = StandInUser.app(mobile)

    /** A child born on [birthSeconds] with one photo every [daysApart] days from 2020-09-13 on, each with its tags. */
    private fun child(birthSeconds: Long, vararg photos: Pair<String, List<String>>, daysApart: Long = 1): String = runBlocking {
        // body()!! throws if the create call returns no body, which fails the test at once rather
        // than later with an empty id.
        val childId = ChildApi.createChild(ChildCreation("Kid", 1, birthSeconds, 1)).body()!!.data.childId
        for ((day, photo) in photos.withIndex()) {
            // Seconds are summed first and only then scaled to microseconds; for the photo at
            // index 2 with daysApart 20, (1_600_000_000 + 2 * 20 * 86_400) * 1_000_000 =
            // 1_603_456_000_000_000.
            val micros = (1_600_000_000L + day * daysApart * 86_400L) * 1_000_000L
            // The same micros value fills all four time arguments; photo.first serves as the media
            // id, the file URL's last part and the file name stem, and photo.second is the tag
            // list.
            UploadApi.uploadMedia(MediaUploaded(listOf(childId), photo.first, "https://files.example/file/${photo.first}", "image", 10, 10, 4, 3,
                null, null, "${photo.first}.png", micros, micros, micros, micros, 0, null, null, 0, null, "public", null, photo.second))
        }
        // Returned out of runBlocking so callers can key the backend's maps and the repositories
        // by it.
        childId
    }

    private fun launchMain(): MainActivity {
        // The children are loaded and awaited before launching, so the start chain reaches
        // MainActivity with the new child in hand; the cast below throws if the chain ends on any
        // other screen.
        val loaded = ChildrenRepository.loadChildren()
        waitFor { loaded.isCompleted }
        return StartApp.shown(StartApp.launch()) as MainActivity
    }

    private fun tap(view: View) {
        // Advancing the looper's clock by a second first lets delayed posts due in that second run
        // before the click lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        // Runs whatever the click posted, so the next started activity is queued by the time the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time, 180 seconds, because the awaited work runs on real
        // threads, not on the looper's clock.
        val end = System.currentTimeMillis() + 180_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the looper's clock 20 ms and then sleeps 20 ms of real time, so
            // both main-thread callbacks and background threads make progress; check throws "timed
            // out" once the deadline passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The screen the given one started last, as the system would start it. */
    private inline fun <reified T : Activity> started(from: Activity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** The row views of a list, laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView): List<View> {
        // Only rows that fit in these 720 by 1280 bounds are laid out and returned, so an item
        // further down must be scrolled to before its row can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // The index here is the child's place in the layout, not its adapter position.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun anAlbumWithoutTagsShowsTheEmptyTextWithoutASpinner() {
        login("13800000209")
        // One untagged photo gives the album media but no tag groups.
        child(1_590_000_000L, "p9" to emptyList())
        val main = launchMain()
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 1 }
        tap(main.findViewById(R.id.tagsGroupTextView))
        val groups = started<TagGroupActivity>(main)
        waitFor { groups.findViewById<View>(R.id.emptyTagGroupTextView).visibility == View.VISIBLE }
        // Two more seconds let any delayed change to the loading view land before its LOADED state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(com.netease.boo.util.view.LoadingView.LoadingState.LOADED, groups.viewBinding.loadingView.state)
    }

    @Test
    fun tagGroupOpensTheTaggedMediaAndTheTagIsRenamed() {
        login("13800000201")
        // Only p1 carries the beach tag, so that group's count is 1.
        val childId = child(1_590_000_000L, "p1" to listOf("beach"), "p2" to emptyList())
        val main = launchMain()
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 2 }
        tap(main.findViewById(R.id.tagsGroupTextView))
        val groups = started<TagGroupActivity>(main)
        val groupList = groups.findViewById<RecyclerView>(R.id.tagGroupRecyclerView)
        waitFor { (groupList.adapter as TagGroupAdapter).tagGroups.isNotEmpty() }
        // The cell at layout index 1 is taken as the beach group; the two assertions below confirm
        // its tag and count.
        val cell = rows(groupList)[1]
        assertEquals("beach", cell.findViewById<TextView>(R.id.tagTextView).text)
        assertEquals("1", cell.findViewById<TextView>(R.id.countTextView).text)

        tap(cell)
        val album = started<TagAlbumActivity>(groups)
        assertEquals("共1张照片和视频", album.findViewById<TextView>(R.id.mediaCountTextView).text)
        tap(album.findViewById(R.id.tabMoreImageView))
        // The rename item lives in the popup the more button opened, the latest popup window of
        // the application.
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.renameTextView))
        val dialog = album.supportFragmentManager.findFragmentByTag(TextEditDialog::class.java.canonicalName) as TextEditDialog
        // The padded " sea " checks that the rename trims: the header, the child's tag set and
        // p1's tags all expect "sea".
        dialog.requireDialog().findViewById<EditText>(R.id.textEditText).setText(" sea ")
        tap(dialog.requireDialog().findViewById(R.id.dialogDoneButton))
        waitFor { album.findViewById<TextView>(R.id.tagNameTextView).text == "sea" }
        // The child's tag set holds only "sea" afterwards, so the rename replaces "beach" rather
        // than adding a tag.
        assertEquals(setOf("sea"), backend.tags[childId])
        assertEquals(listOf("sea"), backend.media.values.first { it["client_media_id"] == "p1" }["tags"])
    }

    @Test
    fun growthRecordAddedFromTheDrawerShowsInTheList() {
        login("13800000202")
        // A child with no photos and no records, so the growth screen shows its empty-state create
        // button.
        val childId = child(1_590_000_000L)
        val main = launchMain()
        tap(main.findViewById(R.id.growthTextView))
        val info = started<GrowthRecordInfoActivity>(main)
        waitFor { info.viewBinding.emptyCreateGrowthRecordBtn.visibility == View.VISIBLE }

        tap(info.viewBinding.emptyCreateGrowthRecordBtn)
        // The intent is kept so the same one can be handed back to the info screen with the
        // created record's result.
        val createIntent = shadowOf(info).nextStartedActivity
        val create = Robolectric.buildActivity(CreateGrowthRecordActivity::class.java, createIntent).setup().get()
        create.binding.growthRecordHeightEditView.setText("50.5")
        create.binding.growthRecordWeightEditView.setText("4.2")
        tap(create.binding.grownRecordSubmitBtn)
        waitFor { create.isFinishing }
        // Height and weight reach the backend as the strings typed.
        assertEquals(listOf("50.5" to "4.2"), backend.growth[childId]!!.map { it["height"] to it["weight"] })

        shadowOf(info).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).resultIntent)
        val adapter = info.viewBinding.growthRecordRecyclerView.adapter as GrowthTimelineAdapter
        waitFor { adapter.growthRecords.size == 1 }
        // The card is read at layout index 1; the adapter already holds the one record awaited
        // above.
        val card = rows(info.viewBinding.growthRecordRecyclerView)[1]
        assertTrue(card.findViewById<TextView>(R.id.growth01TextView).text.contains("50.5"))
    }

    @Test
    fun fastScrollerOpensQuickLocateAndTheChosenAgeScrollsTheTimeline() {
        login("13800000203")
        // Twelve photos 20 days apart span 220 days, several months, so the month list has more
        // than one highlighted entry.
        child(1_590_000_000L, *Array(12) { "q$it" to emptyList<String>() }, daysApart = 20)
        val main = launchMain()
        val timeline = main.findViewById<RecyclerView>(R.id.albumRecyclerView)
        waitFor { (timeline?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 12 }
        tap(main.findViewById<FastScroller>(R.id.fastScroller).handle)
        val locateIntent = shadowOf(main).nextStartedActivity
        val locate = Robolectric.buildActivity(QuickLocateActivity::class.java, locateIntent).setup().get()
        waitFor { locate.ageFragment.view != null }

        val months = locate.ageFragment.requireView().findViewById<RecyclerView>(R.id.ageMonth)
        val entries = (months.adapter as QuickLocateAdapter).items.filterIsInstance<TimelineEntry>()
        // an age in the middle of the album, with its media
        val chosen = entries.indices.filter { entries[it].isHighlighted }.let { it[it.size / 2] }
        // Scrolling first puts the chosen row inside the bounds rows() lays out, so the row can be
        // found and tapped; with five highlighted indices, it[5 / 2] picks the third.
        months.scrollToPosition(chosen)
        tap(rows(months).first { months.getChildAdapterPosition(it) == chosen })
        val result = shadowOf(locate).resultIntent
        // The result hands back the entry's lastLocalInfo under the "quick_locate_media_hash" key.
        assertEquals(entries[chosen].lastLocalInfo, result.getStringExtra("quick_locate_media_hash"))

        shadowOf(main).receiveResult(locateIntent, Activity.RESULT_OK, result)
        // Two seconds let the main screen carry out the scroll the result asks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the timeline shows the day of that media at its top
        val albumAdapter = timeline.adapter as MainAlbumAdapter
        val media = albumAdapter.findMediaPosition(entries[chosen].lastHighlightStartMills, entries[chosen].lastLocalInfo)
        // Walks back from the media's position to the nearest GroupItem, the day header above it,
        // which must be the first visible row.
        val day = (media downTo 0).first { albumAdapter.data[it] is GroupItem }
        assertEquals(day, (timeline.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    /** The timeline puts each growth record after its day's photos, newest first; a record on a day without photos gets a header of its own. */
    @Test
    fun growthRecordsJoinTheirDaysInTheTimeline() {
        login("13800000204")
        // With daysApart 4, g0 falls on day 0 and g1 on day 4, leaving day 2 without photos.
        val childId = child(1_590_000_000L, "g0" to emptyList(), "g1" to emptyList(), daysApart = 4)
        runBlocking {
            // Heights are "5" plus the day, so the records on days 0, 2 and 4 read 50, 52 and 54.
            for (day in listOf(0L, 2L, 4L)) GrowthService.addGrowthRecord(GrowthRecordReq(childId, 1_600_000_000L + day * 86_400L, "5$day"))
        }
        // The sync is awaited so the media list and growthByChild are filled before the timeline
        // is built from them.
        val sync = MediaCacheRepository.syncChild(childId)
        waitFor { sync.isCompleted }
        val timeline = TimelineBuilder.buildTimeline(TimelineBuilder.INSTANCE, MediaCacheRepository.getMediaList(childId),
            MediaCacheRepository.growthByChild[childId], 0L, PhotoGridStyle.NineSquare, false, false, 0)
        val rows = timeline.mapNotNull {
            when (it) {
                is GroupItem -> "day ${(it.groupTimeLocalMills / 1000 - 1_600_000_000L) / 86_400L}" + if (it.hasMedia) "" else " (no photos)"
                is GrowthItem -> "growth ${it.growth.height}"
                else -> null
            }
        }
        // Day 2 has only a record, so its header reports no photos while still sitting between its
        // neighbours in date order.
        assertEquals(listOf("day 4", "growth 54", "day 2 (no photos)", "growth 52", "day 0", "growth 50"), rows)
    }

    /** A growth value takes at most 3 integer digits and 2 decimals: a fourth digit becomes a decimal, other input is refused, and repeated refusals tell why. */
    @Test
    fun growthValuesOutOfShapeAreRefused() {
        login("13800000205")
        // The screen is opened directly with the child's id as its extra, after the children are
        // loaded, instead of through the growth list.
        val childId = child(1_590_000_000L)
        val loaded = ChildrenRepository.loadChildren()
        waitFor { loaded.isCompleted }
        val create = Robolectric.buildActivity(CreateGrowthRecordActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreateGrowthRecordActivity::class.java).putExtra("growth_child_id", childId)).setup().get()
        val height = create.binding.growthRecordHeightEditView
        height.setText("123")
        height.text.append("4")
        // A fourth integer digit is not refused but turned into the first decimal, and the value
        // still enables submit.
        assertEquals("123.4", height.text.toString())
        assertTrue(create.binding.grownRecordSubmitBtn.isEnabled)
        height.text.append("5")
        repeat(9) { height.text.append("6") }
        // "5" fills the second decimal; all nine "6"s are refused, so the text stays at two
        // decimals.
        assertEquals("123.45", height.text.toString())
        assertEquals("最多只能输入3位整数和2位小数", ShadowToast.getTextOfLatestToast())
        // A trailing point is accepted, while a leading zero before another digit and a four-digit
        // integer are not.
        assertTrue(create.isValidNumber("100.") && !create.isValidNumber("00") && !create.isValidNumber("1000"))
    }

    /** The age ruler steps whole months from a date; going back, a day the shorter month lacks becomes its last day. */
    @Test
    fun ageRulerStepsWholeMonths() {
        val ruler = AgeQuickLocateFragment()
        // Dates are formatted in UTC so the expected days hold whatever the host's time zone.
        fun day(millis: Long) = java.text.SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(millis)
        val march31 = 1_585_612_800_000L // 2020-03-31 UTC
        // The first offset counts years and the second months; one month back from March 31 has no
        // 31st, so it lands on February 29 of leap 2020.
        assertEquals("2020-02-29", day(ruler.getSpecificTimeByOffset(0, -1, march31)))
        assertEquals("2021-05-31", day(ruler.getSpecificTimeByOffset(1, 2, march31)))
        // Three months back crosses the year: 2019-12-31, a month that has the 31st.
        assertEquals("2019-12-31", day(ruler.getSpecificTimeByOffset(0, -3, march31)))
        // The one-year, two-month offset reads back as that age when measured from the same start
        // date.
        assertEquals("1岁2个月", DateFormatter.formatAge(ruler.getSpecificTimeByOffset(1, 2, march31), march31, false, false, TargetKind.CHILD))
    }

    /** The preview's tag editor (EditTagClickHandler): the child's tags are offered, and the picked ones are saved to the photo. */
    @Test
    fun previewTagEditorSavesThePickedTags() {
        login("13800000206")
        // e1 is tagged beach and e2 park, so the editor offers the child's two tags.
        val childId = child(1_590_000_000L, "e1" to listOf("beach"), "e2" to listOf("park"))
        val loaded = ChildrenRepository.loadChildren()
        waitFor { loaded.isCompleted }
        val sync = MediaCacheRepository.syncChild(childId)
        waitFor { sync.isCompleted }
        val photos = MediaCacheRepository.getMediaList(childId)
        // The caller records the intent instead of starting anything, so the test builds the
        // preview from it.
        var started: Intent? = null
        val caller = object : unnamed.Launchable {
            override fun getContext() = RuntimeEnvironment.getApplication()
            override fun launchActivity(intent: Intent, requestCode: Int?) { started = intent }
        }
        // The preview opens at e1's index in the synced media list.
        MediaPreviewActivity.start(caller, 3, photos.indexOfFirst { it.mediaHash == "e1" }, photos, ChildrenRepository.getChild(childId)!!, PageSource.HOMEPAGE)
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, started).setup().get()
        val pager = preview.findViewById<ViewPager2>(R.id.mediaViewPager)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // how the current page is found.
        val tag = "f" + pager.adapter!!.getItemId(pager.currentItem)
        waitFor { preview.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val page = preview.supportFragmentManager.findFragmentByTag(tag) as MediaInfoPreviewFragment
        tap(page.requireView().findViewById(R.id.mediaTagsLayout))
        val request = shadowOf(preview).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditTagActivity::class.java, request.intent).setup().get()
        val offered = edit.viewBinding.userTagFlowLayout
        waitFor { offered.childCount == 2 }
        // Picking park alongside e1's beach gives the two tags checked on the server and on the
        // page.
        tap((0 until offered.childCount).map { offered.getChildAt(it) as TextView }.first { it.text == "park" })
        tap(edit.viewBinding.addTagConfirmButton)
        // The editor's own result code and intent are handed back to the preview, which then saves
        // the tags.
        shadowOf(preview).receiveResult(request.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitFor { backend.media[page.media.id]!!["tags"] == listOf("beach", "park") }
        waitFor { page.media.tags == listOf("beach", "park") }
        assertEquals(2, page.requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView).adapter!!.itemCount)
    }

    /** A batch's tag picker allows as many more tags as the most-tagged media of the batch has room for. */
    @Test
    fun batchTagPickerKeepsToTheRoomLeft() {
        login("13800000207")
        // b1's two tags, a and b, are what the picker offers.
        val childId = child(1_590_000_000L, "b1" to listOf("a", "b"))
        var started: Intent? = null
        val caller = object : unnamed.Launchable {
            override fun getContext() = RuntimeEnvironment.getApplication()
            override fun launchActivity(intent: Intent, requestCode: Int?) { started = intent }
        }
        // Whatever maxCount is, passing maxCount - 1 leaves room for one tag, so the first tap
        // selects and the second is refused with a toast.
        com.netease.boo.ui.batch.MediaBatchTagActivity.launch(caller, 163, AppPreferences.androidConfig.mediaTag.maxCount - 1, childId)
        val picker = Robolectric.buildActivity(com.netease.boo.ui.batch.MediaBatchTagActivity::class.java, started).setup().get()
        val offered = picker.viewBinding.userTagFlowLayout
        waitFor { offered.childCount == 2 }
        tap(offered.getChildAt(0))
        tap(offered.getChildAt(1))
        assertEquals(1, picker.selectedTags.size)
        assertEquals("已选标签已达上限", ShadowToast.getTextOfLatestToast())
    }

    /** Main → the fast scroller's quick locate → its search box: the keyword typed there opens the results. */
    private fun searchFor(main: MainActivity, keyword: String): QuickLocateResultActivity {
        tap(main.findViewById<FastScroller>(R.id.fastScroller).handle)
        // started consumes each activity's queued intent, so main can be searched again later from
        // the same screen.
        val locate = started<QuickLocateActivity>(main)
        tap(locate.findViewById(R.id.quickLocateSearchView))
        val search = started<QuickLocateSearchActivity>(locate)
        search.findViewById<EditText>(R.id.searchEditText).setText(keyword)
        tap(search.findViewById(R.id.doneSearchView))
        return started(search)
    }

    /** The media cells of the results' first page (all media). */
    private fun resultCells(result: QuickLocateResultActivity, page: Int = 0): List<View> {
        // Idling first lets the pager's page fragments create their views.
        shadowOf(Looper.getMainLooper()).idle()
        val list = (result.findViewById<ViewPager>(R.id.searchResultViewPager).adapter as QuickLocatePagerAdapter).getItem(page).requireView().findViewById<RecyclerView>(R.id.searchResultRecyclerView)
        // Header rows are dropped; only laid-out cells whose adapter item is a MediaItem are
        // counted.
        return rows(list).filter { (list.adapter as SearchResultAdapter).data[list.getChildAdapterPosition(it)] is MediaItem }
    }

    private fun uploadWithDescription(childId: String, hash: String, description: String, type: String = "image") = runBlocking {
        // Every time argument is the same fixed microsecond value, the tags are empty, and type is
        // "image" unless a caller passes another.
        UploadApi.uploadMedia(MediaUploaded(listOf(childId), hash, "https://files.example/file/$hash", type, 10, 10, 4, 3,
            null, description, "$hash.png", 1_500_000_000_000_000L, 1_500_000_000_000_000L, 1_500_000_000_000_000L, 1_500_000_000_000_000L, 0, null, null, 0, null, "public", null, emptyList()))
    }

    @Test
    fun keywordSearchShowsTheMatchingMediaAndOpensOne() {
        login("13800000204")
        // k1 is tagged park and k2 has nothing, so only k3's description can match "beach".
        val childId = child(1_400_000_000L, "k1" to listOf("park"), "k2" to emptyList())
        uploadWithDescription(childId, "k3", "a day at the beach")
        val main = launchMain()
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 3 }
        val result = searchFor(main, "beach")
        val cells = resultCells(result)
        assertEquals(1, cells.size)
        // The keyword just searched heads the search history.
        assertEquals(listOf("beach"), SearchHistory.history.take(1))

        tap(cells.single().findViewById(R.id.mediaImageView))
        val preview = started<MediaPreviewActivity>(result)
        assertEquals("a day at the beach", preview.currentMedia.description)
    }

    /** A keyword matches a tag as it matches a description; the results' batch mode tags what is picked, on the server, and downloads only for a VIP album. */
    @Test
    fun searchResultsAreTaggedInBatch() {
        login("13800000205")
        // "park zoo" contains the keyword, so t1 and t2 match while t3 does not.
        child(1_400_000_000L, "t1" to listOf("park"), "t2" to listOf("park zoo"), "t3" to emptyList())
        val main = launchMain()
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 3 }
        val result = searchFor(main, "park")
        val cells = resultCells(result)
        assertEquals(2, cells.size)

        // A long click enters batch selection with this cell picked.
        cells.first().findViewById<View>(R.id.mediaImageView).performLongClick()
        // the album has no VIP: download offers the upgrade instead
        tap(result.findViewById(R.id.downloadLayout))
        assertTrue(result.supportFragmentManager.findFragmentByTag("UpgradeVipDialog") != null && result.supportFragmentManager.findFragmentByTag("BatchDownloadDialogFragment") == null)
        tap(result.findViewById(R.id.addTagTabTextView))
        val pick = shadowOf(result).nextStartedActivity
        assertEquals(MediaBatchTagActivity::class.java.name, pick.component!!.className)
        // The picker's answer is given directly, as if it returned the single tag "slide".
        shadowOf(result).receiveResult(pick, Activity.RESULT_OK, Intent().putStringArrayListExtra("ret_selected_tags", arrayListOf("slide")))
        waitFor { !result.isLoading }
        // Only the one picked media gains the tag on the server.
        assertEquals(1, backend.media.values.count { "slide" in (it["tags"] as List<*>) })
    }

    /** An empty keyword opens nothing; a keyword that matches nothing shows the empty state; "全部" lists every media. */
    @Test
    fun searchWithoutKeywordOrMatchShowsWhatTheCodeSays() {
        login("13800000206")
        child(1_400_000_000L, "e1" to listOf("park"), "e2" to emptyList())
        val main = launchMain()
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 2 }
        tap(main.findViewById<FastScroller>(R.id.fastScroller).handle)
        val locate = started<QuickLocateActivity>(main)
        tap(locate.findViewById(R.id.quickLocateSearchView))
        val search = started<QuickLocateSearchActivity>(locate)
        // Whitespace only counts as no keyword: a toast is shown and no result screen starts.
        search.findViewById<EditText>(R.id.searchEditText).setText("   ")
        tap(search.findViewById(R.id.doneSearchView))
        assertEquals("无效关键词", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(search).nextStartedActivity)

        // searchFor starts from main again, which is possible because the earlier tap's intent was
        // already consumed.
        val none = searchFor(main, "nothing")
        assertEquals(0, resultCells(none).size)
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.emptySearchResultView).visibility)
        // With nothing found, the select action is hidden as well as the list emptied.
        assertEquals(View.GONE, none.findViewById<View>(R.id.selectTextView).visibility)
        none.findViewById<EditText>(R.id.searchEditText).setText("全部")
        tap(none.findViewById(R.id.doneSearchView))
        // A new keyword typed on the result screen reruns the search there; this one lists both
        // media.
        assertEquals(2, resultCells(none).size)
        // History lists the newest keyword first, and the empty keyword above was never recorded.
        assertEquals(listOf("全部", "nothing"), SearchHistory.history.take(2))
    }

    /** The photo and video pages show and select only their type. */
    @Test
    fun videoPageShowsAndSelectsOnlyVideos() {
        login("13800000207")
        val childId = child(1_400_000_000L, "v1" to listOf("park"))
        // v2 is a video whose description matches, so "park" finds one photo by tag and one video
        // by text.
        uploadWithDescription(childId, "v2", "park", "video/mp4")
        val main = launchMain()
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.size == 2 }
        val result = searchFor(main, "park")
        assertEquals(2, resultCells(result).size)
        // The type list row at layout index 2 switches the pager to page 2, the video page.
        tap(rows(result.findViewById(R.id.typeListView))[2])
        assertEquals(2, result.findViewById<ViewPager>(R.id.searchResultViewPager).currentItem)
        assertEquals(1, resultCells(result, 2).size)
        tap(result.findViewById(R.id.selectTextView))
        tap(result.findViewById(R.id.selectTextView))
        // Selecting on the video page counts only the one video, not the photo matched by the same
        // keyword.
        assertEquals(" 1个视频", result.findViewById<TextView>(R.id.selectedMediaNumTextView).text)
    }
}

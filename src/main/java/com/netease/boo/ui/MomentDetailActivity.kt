/*
 * Shows one uploaded moment as a three-column grid. onResume starts fetchMomentDetail, which loads
 * the detail through MomentRepository, writes it back and turns it into header, date, description
 * and media rows via buildDetailItems. After a successful load the activity subscribes to media
 * events: an updated media item is patched in place, and a deletion causes a refetch. The flags
 * firstLoad, detailLoaded and extraFetching decide on each resume whether to load again or to drop
 * the moment and run MomentDetailFinishCoroutine, which is launched at most once per activity.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Media
import com.netease.boo.model.MomentDetail
import com.netease.boo.model.server.MomentType
import com.netease.boo.model.server.UserForMoment
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.ListItem
import unnamed.LockCheckActivity
import unnamed.MediaCacheRepository
import unnamed.MediaDeleteEvent
import unnamed.MediaUpdateEvent
import unnamed.DescriptionItem
import unnamed.AppUtils
import unnamed.MediaEventSubscriber
import unnamed.MomentDateItem
import unnamed.MomentDetailFinishCoroutine
import unnamed.MomentDetailAdapter
import unnamed.MomentHeaderItem
import unnamed.MomentMediaItem
import unnamed.MomentRepository
import unnamed.MomentSpanSizeLookup
import unnamed.MoshiJson
import kotlinx.coroutines.delay
import unnamed.PageContract
import unnamed.SpacingItemDecoration
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setInvisible

class MomentDetailActivity : LockCheckActivity(), PageContract {

    /**
     * Intent extra keys: the user info extra holds a UserForMoment as JSON, and the add time is a
     * long.
     */
    companion object {
        const val ARG_MOMENT_ID = "arg_moment_id"
        const val ARG_MOMENT_ADD_TIME = "arg_moment_add_time"
        const val ARG_MOMENT_USER_INFO = "arg_moment_user_info"
    }

    private lateinit var momentId: String
    /**
     * Set only after a fetch that returns usable detail, so eventListener checks isInitialized
     * before reading it.
     */
    private lateinit var momentDetail: MomentDetail
    private lateinit var user: UserForMoment
    /**
     * True only while the last fetch produced usable detail. When false, the next onResume removes
     * the moment instead of fetching again.
     */
    private var detailLoaded: Boolean = false
    /**
     * Set before the finish coroutine is launched, both here and in fetchMomentDetail, and never
     * reset. This keeps a second resume or failed fetch from launching it again.
     */
    private var extraFetching: Boolean = false
    /**
     * Replaced in onCreate by the extra, or 0 when it is missing. It is divided by 1000 before it
     * reaches the header row.
     */
    private var addTime: Long = -1L
    /**
     * Cleared at the end of every fetch, whatever its outcome. A null result on the first fetch
     * shows a retryable error; on later fetches it ends the page instead.
     */
    private var firstLoad: Boolean = true

    private val eventListener = MediaEventSubscriber { event ->
        if (event is MediaUpdateEvent && ::momentDetail.isInitialized) {
            // Works on a copy, so the old detail's list is not changed before the repository and
            // the copied detail receive the new one.
            val media = ArrayList(momentDetail.media)
            val index = media.indexOfFirst { it.id == event.media.id }
            // Events for media that are not in this moment are ignored.
            if (index >= 0) {
                media[index] = event.media

                MomentRepository.addMediaToMoment(momentId, media)
                momentDetail = momentDetail.copy(media = media)

                (findViewById<RecyclerView>(R.id.momentDetailRecyclerView).adapter as MomentDetailAdapter)
                    .replaceItems(buildDetailItems(momentDetail, user, addTime))
            }
        } else if (event is MediaDeleteEvent) {
            // A deletion reloads the whole detail, which may then turn out empty and show the gone
            // message.
            fetchMomentDetail()
        }
    }

    override val pageName: String get() = "新上传"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_moment_detail)

        // Both string extras are required; a missing one, or JSON that parses to null, throws
        // here.
        momentId = intent.getStringExtra(ARG_MOMENT_ID)!!
        user = MoshiJson.INSTANCE.fromJson<UserForMoment>(intent.getStringExtra(ARG_MOMENT_USER_INFO)!!, UserForMoment::class.java, false)!!
        addTime = intent.getLongExtra(ARG_MOMENT_ADD_TIME, 0L)

        findViewById<ToolbarView>(R.id.momentDetailToolbar).apply {
            title = getString(R.string.moment_upload_detail_title)
        }

        findViewById<LoadingView>(R.id.momentDetailLoadingView).let { loadingLayout ->
            loadingLayout.setOnRetryListener { fetchMomentDetail() }
        }
    }

    override fun onDestroy() {
        MediaCacheRepository.unsubscribe(eventListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Before the first fetch, or after a good one, the detail is reloaded. After a failed or
        // empty load the moment is dropped from the repository instead.
        if (firstLoad || detailLoaded) {
            fetchMomentDetail()
        } else {
            MomentRepository.removeMoment(momentId)

            if (!extraFetching) {
                extraFetching = true
                launchMain { MomentDetailFinishCoroutine(this@MomentDetailActivity).run() }
            }
        }
    }

    fun fetchMomentDetail() {
        launchMain {
            findViewById<LoadingView>(R.id.momentDetailLoadingView).restartLoading()
            val momentDetail = MomentRepository.fetchMomentDetail(MomentType.ADD_MEDIA, momentId)

            // A moment that still exists but has lost all its media or children counts as gone,
            // not as a load failure.
            if (momentDetail != null && (momentDetail.media.isEmpty() || momentDetail.childIds.isEmpty())) {
                detailLoaded = false
                findViewById<RecyclerView>(R.id.momentDetailRecyclerView).setInvisible()
                findViewById<LoadingView>(R.id.momentDetailLoadingView).setFailed(getString(R.string.moment_detail_gone))
            } else if (momentDetail == null) {
                detailLoaded = false
                findViewById<RecyclerView>(R.id.momentDetailRecyclerView).setInvisible()

                if (firstLoad) {
                    findViewById<LoadingView>(R.id.momentDetailLoadingView).setFailed(getString(R.string.moment_detail_load_failure))
                } else if (resumed) {
                    MomentRepository.removeMoment(momentId)
                    if (!extraFetching) {
                        extraFetching = true
                        launchMain { MomentDetailFinishCoroutine(this@MomentDetailActivity).run() }
                    }
                }
            } else {
                detailLoaded = true

                this@MomentDetailActivity.momentDetail = momentDetail
                MomentRepository.updateMoment(momentId, momentDetail)

                val moment = this@MomentDetailActivity.momentDetail

                findViewById<RecyclerView>(R.id.momentDetailRecyclerView).let { recyclerView ->
                    val items = buildDetailItems(moment, user, addTime)
                    // Adapter, grid and decoration are set up only once. Later loads just swap
                    // items, so the spacing decoration is not added twice.
                    if (recyclerView.adapter == null) {
                        val displayMetrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        // Each of the 3 columns gets a third of the screen width, e.g. 1080 px
                        // gives 360 px per cell.
                        val spanWidth = displayMetrics.widthPixels / 3

                        recyclerView.adapter = MomentDetailAdapter(this@MomentDetailActivity, items, momentId, spanWidth)
                        recyclerView.layoutManager = GridLayoutManager(this@MomentDetailActivity, 3).apply {
                            spanSizeLookup = MomentSpanSizeLookup(items, 3)
                        }
                        recyclerView.addItemDecoration(
                            SpacingItemDecoration(AppUtils.dpToPxInt(recyclerView.resources, 2), bottom = AppUtils.dpToPxInt(recyclerView.resources, 40))
                        )
                    } else {
                        (recyclerView.adapter as MomentDetailAdapter).replaceItems(items)

                        MomentRepository.updateMoment(momentId, moment)
                    }
                    recyclerView.fadeIn()
                }

                findViewById<LoadingView>(R.id.momentDetailLoadingView).setLoaded()

                // Subscribing only after a good load means the listener only sees events once
                // momentDetail has a value.
                MediaCacheRepository.subscribe(eventListener, MediaUpdateEvent::class.java, MediaDeleteEvent::class.java)
            }

            firstLoad = false
        }
    }

    fun buildUrlGroup(media: List<Media>): DescriptionItem? {
        // Blank and null descriptions are dropped and duplicates merged. No remaining text yields
        // null, so no description row is added.
        return media.mapNotNull { item -> item.description.takeUnless { it.isNullOrBlank() } }
            .distinct()
            .takeIf { it.isNotEmpty() }?.let { descriptions -> DescriptionItem(descriptions.map { null to it }) }
    }

    fun buildDetailItems(detail: MomentDetail, moment: UserForMoment, momentAddTime: Long): List<ListItem> {
        return mutableListOf<ListItem>().apply {
            val tmpMedia = mutableListOf<Media>()

            var lastMicroDay = -1L

            val childNames = detail.childNames.joinToString("、")
            // Only a nonzero kind is named. With both counts zero the image form is used, showing
            // 0.
            val mediaCount = when {
                detail.videoCount == 0 -> "${detail.imageCount}张图片"
                detail.imageCount == 0 -> "${detail.videoCount}个视频"
                else -> "${detail.videoCount + detail.imageCount}个视频和图片"
            }
            val showContent = getString(R.string.moment_upload_detail_show_content).format(childNames, mediaCount)
            add(MomentHeaderItem(moment, showContent, momentAddTime / 1000))

            // Days are listed newest first, the media of one day oldest first.
            for (media in detail.media.sortedWith(MediaTimeComparator())) {
                val mediaMs = media.localTimeMicros / 1000

                // Day buckets are whole 86400000 ms spans. E.g. mediaMs 172800000 and 259199999
                // both fall in bucket 2, so they share one date row.
                if (lastMicroDay / 86400000L != mediaMs / 86400000L) {
                    if (tmpMedia.size > 0) {
                        buildUrlGroup(tmpMedia)?.let { add(it) }
                        tmpMedia.forEach { add(MomentMediaItem(it)) }
                        tmpMedia.clear()
                    }
                    // The date row comes before the day's media. Those are flushed only when the
                    // next day starts, or after the loop.
                    add(MomentDateItem(media.localTimeMillis))
                    lastMicroDay = mediaMs
                }

                // Media arrive newest first, so inserting at the front reverses each day's group.
                // Times 3, 1 for one day end up as 1, 3.
                tmpMedia.add(0, media)
            }

            // Flushes the last day's group, which the loop never reaches.
            buildUrlGroup(tmpMedia)?.let { add(it) }
            tmpMedia.forEach { add(MomentMediaItem(it)) }
        }
    }

    class MediaTimeComparator : Comparator<Media> {
        override fun compare(m1: Media, m2: Media): Int {
            // Arguments are swapped, so larger localTimeMicros sorts first, giving a descending
            // order.
            return compareValues(m2.localTimeMicros, m1.localTimeMicros)
        }
    }

}

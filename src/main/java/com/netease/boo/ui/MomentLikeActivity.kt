/*
 * Shows the detail of a media-like moment, using the moment id, user JSON and add time read from
 * the launching intent. fetchMomentDetail loads the detail through MomentRepository on the main
 * coroutine and renders a header plus the media, newest first, in a three-column grid. onResume
 * refetches on the first resume or after a successful load. Otherwise the page treats the moment
 * as gone, removes it and finishes once, guarded by reloadScheduled. After each successful load it
 * subscribes to media cache events: updates patch the detail in place and deletions trigger a
 * refetch.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.MomentDetail
import com.netease.boo.model.server.MomentType
import com.netease.boo.model.server.UserForMoment
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import com.netease.boo.repository.MediaEvent
import unnamed.AppUtils
import unnamed.MoshiJson
import unnamed.finishEmptyMoment
import unnamed.ListItem
import unnamed.LockCheckActivity
import unnamed.MediaCacheRepository
import unnamed.MediaDeleteEvent
import unnamed.MediaUpdateEvent
import unnamed.MediaEventSubscriber
import unnamed.MomentDetailAdapter
import unnamed.MomentHeaderItem
import unnamed.MomentMediaItem
import unnamed.MomentRepository
import unnamed.MomentSpanSizeLookup
import unnamed.PageContract
import unnamed.SpacingItemDecoration
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setInvisible

/** 新点赞 */
class MomentLikeActivity : LockCheckActivity(), PageContract {
    override val pageName: String get() = "新点赞"

    private lateinit var momentId: String

    private lateinit var user: UserForMoment

    /**
     * Overwritten in onCreate from the intent, which falls back to 0 when the extra is absent;
     * buildListItems passes it divided by 1000 to the header.
     */
    private var addTime: Long = -1

    /**
     * Stays true until the first fetch coroutine ends, whatever the outcome. It decides whether a
     * failure shows a retryable error or closes the page.
     */
    private var firstLoad: Boolean = true

    /**
     * True only after a fetch returned a detail with both media and child ids; onResume uses it to
     * decide between refetching and giving up.
     */
    private var detailLoaded: Boolean = false

    /**
     * Ensures finishEmptyMoment is launched at most once, whether the trigger is onResume or a
     * failed refetch.
     */
    private var reloadScheduled: Boolean = false

    /**
     * Assigned only by a successful fetch or a media update, so the listener checks isInitialized
     * before reading it.
     */
    private lateinit var momentDetail: MomentDetail

    private val mediaChangeListener = object : MediaEventSubscriber {
        override fun onEvent(event: MediaEvent) {
            when (event) {
                is MediaUpdateEvent -> {
                    if (::momentDetail.isInitialized) {
                        val oldMediaList = momentDetail.media.toMutableList()
                        // An id that is not in the list gives -1 and the event is ignored. A match
                        // at, say, index 2 swaps that entry for the updated media.
                        val indexToReplace = oldMediaList.indexOfFirst { it.id == event.media.id }
                        if (indexToReplace >= 0) {
                            oldMediaList[indexToReplace] = event.media

                            // The repository gets the patched list before the local detail is
                            // replaced, so both hold the same media.
                            MomentRepository.addMediaToMoment(momentId, oldMediaList)

                            momentDetail = momentDetail.copy(media = oldMediaList)

                            // The adapter is already set here because the subscription is only
                            // made after a successful load has installed it.
                            findViewById<RecyclerView>(R.id.momentDetailRecyclerView).also {
                                (it.adapter as MomentDetailAdapter).replaceItems(buildListItems(momentDetail, user, addTime))
                            }
                        }
                    }
                }
                is MediaDeleteEvent -> fetchMomentDetail()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_moment_detail)

        // Both extras are required: a missing one makes !! throw before any view is set up.
        momentId = intent.getStringExtra("arg_moment_id")!!

        user = MoshiJson.INSTANCE.fromJson<UserForMoment>(intent.getStringExtra("arg_moment_user_info")!!, UserForMoment::class.java, false)!!

        addTime = intent.getLongExtra("arg_moment_add_time", 0)

        findViewById<ToolbarView>(R.id.momentDetailToolbar).also {
            it.setTitle(getString(R.string.moment_like_detail_title))
        }

        // Retry re-runs the whole fetch, which restarts the loading indicator itself.
        findViewById<LoadingView>(R.id.momentDetailLoadingView).also {
            it.setOnRetryListener {
                fetchMomentDetail()
            }
        }
    }

    /**
     * Drops the subscription that successful loads register on MediaCacheRepository.
     */
    override fun onDestroy() {
        MediaCacheRepository.unsubscribe(mediaChangeListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The first resume always loads. Later resumes reload only if the previous load succeeded;
        // otherwise the moment is removed and the page closes.
        if (firstLoad || detailLoaded) {
            fetchMomentDetail()
        } else {
            MomentRepository.removeMoment(momentId)

            if (!reloadScheduled) {
                reloadScheduled = true
                launchMain { finishEmptyMoment(this@MomentLikeActivity) }
            }
        }
    }

    /**
     * Any result without media or child ids counts as a gone moment. A null result is a load
     * failure: retryable on the first load, and otherwise, while resumed, handled like a gone
     * moment.
     */
    fun fetchMomentDetail() {
        launchMain {
            findViewById<LoadingView>(R.id.momentDetailLoadingView).restartLoading()

            val result = MomentRepository.fetchMomentDetail(MomentType.MEDIA_LIKE, momentId)
            if (result != null) {
                if (result.media.isNotEmpty() && result.childIds.isNotEmpty()) {
                    detailLoaded = true

                    momentDetail = result

                    MomentRepository.updateMoment(momentId, result)

                    findViewById<RecyclerView>(R.id.momentDetailRecyclerView).also {
                        val items = buildListItems(momentDetail, user, addTime)
                        // The adapter is null only on the first successful load, so the grid, span
                        // lookup and spacing are built once and later loads just replace the
                        // items.
                        if (it.adapter == null) {
                            val metrics = DisplayMetrics().also {
                                windowManager.defaultDisplay.getMetrics(it)
                            }

                            // Three columns share the screen width, e.g. 1080 px wide gives 360 px
                            // thumbnails.
                            val imageThumbnailSize = metrics.widthPixels / 3

                            it.adapter = MomentDetailAdapter(this@MomentLikeActivity, items, momentId, imageThumbnailSize)
                            it.layoutManager = GridLayoutManager(this@MomentLikeActivity, 3).also {
                                it.spanSizeLookup = MomentSpanSizeLookup(items, 3)
                            }
                            it.addItemDecoration(
                                SpacingItemDecoration(
                                    AppUtils.dpToPxInt(it.resources, 2),
                                    bottom = AppUtils.dpToPxInt(it.resources, 40)
                                )
                            )
                        } else {
                            (it.adapter as MomentDetailAdapter).replaceItems(items)
                            MomentRepository.updateMoment(momentId, momentDetail)
                        }
                        it.fadeIn()
                    }

                    findViewById<LoadingView>(R.id.momentDetailLoadingView).setLoaded()

                    // Registered for both update and delete events, so edits patch the list and
                    // deletions refetch.
                    MediaCacheRepository.subscribe(mediaChangeListener, MediaUpdateEvent::class.java, MediaDeleteEvent::class.java)
                } else {
                    detailLoaded = false

                    findViewById<RecyclerView>(R.id.momentDetailRecyclerView).setInvisible()

                    findViewById<LoadingView>(R.id.momentDetailLoadingView).setFailed(getString(R.string.moment_detail_gone))
                }
            } else {
                detailLoaded = false
                findViewById<RecyclerView>(R.id.momentDetailRecyclerView).setInvisible()
                // Leaving firstLoad true here would keep showing the retry message instead of
                // closing the page.
                if (firstLoad) {
                    findViewById<LoadingView>(R.id.momentDetailLoadingView).setFailed(getString(R.string.moment_detail_load_failure))
                } else if (resumed) {
                    MomentRepository.removeMoment(momentId)

                    if (!reloadScheduled) {
                        reloadScheduled = true
                        launchMain { finishEmptyMoment(this@MomentLikeActivity) }
                    }
                }
            }
            firstLoad = false
        }
    }

    /**
     * The list is one header item followed by every media item, sorted newest first by
     * MediaTimeComparator.
     */
    fun buildListItems(momentDetail: MomentDetail, user: UserForMoment, addTime: Long): List<ListItem> {
        val items = ArrayList<ListItem>()

        // E.g. 3 images and 0 videos give "3张图片", 0 images and 2 videos give "2个视频", and 2 images
        // plus 1 video give "3个视频和图片". With both counts at 0 the first branch applies, giving
        // "0张图片".
        val name = when {
            momentDetail.videoCount == 0 -> "${momentDetail.imageCount}张图片"
            momentDetail.imageCount == 0 -> "${momentDetail.videoCount}个视频"
            else -> "${momentDetail.imageCount + momentDetail.videoCount}个视频和图片"
        }

        // Child names are joined with "、" and formatted together with the media label into the
        // string resource. The add time is divided by 1000, e.g. 5000 becomes 5.
        items.add(MomentHeaderItem(user, getString(R.string.moment_like_detail_show_content).format(momentDetail.childNames.joinToString("、"), name), addTime / 1000))

        items.addAll(momentDetail.media.map(::MomentMediaItem).sortedWith(MediaTimeComparator()))

        return items
    }

    companion object
}

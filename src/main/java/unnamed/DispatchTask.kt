package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.boo.model.Media
import com.netease.boo.model.posterelement.ImageElement
import com.netease.boo.model.server.DelMedia
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.ui.MultiMediaShareActivity
import com.netease.boo.util.view.TimePosterView
import com.netease.boo.util.web.model.WebApiRequest
import com.netease.qin.R
import java.util.concurrent.ThreadPoolExecutor
import unnamed.AnalyticsBusHolder.AnalyticsBus

/**
 * Runs one of several deferred actions; [action] selects which one and how
 * [target], [arg0] and [arg1] are read.
 */
public class DispatchTask private constructor(val action: Int, val target: Any, val arg0: Any, val arg1: Any) : Runnable {

    constructor(view: View, mediaItem: MediaItem, holder: MediaItemAdapter.ViewHolder) : this(15, view, mediaItem, holder)

    constructor(view: View, dialog: MediaPrivacyEditorDialog, isScrollToTop: SerializableBoolean) : this(13, view, dialog, isScrollToTop)

    constructor(view: View, dialog: PrivacyEditorDialog, isScrollToTop: SerializableBoolean) : this(12, view, dialog, isScrollToTop)

    constructor(loader: EmojiCompatInitializer.b, loaderCallback: androidx.emoji2.text.b.h, executor: ThreadPoolExecutor) : this(0, loader, loaderCallback, executor)

    constructor(recyclerView: RecyclerView, activity: LocalAlbumActivity, overviewItem: List<*>) : this(6, recyclerView, activity, overviewItem)

    constructor(dispatcher: cc.a, format: wk0, evaluation: o00) : this(2, dispatcher, format, evaluation)

    constructor(dispatcher: com.google.android.exoplayer2.drm.e.a, listener: com.google.android.exoplayer2.drm.e, exception: Exception) : this(3, dispatcher, listener, exception)

    constructor(dispatcher: com.google.android.exoplayer2.video.e.a, format: wk0, evaluation: o00) : this(5, dispatcher, format, evaluation)

    constructor(activity: MultiMediaShareActivity, recyclerView: RecyclerView, waitShareData: List<*>) : this(7, activity, recyclerView, waitShareData)

    constructor(posterView: TimePosterView, element: ImageElement, imageView: ImageView) : this(16, posterView, element, imageView)

    constructor(dispatcher: dl1.a, listener: dl1, data: hi1) : this(4, dispatcher, listener, data)

    constructor(holder: MediaItemViewHolder, media: Media, view: View) : this(11, holder, media, view)

    constructor(holder: MediaViewHolder, delMedia: DelMedia, binding: MediaSelectorBinding) : this(10, holder, delMedia, binding)

    constructor(holder: MediaViewHolder2, media: Media, binding: FragmentStore) : this(8, holder, media, binding)

    constructor(queue: si1, builder: rv0.a<al1.b>, mediaPeriodId: al1.b) : this(1, queue, builder, mediaPeriodId)

    constructor(holder: MediaItemViewHolder3, media: Media, binding: MediaSelectorBinding) : this(9, holder, media, binding)

    constructor(bridge: WebAppBridge, token: String, message: String) : this(17, bridge, token, message)

    constructor(fragment: AlbumFragment2, offset: SupposedHeight, layoutManager: LinearLayoutManager) : this(14, fragment, offset, layoutManager)

    /**
     * Action codes 0 to 16 each have their own branch. Any other code, including 17 from the web
     * bridge constructor, falls through to the bridge branch.
     */
    override fun run() {
        when (action) {
            0 -> {
                val loader = target as EmojiCompatInitializer.b
                val loaderCallback = arg0 as androidx.emoji2.text.b.h
                val threadPoolExecutor = arg1 as ThreadPoolExecutor
                try {
                    val fontRequestEmojiCompatConfig = androidx.emoji2.text.a.a(loader.a)
                    if (fontRequestEmojiCompatConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = fontRequestEmojiCompatConfig.a as androidx.emoji2.text.e.b
                    // The executor is assigned under the loader's lock, so it is set as one locked
                    // step before the load is started on the next line.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor
                    }
                    fontRequestEmojiCompatConfig.a.a(androidx.emoji2.text.c(loader, loaderCallback, threadPoolExecutor))
                } catch (e: Throwable) {
                    loaderCallback.a(e)
                    threadPoolExecutor.shutdown()
                }
            }
            1 -> {
                val mediaPeriodQueue = target as si1
                @Suppress("UNCHECKED_CAST")
                val builder = arg0 as rv0.a<al1.b>
                val mediaPeriodId = arg1 as al1.b
                // The builder's result is passed with the media period id in one call.
                mediaPeriodQueue.c.f0(builder.e(), mediaPeriodId)
            }
            2 -> {
                val listener = target as cc.a
                val videoFormat = arg0 as wk0
                val decoderReuseEvaluation = arg1 as o00
                val rendererX = listener.b
                rendererX.B(videoFormat)
                listener.b.a(videoFormat, decoderReuseEvaluation)
            }
            3 -> {
                val rendererId = target as com.google.android.exoplayer2.drm.e.a
                val rendererManager = arg0 as com.google.android.exoplayer2.drm.e
                val exception = arg1 as Exception
                // The two fields of the dispatcher are passed together with the exception.
                rendererManager.F(rendererId.a, rendererId.b, exception)
            }
            4 -> {
                val loadTask = target as dl1.a
                val resourceLoader = arg0 as dl1
                val cachedData = arg1 as hi1
                resourceLoader.G(loadTask.a, loadTask.b, cachedData)
            }
            5 -> {
                val listener = target as com.google.android.exoplayer2.video.e.a
                val videoFormat = arg0 as wk0
                val decoderReuseEvaluation = arg1 as o00
                val rendererX = listener.b
                rendererX.f(videoFormat)
                listener.b.m(videoFormat, decoderReuseEvaluation)
            }
            6 -> {
                val recyclerView = target as RecyclerView
                val activity = arg0 as LocalAlbumActivity
                val overview = arg1 as List<*>
                val spacing = recyclerView.resources.dpToPxInt(3)
                val overviewWindow = activity.findCachedViewById(R.id.overviewWindowView)
                overviewWindow.y = recyclerView.y + recyclerView.resources.dpToPxInt(56)
                val bottomSpace = (recyclerView.height - (activity.findCachedViewById(R.id.overviewWindowView).y - recyclerView.y) - activity.findCachedViewById(R.id.overviewWindowView).height + spacing).toInt()
                val decoration = OverviewSpacingDecoration(0, 0, extraBottom = bottomSpace)
                recyclerView.addItemDecoration(decoration)
                val layoutParams = recyclerView.layoutParams
                layoutParams.width = recyclerView.width
                recyclerView.layoutParams = layoutParams
                if (AppPreferences.localAlbumOverviewGuide) {
                    val selectionList = overview.filterIsInstance<MediaSelection>()
                    var has = false
                    for (selection in selectionList) {
                        // One matching selection name is enough to enable the guide.
                        if (selection.name.contains('2')) {
                            has = true
                        }
                    }
                    val medias = MediaCacheRepository.getMediaList(ChildrenRepository.currentChild!!.id).filter { it.uploadUserId == AppPreferences.user!!.userId }.toMutableList()
                    val likedMediaJobs = medias.groupBy { it.batchId }
                    val i = likedMediaJobs.size
                    if (!activity.isDestroyed && has && i >= 2) {
                        // The bubble view is created and added only once per activity. The
                        // analytics event below is still posted each time all the conditions hold.
                        if (activity.overviewModeView == null) {
                            activity.overviewModeView = BubbleTextView(activity, arrowPosition = 1).apply {
                                text = recyclerView.getStringRes(R.string.function_guide_local_album_preview)
                            }
                            (activity.findCachedViewById(R.id.localAlbumLayout) as ConstraintLayout).addView(activity.overviewModeView)
                            activity.overviewModeView!!.post(ViewPostTask(activity, recyclerView))
                        }
                        AnalyticsBus.post(FunctionGuideEvent(FunctionGuideEvent.Scene.LOCAL_ALBUM_OVERVIEW, FunctionGuideEvent.Action.SHOW))
                    }
                }
            }
            7 -> {
                val activity = target as MultiMediaShareActivity
                val recyclerView = arg0 as RecyclerView
                @Suppress("UNCHECKED_CAST")
                val layerData = arg1 as List<ShareItem>
                // This is skipped when the activity has already been destroyed, so no adapter or
                // decoration is attached to a dead screen.
                if (!activity.isDestroyed) {
                    recyclerView.layoutManager = LinearLayoutManager(0, false)
                    recyclerView.adapter = MultiMediaShareAdapter(activity, activity.viewBinding.contentView.height, arrayListOf(), ShareListener(activity))
                    recyclerView.addItemDecoration(SpaceItemDecoration(recyclerView.resources.dpToPxInt(4)))
                    (recyclerView.layoutManager as LinearLayoutManager).A0(activity.mediaIndex)
                    val adapter = recyclerView.adapter as MultiMediaShareAdapter
                    // The adapter contents are replaced entirely, not merged, and then fully
                    // redrawn.
                    adapter.items.clear()
                    adapter.items.addAll(layerData)
                    adapter.notifyDataSetChanged()
                }
            }
            8 -> {
                val holder = target as MediaViewHolder2
                val media = arg0 as Media
                val binding = arg1 as FragmentStore
                // The image view's width is read when this task runs, not when it is built, so the
                // thumbnail matches the laid-out size.
                holder.loadThumbnail(media, (binding.searchList as ImageView).width)
            }
            9 -> {
                val holder = target as MediaItemViewHolder3
                val media = arg0 as Media
                val binding = arg1 as MediaSelectorBinding
                holder.loadThumbnail(media, (binding.tertiary as ImageView).width)
            }
            10 -> {
                val holder = target as MediaViewHolder
                val delMedia = arg0 as DelMedia
                val binding = arg1 as MediaSelectorBinding
                holder.loadThumbnail(delMedia, (binding.tertiary as ImageView).width)
            }
            11 -> {
                val holder = target as MediaItemViewHolder
                val media = arg0 as Media
                val view = arg1 as View
                // The view's width is read at run time, as in the other thumbnail actions.
                holder.loadThumbnail(media, view.width)
            }
            12 -> {
                val view = target as View
                val dialog = arg0 as PrivacyEditorDialog
                val boolean = arg1 as SerializableBoolean
                @Suppress("UNCHECKED_CAST")
                dialog.bottomSheetBehavior = ((view.parent as View).layoutParams as CoordinatorLayout.f).a as BottomSheetBehavior<View>
                dialog.bottomSheetBehavior.C(dialog.heightArg)
                val behavior = dialog.bottomSheetBehavior
                val callback = PrivacyEditorSheetCallback(boolean, dialog)
                // The check stops a second registration when this task runs more than once. It
                // only recognises a duplicate if the callback type defines equality.
                if (!behavior.D.contains(callback)) {
                    behavior.D.add(callback)
                }
            }
            13 -> {
                val view = target as View
                val dialog = arg0 as MediaPrivacyEditorDialog
                val boolean = arg1 as SerializableBoolean
                @Suppress("UNCHECKED_CAST")
                dialog.bottomSheetBehavior = ((view.parent as View).layoutParams as CoordinatorLayout.f).a as BottomSheetBehavior<View>
                dialog.bottomSheetBehavior.C(dialog.argHeight)
                val behavior = dialog.bottomSheetBehavior
                val callback = MediaPrivacyEditorSheetCallback(boolean, dialog)
                if (!behavior.D.contains(callback)) {
                    behavior.D.add(callback)
                }
            }
            14 -> {
                val fragment = target as AlbumFragment2
                val height = arg0 as SupposedHeight
                val manager = arg1 as LinearLayoutManager
                if (!fragment.isPaused) {
                    val offset = height.a
                    // A zero offset leaves the current scroll position unchanged.
                    if (offset != 0) {
                        manager.A0(offset)
                    }
                    // The follow-up is posted 100 ms later on the main looper whether or not a
                    // scroll happened, but only while the fragment is not paused.
                    Handler(Looper.getMainLooper()).postDelayed(ViewPostTask(fragment, manager), 100)
                }
            }
            15 -> {
                val view = target as View
                val mediaItem = arg0 as MediaItem
                val holder = arg1 as MediaItemAdapter.ViewHolder
                val imageView = view.findViewById<ImageView>(R.id.mediaImageView)
                // The image is requested at twice the view's width. For example, a 360 px wide
                // view asks for 720 px.
                imageView.loadImage(ImageUrlBuilder.resize(mediaItem.url, view.findViewById<ImageView>(R.id.mediaImageView).width * 2, "2"), holder.placeholder, transformation = holder.transformation)
            }
            16 -> {
                val imageView = target as TimePosterView
                val bottomIndicator3 = arg0 as ImageElement
                val bgView = arg1 as ImageView
                (com.bumptech.glide.Glide.with(imageView.context).r(bottomIndicator3.defaultUrl).s(200) as com.bumptech.glide.RequestBuilder<*>).S(bgView)
            }
            else -> {
                val bridge = target as WebAppBridge
                val cmd = arg0 as String
                val json = arg1 as String
                val dispatcher = bridge.dispatcher
                val pendingCall = dispatcher.pendingCall
                // The pending call is cleared before the token is checked, so each pending call is
                // taken at most once. A later message with the same token finds nothing, and a
                // message with a different token still discards the pending call without
                // dispatching it.
                dispatcher.pendingCall = null
                if (pendingCall != null && cmd == pendingCall.token) {
                    // If the JSON does not parse to a request, nothing is dispatched. The pending
                    // call is already cleared, so its callback is never invoked for this message.
                    val req = JsonUtils.fromJson(json, WebApiRequest::class.java, false) as WebApiRequest?
                    if (req != null) {
                        bridge.dispatcher.dispatch(req, pendingCall.callback, DefaultWebApiHandler)
                    }
                }
            }
        }
    }

}

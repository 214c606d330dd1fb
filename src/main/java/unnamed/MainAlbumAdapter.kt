/*
 * Feeds a RecyclerView with an album timeline kept in the shared data list: a child card, message
 * board, group headers, descriptions, media grids, growth and uploader rows, plus one footer row
 * appended after the data whenever the list is non-empty. getItemViewType turns each ListItem into
 * an integer code, and onCreateViewHolder maps the same codes back to holders and layouts. The
 * payload overload of onBindViewHolder then fills each holder by its class. updateMediaUploadState
 * swaps a Media inside its group and sends a MediaPayloads, so only the matching cell's upload
 * overlay is redrawn. searchPosition and getItemTimestamp read the list as ordered by time, newest
 * first, to locate media and date positions.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.PageSource
import com.netease.boo.repository.UploadRepository
import com.netease.boo.util.view.ViewType
import com.netease.qin.R
import kotlinx.android.synthetic.main.item_main_album_child_info.view.*
import kotlinx.android.synthetic.main.item_main_album_description.view.*
import kotlinx.android.synthetic.main.item_main_album_msg_board.view.*
import java.util.TimeZone
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * data is held by reference, so setItems and updateMediaUploadState change the caller's list
 * object itself; spanCount, coroutineScope and from are handed on to the media and group holders,
 * and viewMode only picks the grid layout for nine-square rows.
 */
class MainAlbumAdapter(
    val context: Context,
    val launchable: Launchable,
    val fragmentManager: FragmentManager,
    val spanCount: Int,
    val coroutineScope: CoroutineScope,
    val data: MutableList<ListItem>,
    val from: PageSource,
    val viewMode: ViewMode = ViewMode.LIST
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Partial-update payload for the child card; when it is the first payload, its counts are
     * written before the full card bind runs.
     */
    data class ChildInfoPayloads(
        val child: Child
    )

    /**
     * Partial-update payload for a media row; a null uploadState makes the bind skip the per-cell
     * state update and rebind every cell in full instead.
     */
    data class MediaPayloads(
        val uploadState: UploadState?,
        val media: Media
    )

    override fun getItemCount(): Int {
        /**
         * The footer exists only when there is data, e.g. 3 items give a count of 4 and an empty
         * list gives 0, so an empty album shows no footer at all.
         */
        return if (data.isEmpty()) 0 else data.size + 1// 若item为空则返回0，否则需要加上Footer的个数1
    }

    override fun getItemViewType(position: Int): Int {
        // 最后一项为Footer
        return if (itemCount > 1 && itemCount - 1 == position) {
            4
        } else when (data[position].type) {
            ItemType.CHILD_INFO -> 0
            ItemType.DESCRIPTION -> 2
            ItemType.MEDIA -> {
                // Each grid layout gets its own code so RecyclerView never recycles a holder built
                // for one grid shape into a row of another; these codes must match the cases in
                // onCreateViewHolder.
                when ((data[position] as MediaItemSelection).layoutType) {
                    ViewType.TYPE_ONE -> 65296
                    ViewType.TYPE_TWO -> 65297
                    ViewType.TYPE_THREE -> 65298
                    ViewType.TYPE_FOUR -> 65299
                    ViewType.TYPE_FIVE -> 65300
                    ViewType.TYPE_NINE_SQUARE -> 65305
                }
            }
            ItemType.GROUP -> 1
            ItemType.MSG_BOARD -> 6
            ItemType.UPLOADER -> 5
            ItemType.ANNIVERSARY_RECORD -> 7
            else -> throw IllegalArgumentException()
        }
    }

    // 统一更新
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Holders are told apart by class, and each branch casts data[position] to the item type
        // that its view type code came from; a mismatch fails with a ClassCastException.
        if (holder is ChildCardViewHolder) {
            // Only the first payload is read; on a full bind the list is empty and payload is
            // null.
            val payload = if (payloads.isEmpty()) null else payloads[0]
            // holder.child is stored before both blocks below, since the full bind reads the child
            // from the holder rather than from the item.
            holder.child = (data[position] as ChildInfoItem).child
            (payload as? ChildInfoPayloads)?.let { payloads2 ->
                holder.containerView.apply {
                    container@ apply {

                        imageCountTextView.text =
                            payloads2.child.imageCount?.let(holder::formatCount)
                                ?: holder.defaultCountText

                        videoCountTextView.text =
                            payloads2.child.videoCount?.let(holder::formatCount)
                                ?: holder.defaultCountText

                        // Here the member count is shown through toString, while the counts above
                        // go through formatCount.
                        memberCountTextView.text =
                            payloads2.child.memberCount?.toString()
                                ?: holder.defaultCountText

                    }
                }
            }

            // This full bind runs whether or not a payload arrived, so every text below is
            // rewritten from holder.child after the payload block.
            holder.containerView.apply {
                container@ apply {


                    childAvatarImageView.bindChild(holder.child)

                    val blessingType = BlessingHelper.getBlessingType(holder.child)

                    // With no blessing type the pendant is made invisible rather than gone, so it
                    // keeps its space in the layout.
                    if (blessingType != null) {
                        blessingPendant.fadeIn()
                        Glide.with(this).load(BlessingHelper.getBlessingUrl(blessingType))
                            .into(blessingPendant)
                    } else {
                        blessingPendant.setInvisible()
                    }

                    // getIdentifier returns 0 when the resource is not found, and then the status
                    // bar height counts as 0 instead of failing the lookup.
                    val statusBarHeight = context.resources.getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android"
                    )
                        .run {
                            if (this > 0) {
                                context.resources.getDimensionPixelSize(this)
                            } else {
                                0
                            }
                        }
                    // Top padding is the status bar height plus topOffset + 62 dp; e.g. a
                    // topOffset of 10 adds 72 dp converted to pixels, and setTopOffset changes it
                    // by rebinding position 0.
                    holder.itemView.setPadding(
                        holder.itemView.paddingStart,
                        statusBarHeight + AppUtils.dpToPxInt(context.resources, topOffset + 34 + 28),
                        holder.itemView.paddingEnd,
                        holder.itemView.paddingBottom
                    )
                    val layoutParams = holder.itemView.childNameTextView.layoutParams
                        .apply {
                            this as ConstraintLayout.LayoutParams
                            val layoutDP = 56F
                            val iconTextRatio = 0.58F
                            val iconLayoutRatio = 0.45F
                            val layoutMargin = AppUtils.dpToPx(context.resources, layoutDP)
                            // Worked value: 56 dp × 0.45 × 0.58 is about 14.6 dp, minus 4 dp gives
                            // about 10.6 dp; at a density of 2 that is 29.2 − 8 = 21.2 px,
                            // truncated to 21.
                            topMargin = (layoutMargin * iconLayoutRatio * iconTextRatio -
                                    AppUtils.dpToPx(context.resources, 4F))
                                .toInt()
                        }
                    // The changed params are assigned back so the view lays itself out again with
                    // the new top margin.
                    holder.itemView.childNameTextView.layoutParams = layoutParams


                    val locale = TimeZone.getDefault()
                    val time = System.currentTimeMillis()
                    // Adding the default zone's offset at this instant turns UTC milliseconds into
                    // local wall-clock milliseconds, which is the form formatAge is handed here.
                    val localTime = time + locale.getOffset(time)

                    childNameTextView.text = holder.child.name
                    childAgeTextView.text = DateFormatter.formatAge(
                        localTime,
                        holder.child.birthMills,
                        true,
                        true,
                        holder.child.albumType
                    )


                    imageCountTextView.text = holder.child.imageCount?.let(holder::formatCount)
                        ?: holder.defaultCountText

                    videoCountTextView.text = holder.child.videoCount?.let(holder::formatCount)
                        ?: holder.defaultCountText

                    memberCountTextView.text = holder.child.memberCount?.let(holder::formatCount)
                        ?: holder.defaultCountText
                }
            }

        } else if (holder is LaunchableViewHolder3) {
            (data[position] as MsgBoardItem).msgBox.let { box ->
                val msgContent = MsgBoardManager.boardContent[box.id]

                // Only the first configured button is used; with no buttons list, the title and
                // action are both null.
                val button = box.conf.buttons?.get(0)
                val buttonTitle = button?.title
                val action = button?.action
                // A missing clientCanClose counts as false, so the close view is hidden.
                val isShowClose = box.conf.clientCanClose ?: false

                holder.apply {
                    // With no content, the row collapses to zero height at once and is set gone
                    // after the next layout pass.
                    if (msgContent.isNullOrEmpty()) {
                        setMsgBoardHeight(0)
                        view.post { view.setGone() }
                    } else {
                        view.apply {
                            visibility = View.VISIBLE
                            // The posted VISIBLE runs after any gone still queued from an earlier
                            // empty bind of this recycled view, because posts run in order, so
                            // that older post cannot hide the board.
                            post { visibility = View.VISIBLE }

                            setMsgBoardHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            // The card background is set only when none is present, so rebinding
                            // does not replace a drawable already in place.
                            if (background == null) {
                                background =
                                    holder.view.getDrawableCompat(R.drawable.card_bg)
                            }
                            // Clipping to the round outline keeps children inside the rounded card
                            // corners.
                            clipToOutline = true
                            outlineProvider = OutlineProviders.INSTANCE.getRoundOutline()

                            // For this message type, the current unregistered member's name is put
                            // in front of the content; with no such member, an empty prefix is
                            // used.
                            if (box.clientMsgType == "child_member_not_login_v2") {
                                msgBoardDescTextView.text =
                                    (ChildrenRepository.getCurrentUnRegisteredMember()?.memberName
                                        ?: "") + msgContent
                            } else {
                                msgBoardDescTextView.text = msgContent
                            }

                            msgBoardCheckTextView.text = buttonTitle

                            // With no button title, the check layout is hidden and the whole board
                            // takes the check action; with a title, the board click does nothing
                            // and the action sits on the check layout, set further below.
                            if (buttonTitle.isNullOrEmpty()) {
                                msgBoardCheckLayout.setGone()
                                msgBoardLayout.setClickAction { MsgBoardCheckClickListener(action, holder, box).invoke(it) }
                            } else {
                                msgBoardCheckLayout.fadeIn()
                                msgBoardCheckTextView.text = buttonTitle
                                msgBoardLayout.setClickAction { MsgBoardNoOpClickAction.invoke(it) }
                            }

                            msgBoardCloseView.apply {

                                // fadeIn and setGone toggle the close view on every bind, so a
                                // recycled holder never keeps the previous box's state.
                                if (isShowClose) {
                                    fadeIn()
                                } else {
                                    setGone()
                                }
                            }

                            // Only this exact action string switches to the primary text color and
                            // shows the network icons; any other action, or null, gets the normal
                            // color and hides them.
                            if (action == "netease-peekaboo://go_network_page") {

                                msgBoardDescTextView.setTextColor(context.getColor(R.color.primary))
                                msgBoardNetworkLeftImage.fadeIn()
                                msgBoardNextImage.fadeIn()
                            } else {
                                msgBoardDescTextView.setTextColor(context.getColor(R.color.text_main_content))
                                msgBoardNetworkLeftImage.setGone()
                                msgBoardNextImage.setGone()
                            }
                            // 点击事件
                            msgBoardCloseView.setClickAction { MsgBoardCloseClickListener(holder, box).invoke(it) }
                            // This listener is set on every bind even when the check layout was
                            // hidden above.
                            msgBoardCheckLayout.setClickAction { MsgBoardNetworkClickListener(holder, box, action).invoke(it) }

                            // The height is read in a post so it is taken after layout; the
                            // measured height is then sent on the board's event bus.
                            post {
                                val height = holder.itemView.height
                                if (height >= 0) MsgBoardManager.eventBus.send(MsgBoardRenderEvent::class.java) { MsgBoardRenderEvent(height) }
                            }
                        }
                    }
                }

            }

        } else if (holder is MomentViewHolder) {
            // Group headers bind through the holder's own bind method with the GroupItem.
            holder.bind(data[position] as GroupItem)
        } else if (holder is SimpleViewHolder) {
            val item = data[position] as DescriptionItem
            // content.value must hold a SpannableStringBuilder; any other type fails the cast.
            holder.view.mainDescTextView.text =
                item.content.value as SpannableStringBuilder
        } else if (holder is UploadStateViewHolder) {

            // A MediaPayloads comes from updateMediaUploadState; any other payload type is treated
            // as none.
            val payload = if (payloads.isEmpty()) null else payloads[0]
            val payloads2 = payload as? MediaPayloads
            val ci = data[position] as MediaItemSelection

            // The current child must exist, or the !! throws; the bind depends on it for the
            // preview click.
            val child = ChildrenRepository.getCurrentChild()!!

            // All cells are hidden first, and only the first content.size cells are shown again
            // below, so a recycled grid with more cells than this row has no stale images.
            holder.containerView.children.forEach(View::hideGone)
            holder.containerView.apply {
                // Cell i shows media i, so the grid must have at least as many children as the
                // group has media.
                ci.content.forEachIndexed { i, media ->
                    getChildAt(i).apply {
                        it@ apply {

                            fadeIn()

                            // The cell's layout width is passed as the size when resolving the
                            // image URL.
                            val mediaSize = layoutParams.width

                            // A payload with a state only updates the cell whose batchId and
                            // mediaHash match the changed media; the other cells are shown again
                            // but not reloaded.
                            if (payloads2?.uploadState != null) {
                                if (payloads2.media.batchId == media.batchId &&
                                    payloads2.media.mediaHash == media.mediaHash
                                ) {
                                    holder.updateUploadState(this, payloads2.uploadState)
                                }
                            } else {
                                // An empty id marks media that is not yet on the server; its state
                                // is looked up by batchId and hash, so batchId must be non-null,
                                // and no stored state leaves the overlay as it was.
                                if (media.id == "") {
                                    val state =
                                        UploadRepository.getUploadState(media.batchId!!, media.mediaHash)
                                    state?.let { holder.updateUploadState(this, it) }
                                } else {
                                    // Media with an id has finished uploading, so the foreground
                                    // and upload state overlays are hidden.
                                    findViewById<View>(R.id.foregroundView).setGone()
                                    findViewById<LinearLayout>(R.id.uploadStateLayout).setGone()
                                }
                                // Only the exact privacy value "public" hides the lock icon;
                                // anything else, including null, shows it.
                                if (media.privacy == "public") {
                                    findViewById<ImageView>(R.id.privacyImageView).setGone()
                                } else {
                                    findViewById<ImageView>(R.id.privacyImageView).fadeIn()
                                }
                                val viewSize2 = "2"
                                // The image is cropped around the face region first and then
                                // rounded, in that order, with a per-index placeholder while it
                                // loads.
                                Glide.with(context)
                                    .load(MediaUtil.resolveMediaUrl(media, mediaSize, viewSize2))
                                    .placeholder(holder.placeholderDrawables[i])
                                    .transition(DrawableTransitionOptions.withCrossFade(holder.fadeAnimationConfig))
                                    .transform(
                                        MultiTransformation(
                                            FaceRegionCenterCrop(
                                                media.width,
                                                media.height,
                                                media.faceRegion
                                            ),
                                            RoundedCorners(holder.roundedCornerRadius)
                                        )
                                    )
                                    .into(findViewById<ImageView>(R.id.mediaImageView))
                                // The preview listener captures this row's child and media, so a
                                // recycled cell always previews what it shows now.
                                findViewById<ImageView>(R.id.mediaImageView).setClickAction {
                                    MediaPreviewClickListener(holder, child, media).invoke(it)
                                }


                                if (media.mediaType == MediaType.VIDEO) {
                                    // The duration is filled in by a coroutine in the adapter's
                                    // scope, so it can finish after the cell has been rebound;
                                    // non-video cells hide the time text instead.
                                    coroutineScope.launch(block = VideoDurationCoroutine(media, this))
                                } else {
                                    findViewById<TextView>(R.id.videoTimeTextView).setGone()
                                }
                            }
                        }
                    }
                }
            }

        } else if (holder is MediaItemViewHolder2) {

            val payload = if (payloads.isEmpty()) null else payloads[0]
            val payloads2 = payload as? MediaPayloads
            val ci = data[position] as MediaItemSelection
            // mediaData and child are stored on the holder before the cells are bound, so the
            // holder can read them later.
            holder.mediaData = ci

            // As in the grid branch above, a missing current child makes the !! throw.
            holder.child = ChildrenRepository.getCurrentChild()!!

            holder.containerView.children.forEach(View::hideGone)
            holder.containerView.apply {
                ci.content.forEachIndexed { i, media ->
                    getChildAt(i).apply {
                        it@ apply {

                            fadeIn()

                            val mediaSize = layoutParams.width

                            // Same rule as the grid holder: with a state payload, only the cell
                            // matching batchId and mediaHash gets bindState.
                            if (payloads2?.uploadState != null) {
                                if (payloads2.media.batchId == media.batchId &&
                                    payloads2.media.mediaHash == media.mediaHash
                                ) {
                                    holder.bindState(this, payloads2.uploadState)
                                }
                            } else {
                                if (media.id == "") {
                                    val state =
                                        UploadRepository.getUploadState(media.batchId!!, media.mediaHash)
                                    state?.let { holder.bindState(this, it) }
                                } else {
                                    findViewById<View>(R.id.foregroundView).setGone()
                                    findViewById<ImageView>(R.id.uploadingImageView).setGone()
                                    findViewById<TextView>(R.id.uploadFailedTextView).setGone()
                                    // Uploaded media clears the overlays and enables the image
                                    // view.
                                    findViewById<ImageView>(R.id.mediaImageView).isEnabled = true
                                }
                                if (media.privacy == "public") {
                                    findViewById<ImageView>(R.id.privacyImageView).setGone()
                                } else {
                                    findViewById<ImageView>(R.id.privacyImageView).fadeIn()
                                }
                                val viewSize2 = "2"
                                Glide.with(context)
                                    .load(MediaUtil.resolveMediaUrl(media, mediaSize, viewSize2))
                                    .placeholder(holder.placeholders[i])
                                    .transition(DrawableTransitionOptions.withCrossFade(holder.fadeTransition))
                                    .transform(
                                        MultiTransformation(
                                            FaceRegionCenterCrop(
                                                media.width,
                                                media.height,
                                                media.faceRegion
                                            ),
                                            RoundedCorners(holder.roundedCornerRadius)
                                        )
                                    )
                                    .into(findViewById<ImageView>(R.id.mediaImageView))

                                // Video cells get their duration from a coroutine in the adapter's
                                // scope; other cells hide the time text.
                                if (media.mediaType == MediaType.VIDEO) {
                                    coroutineScope.launch(block = VideoDurationCoroutine(media, this))
                                } else {
                                    findViewById<TextView>(R.id.videoTimeTextView).setGone()
                                }
                            }
                        }
                    }
                }
            }

        } else if (holder is GrowthRecordViewHolder) {
            val item = data[position] as GrowthItem
            // The item is kept on the holder; setGrowth is called with false as its second
            // argument.
            holder.item = item
            holder.binding.growthView.setGrowth(
                item.growth,
                false
            )
        } else if (holder is UploaderViewHolder) {
            // Uploader rows bind through the holder with the UploaderItem.
            holder.bind(data[position] as UploaderItem)
        }

    }

    /**
     * Required by RecyclerView.Adapter; all binding is done by the payload overload above, which
     * RecyclerView calls for every bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
    }

    /**
     * Each case must match a code returned by getItemViewType; an unknown code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ChildCardViewHolder(
                launchable,
                parent.inflateView(R.layout.item_main_album_child_info)
            )
            1 -> MomentViewHolder(
                launchable,
                parent.inflateView(R.layout.item_main_album_group),
                from
            )
            2 -> SimpleViewHolder(parent.inflateView(R.layout.item_main_album_description))
            65296, 65297,
            65298,
            65299, 65300,
                -> {
                // The parent's width is captured once, on the first media row created, and reused
                // as the grid width for every later media holder.
                if (itemWidth == -1) {
                    itemWidth = parent.width
                }
                // All five plain grid shapes share UploadStateViewHolder; only the ImageGridLayout
                // type differs by code.
                UploadStateViewHolder(
                    launchable,
                    spanCount,
                    coroutineScope,
                    when (viewType) {
                        65296 -> ImageGridLayout(
                            context,
                            type = ViewType.TYPE_ONE,
                            totalWidth = itemWidth
                        )
                        65297 -> ImageGridLayout(
                            context,
                            type = ViewType.TYPE_TWO,
                            totalWidth = itemWidth
                        )

                        65298 -> ImageGridLayout(
                            context,
                            type = ViewType.TYPE_THREE,
                            totalWidth = itemWidth
                        )

                        65299 -> ImageGridLayout(
                            context,
                            type = ViewType.TYPE_FOUR,
                            totalWidth = itemWidth
                        )

                        65300 -> ImageGridLayout(
                            context,
                            type = ViewType.TYPE_FIVE,
                            totalWidth = itemWidth
                        )

                        else -> throw IllegalArgumentException("Unrecognized layout type: $viewType")
                    },
                    from,
                    this@MainAlbumAdapter
                )
            }

            6 -> LaunchableViewHolder3(
                launchable,
                fragmentManager,
                parent.inflateView(R.layout.item_main_album_msg_board)
            )

            4 -> AlbumFooterViewHolder(parent.inflateView(R.layout.item_main_album_footer))
            5 -> UploaderViewHolder(parent.inflateView(R.layout.item_main_album_uploader))
            // Growth rows use view binding, inflated without attaching to the parent, which
            // RecyclerView requires.
            7 -> {
                val binding = ItemGrowthBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GrowthRecordViewHolder(launchable, binding)
            }

            65305 -> {
                if (itemWidth == -1) {
                    itemWidth = parent.width
                }
                // Nine-square rows always use MediaItemViewHolder2; viewMode chooses between the
                // plain grid and the collection grid layout.
                when (viewMode) {
                    ViewMode.LIST -> {
                        MediaItemViewHolder2(
                            launchable,
                            spanCount,
                            coroutineScope,
                            ImageGridLayout(
                                context,
                                type = ViewType.TYPE_NINE_SQUARE,
                                totalWidth = itemWidth
                            ),
                            from,
                            this@MainAlbumAdapter
                        )
                    }
                    ViewMode.COLLECTION -> {
                        MediaItemViewHolder2(
                            launchable,
                            spanCount,
                            coroutineScope,
                            CollectionImageGridLayout(
                                context,
                                type = ViewType.TYPE_NINE_SQUARE,
                                totalWidth = itemWidth
                            ),
                            from,
                            this@MainAlbumAdapter
                        )
                    }
                }
            }

            else -> throw IllegalArgumentException("Unrecognized item type: $viewType")
        }
    }

    /**
     * Dates a position: child info and message board rows take the next row's time, description
     * rows take the group just before them, growth and uploader rows take the row before them, and
     * media rows take their first media's time.
     */
    fun getItemTimestamp(position: Int): Long {
        // Media times are in microseconds and are divided by 1000 to get milliseconds, e.g.
        // 5,000,000 µs becomes 5,000 ms; the taken time is used when set, otherwise the file time.
        return when (val f = data[position]) {
            is ChildInfoItem, is MsgBoardItem ->
                getItemTimestamp(position + 1)
            is DescriptionItem -> (data[position - 1] as GroupItem).groupTimeLocalMills
            is GroupItem -> f.groupTimeLocalMills
            is MediaItemSelection -> f.content[0].run {
                (timeTakenLocalMicros ?: fileTimeLocalMicros) / 1000
            }
            is GrowthItem -> {
                // Recurses backward; a growth row at position 0 would index -1 and throw.
                getItemTimestamp(position - 1)
            }
            is UploaderItem -> {
                getItemTimestamp(position - 1)

            }

            else -> throw IllegalArgumentException("Error item: $f")
        }
    }

    /**
     * Flattens all media rows into one list in row order; other rows are skipped.
     */
    fun getAllMedia() = data.filter { it.type == ItemType.MEDIA }
        .flatMap { (it as MediaItemSelection).content }

    /**
     * Wraps searchPosition so an index error during the search logs an exception event and yields
     * position 0 instead of throwing.
     */
    fun findMediaPosition(localTimeMicros: Long, mediaHash: String): Int {
        return try {
            val mediaPosition =
                searchPosition(localTimeMicros, mediaHash)
            mediaPosition
        } catch (e: IndexOutOfBoundsException) {
            0.also { ExceptionLogEvent(e, null, 0).send() }
        }
    }

    /**
     * 在倒序排列的列表中找到指定媒体所在的位置
     */
    fun searchPosition(localTimeMicros: Long, mediaHash: String): Int {
        // 二分查找所在组
        var start = 0
        // Binary search bounds; the search uses the first media row at or after the midpoint.
        var end = data.size
        var position = 0
        // 按天比较（1天 = 86400000000微秒）
        val targetTimeDays = localTimeMicros / 86400000000L
        // Compares whole days, computed as microseconds divided by 86,400,000,000, so any time in
        // the same day as the target ends the search.
        while (start < end) {
            // Example: rows [child, group, media day 5, group, media day 3] with a target on day
            // 3: position 2 finds day 5, target is smaller so start becomes 3; position 4 finds
            // day 3 and the loop breaks.
            position = (start + end) / 2
            // 查找该position之后的第一个媒体项
            val middleDataPositionOffset: Int =
                (position..minOf(end, data.size - 1)).firstOrNull {
                    // Scans from the midpoint to the end of the range for the first media row.
                    data[it] is MediaItemSelection
                } ?: -1
            // Only non-media rows (growth, uploader) from position on: the media lie before them.
            if (middleDataPositionOffset < 0) {
                end = position - 1
                continue
            }
            // Every media row is assumed to hold at least one media; first() throws on an empty
            // row.
            val middleDay = (data[middleDataPositionOffset] as MediaItemSelection)
                .content.first().localTimeMicros / 86400000000L
            if (targetTimeDays == middleDay) {
                break
            } else if (targetTimeDays > middleDay) {
                // A later target day than the midpoint day means the target lies nearer the top of
                // this newest-first list, so the search moves to earlier positions.
                end = position - 1
            } else {
                start = position + 1
            }
        }
        // In the example above, position 4 equals data.size − 1, so the last index, 4, is returned
        // without the linear pass; an empty list gives 0.
        if (start == data.size || position >= data.size - 1) {
            return max(0, data.size - 1)
        }
        // 根据localTimeMicros再进行一次线性查找,返回位置更准确的item
        val middleItemOffset =
            (position..minOf(end, data.size - 1)).firstOrNull {
                data[it] is MediaItemSelection
            } ?: return 0//返回0即可，找不到不要崩
        val stamp =
            (data[middleItemOffset] as MediaItemSelection).content[0].localTimeMicros
        // When the row's first media is later than the target, the walk goes back toward start and
        // returns the first media row holding the media itself or any item earlier than the
        // target; a non-media row stops the walk at middleItemOffset.
        if (stamp > localTimeMicros) {
            if (start <= middleItemOffset) {
                for (posi in middleItemOffset downTo start) {
                    val itemPosi = data[posi]
                    if (itemPosi !is MediaItemSelection)
                        return middleItemOffset
                    if (itemPosi.content.any {
                            (it.mediaHash == mediaHash && it.localTimeMicros == localTimeMicros) || localTimeMicros > it.localTimeMicros
                        })
                        return posi
                }
            } else return middleItemOffset
        } else if (stamp < localTimeMicros) {
            // When the row's first media is earlier than the target, the walk goes forward up to
            // end and returns the first row holding the media or any item later than the target; a
            // non-media row stops it.
            for (posi in middleItemOffset..<end) {
                val itemPosi = data[posi]
                if (itemPosi !is MediaItemSelection) return middleItemOffset
                if (itemPosi.content.any {
                        (it.mediaHash == mediaHash && it.localTimeMicros == localTimeMicros) || localTimeMicros < it.localTimeMicros
                    })
                    return posi
            }
        }
        // Equal times, or a walk that finds nothing, fall back to the first media row at or after
        // the stop position.
        return middleItemOffset
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<ListItem>) {
        // The list is changed in place, not replaced, so any other holder of the same list object
        // sees the new items too; the full refresh rebinds every row.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the first media row at or after startIndex, but never past the last index; e.g.
     * [child, board, group, media] from 0 gives 3, and with no media row it returns data.size − 1,
     * or startIndex itself when the list is empty.
     */
    fun nextGroupIndex(startIndex: Int): Int {
        var index = startIndex
        while (index < data.size - 1 && data[index] !is MediaItemSelection) {
            index++
        }
        return index
    }

    /**
     * Position 0 is rebound so a child card bound there re-applies its top padding with the new
     * offset.
     */
    fun setTopOffset(topOffset: Int) {
        this.topOffset = topOffset
        notifyItemChanged(0)
    }

    /**
     * 替换包含该媒体的分组中的媒体数据，并通知该分组刷新上传状态
     */
    fun updateMediaUploadState(media: Media, uploadState: UploadState?) {
        // Only the first group holding media with the same batch and hash is updated.
        val index = data.indexOfFirst {
            it is MediaItemSelection && it.content.any { item -> item.isSameBatchAndHash(media) }
        }
        if (index >= 0) {
            val group = data[index] as MediaItemSelection
            // A new MediaItemSelection is built, keeping the group's selection flags and layout
            // type, so the row keeps the same view type code and holder.
            data[index] = MediaItemSelection(group.content.map {
                if (it.isSameBatchAndHash(media)) media else it
            }, group.selected, group.selectable, group.layoutType)
            // Passing MediaPayloads makes the bind update just that cell's upload state instead of
            // reloading every image in the group.
            notifyItemChanged(index, MediaPayloads(uploadState, media))
        }
    }

    /**
     * Read only while binding the child card; setTopOffset is the way to change it.
     */
    private var topOffset = 0

    /**
     * LIST uses the plain nine-square grid and COLLECTION the collection grid; other layout types
     * ignore this setting.
     */
    enum class ViewMode {
        LIST,
        COLLECTION
    }

    /**
     * -1 means not yet measured; onCreateViewHolder fills it from the parent's width on the first
     * media row it creates.
     */
    var itemWidth = -1


}

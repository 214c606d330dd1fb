package com.netease.boo.ui.batch

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.PhotoStatus
import com.netease.boo.model.MediaType
import com.netease.boo.model.Visibility
import com.netease.boo.ui.batch.adapter.BatchMediaAdapter
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.MultiSelectRecyclerView
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.ActivityMainBatchBinding
import com.netease.boo.repository.MediaEvent
import unnamed.AppPreferences
import unnamed.batchAddTag
import unnamed.BatchAddressClickListener
import unnamed.BatchAddressHintClickListener
import unnamed.BatchDescriptionEditClickListener
import unnamed.BatchDownloadDialogFragment
import unnamed.BatchMediaItem
import unnamed.BatchMediaOpenHandler
import unnamed.BatchMediaPayload
import unnamed.BatchMediaSelectionListener
import unnamed.batchModifyDesc
import unnamed.BatchModifyPrivacyTask
import unnamed.BatchMoreClickAction
import unnamed.BatchSelectCallback
import unnamed.BatchSelectToggleAction
import unnamed.BatchSelectionListener
import unnamed.BatchMediaSubmitHandler
import unnamed.BatchTagClickAction
import unnamed.ChildrenRepository
import unnamed.DateFormatter
import unnamed.AppUtils
import unnamed.DescriptionItem
import unnamed.MediaEventSubscriber
import unnamed.ExternalMediaDownloadTask
import unnamed.ItemType
import unnamed.Launchable
import unnamed.ListDiffCallback
import unnamed.ListItem
import unnamed.LockCheckActivity
import unnamed.MainBatchActivityRefreshAction
import unnamed.MediaCacheRepository
import unnamed.MediaChangedEvent
import unnamed.MediaDeleteEvent
import unnamed.MediaFetchingFailureEvent
import unnamed.MediaUpdateEvent
import unnamed.MediaPreviewLauncher
import unnamed.MediaTimeComparator
import unnamed.MediaUpdatedEvent
import unnamed.MultiSelectInvokeLambda
import unnamed.MultiSelectLimitChecker
import unnamed.OutlineProviders
import unnamed.MemberRole
import unnamed.PopupWindowBatchOperationBinding
import unnamed.SpacingItemDecoration
import unnamed.ViewBindingUtils
import unnamed.ViewUtils
import unnamed.applyTextStroke
import unnamed.fadeIn
import unnamed.getDimensionPixelSize2
import unnamed.getDrawableCompat
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setInvisible

class MainBatchActivity : LockCheckActivity() {

    /* 成员变量 */

    // Binds every required child view; a missing one fails with its resource name
    val viewBinding: ActivityMainBatchBinding by lazy {

        // The view is inflated with no parent, so the layout's root must be a ConstraintLayout for
        // the cast when the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_main_batch, null, false)
        // missingId is set before each lookup, so when a lookup fails and leaves run early, the
        // exception names the first view that was not found.
        var missingId = R.id.addTagTabTextView
        run {
            val addTagTabTextView = ViewBindingUtils.findChildViewById(view, R.id.addTagTabTextView) as TextView? ?: return@run
            missingId = R.id.addressHintImageView
            val addressHintImageView = ViewBindingUtils.findChildViewById(view, R.id.addressHintImageView) as ImageView? ?: return@run
            missingId = R.id.addressHintLayout
            val addressHintLayout = ViewBindingUtils.findChildViewById(view, R.id.addressHintLayout) as FrameLayout? ?: return@run
            missingId = R.id.addressHintTextView
            val addressHintTextView = ViewBindingUtils.findChildViewById(view, R.id.addressHintTextView) as TextView? ?: return@run
            missingId = R.id.addressTextView
            val addressTextView = ViewBindingUtils.findChildViewById(view, R.id.addressTextView) as TextView? ?: return@run
            missingId = R.id.batchBottomLayout
            val batchBottomLayout = ViewBindingUtils.findChildViewById(view, R.id.batchBottomLayout) as LinearLayout? ?: return@run
            missingId = R.id.batchMediaRecyclerView
            val batchMediaRecyclerView = ViewBindingUtils.findChildViewById(view, R.id.batchMediaRecyclerView) as MultiSelectRecyclerView? ?: return@run
            missingId = R.id.batchTextView
            val batchTextView = ViewBindingUtils.findChildViewById(view, R.id.batchTextView) as TextView? ?: return@run
            missingId = R.id.batchToolbar
            val batchToolbar = ViewBindingUtils.findChildViewById(view, R.id.batchToolbar) as ToolbarView? ?: return@run
            missingId = R.id.bottomLayout
            val bottomLayout = ViewBindingUtils.findChildViewById(view, R.id.bottomLayout) as FrameLayout? ?: return@run
            missingId = R.id.childAgeTextView
            val childAgeTextView = ViewBindingUtils.findChildViewById(view, R.id.childAgeTextView) as TextView? ?: return@run
            missingId = R.id.dateTextView
            val dateTextView = ViewBindingUtils.findChildViewById(view, R.id.dateTextView) as TextView? ?: return@run
            missingId = R.id.loadingView
            val loadingView = ViewBindingUtils.findChildViewById(view, R.id.loadingView) as LoadingView? ?: return@run
            missingId = R.id.modifyDateTabTextView
            val modifyDateTabTextView = ViewBindingUtils.findChildViewById(view, R.id.modifyDateTabTextView) as TextView? ?: return@run
            missingId = R.id.modifyDescTabTextView
            val modifyDescTabTextView = ViewBindingUtils.findChildViewById(view, R.id.modifyDescTabTextView) as TextView? ?: return@run
            missingId = R.id.moreAddressTextView
            val moreAddressTextView = ViewBindingUtils.findChildViewById(view, R.id.moreAddressTextView) as TextView? ?: return@run
            missingId = R.id.moreTabTextView
            val moreTabTextView = ViewBindingUtils.findChildViewById(view, R.id.moreTabTextView) as TextView? ?: return@run
            missingId = R.id.navigationBarView
            val navigationBarView = ViewBindingUtils.findChildViewById(view, R.id.navigationBarView) as NavigationBarView? ?: return@run
            missingId = R.id.selectedHintTextView
            val selectedHintTextView = ViewBindingUtils.findChildViewById(view, R.id.selectedHintTextView) as TextView? ?: return@run
            missingId = R.id.skipToEditLayout
            val skipToEditLayout = ViewBindingUtils.findChildViewById(view, R.id.skipToEditLayout) as LinearLayout? ?: return@run
            missingId = R.id.skipToEditTextView
            val skipToEditTextView = ViewBindingUtils.findChildViewById(view, R.id.skipToEditTextView) as TextView? ?: return@run
            missingId = R.id.uploadInfoBottomLayout
            val uploadInfoBottomLayout = ViewBindingUtils.findChildViewById(view, R.id.uploadInfoBottomLayout) as ConstraintLayout? ?: return@run
            missingId = R.id.uploadMemberTextView
            val uploadMemberTextView = ViewBindingUtils.findChildViewById(view, R.id.uploadMemberTextView) as TextView? ?: return@run
            missingId = R.id.uploadTextView
            val uploadTextView = ViewBindingUtils.findChildViewById(view, R.id.uploadTextView) as TextView? ?: return@run
            // This is reached only when every lookup returned non-null. Any early exit falls
            // through to the throw below.
            return@lazy ActivityMainBatchBinding(view as ConstraintLayout, addTagTabTextView,
                    addressHintImageView, addressHintLayout, addressHintTextView, addressTextView, batchBottomLayout,
                    batchMediaRecyclerView, batchTextView, batchToolbar, bottomLayout, childAgeTextView,
                    dateTextView, loadingView, modifyDateTabTextView, modifyDescTabTextView, moreAddressTextView,
                    moreTabTextView, navigationBarView, selectedHintTextView, skipToEditLayout, skipToEditTextView,
                    uploadInfoBottomLayout, uploadMemberTextView, uploadTextView)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Binds the batch operation popup; a missing view fails with its resource name
    internal val popupViewBinding: PopupWindowBatchOperationBinding by lazy {

        val view = layoutInflater.inflate(R.layout.popup_window_batch_operation, null, false)
        // This works the same way as viewBinding: missingId always holds the ID of the lookup that
        // failed.
        var missingId = R.id.copyTextView
        run {
            val copyTextView = ViewBindingUtils.findChildViewById(view, R.id.copyTextView) as TextView? ?: return@run
            missingId = R.id.deleteTextView
            val deleteTextView = ViewBindingUtils.findChildViewById(view, R.id.deleteTextView) as TextView? ?: return@run
            missingId = R.id.downloadLayout
            val downloadLayout = ViewBindingUtils.findChildViewById(view, R.id.downloadLayout) as ConstraintLayout? ?: return@run
            missingId = R.id.downloadTextView
            val downloadTextView = ViewBindingUtils.findChildViewById(view, R.id.downloadTextView) as TextView? ?: return@run
            missingId = R.id.permissionTextView
            val permissionTextView = ViewBindingUtils.findChildViewById(view, R.id.permissionTextView) as TextView? ?: return@run
            return@lazy PopupWindowBatchOperationBinding(view as LinearLayout, copyTextView, deleteTextView,
                    downloadLayout, downloadTextView, permissionTextView)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * When true, the back button and a reload leave batch mode instead of closing the screen.
     */
    private var isBatchMode = false

    private var hasModifyPermission = false

    internal lateinit var currentChild: Child

    private var groupTime = 0L

    /**
     * This is set when a media event arrives while the screen is not resumed. onResumeCheck
     * consumes it.
     */
    private var pendingReload = false

    var isSelectable = true

    /* override */

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The content view is set before the child check, so the root view exists even when the
        // activity finishes right away.
        setContentView(viewBinding.root)
        val child = ChildrenRepository.currentChild
        // With no current child, the screen finishes before currentChild is assigned and before
        // the repository subscription. Later code that reads currentChild relies on this early
        // return.
        if (child == null) {
            finish()
            return
        } else {
            currentChild = child
        }

        val binding = viewBinding

        // When the extra is absent, 0 is used, which groups media from day 0 of the epoch.
        groupTime = intent.getLongExtra("arg_group_time", 0L)

        hasModifyPermission = child.hasPermissions(MemberRole.MEMBER_MODIFY)
        if (!hasModifyPermission) {
            // Invisible rather than gone, so the toolbar layout keeps its space for members who
            // cannot modify.
            binding.batchTextView.setInvisible()
        }

        binding.childAgeTextView.applyTextStroke()

        binding.selectedHintTextView.applyTextStroke()

        binding.uploadMemberTextView.applyTextStroke()

        binding.uploadTextView.applyTextStroke()

        binding.skipToEditLayout.apply {
            // Defaults are applied only when the layout did not set its own background or
            // elevation.
            if (background == null) {
                background = getDrawableCompat(R.drawable.card_bg)
            }
            if (elevation == 0f) {
                elevation = getDimensionPixelSize2(R.dimen.card_elevation).toFloat()
            }
            // Clipping to the rounded outline keeps the content inside the card corners.
            clipToOutline = true
            outlineProvider = OutlineProviders.INSTANCE.roundOutline
        }

        binding.childAgeTextView.text = run {

            val size = DateFormatter.formatAge(groupTime, child.birthMills, true, true, child.albumType)
            size
        }
        binding.dateTextView.text = DateFormatter.format(groupTime, "yyyy/M/d")

        binding.batchTextView.setClickAction(action = BatchSelectToggleAction(this, binding))

        binding.batchMediaRecyclerView.apply {
            // The grid has three columns, and at most 100 items can be selected at once.
            layoutManager = GridLayoutManager(context, 3)
            adapter = BatchMediaAdapter(
                    items = mutableListOf(),
                    maximumSelectableSize = 100,
                    activity = this@MainBatchActivity,
                    refreshAction = MainBatchActivityRefreshAction(this@MainBatchActivity),
                    previewLauncher = MediaPreviewLauncher(this@MainBatchActivity),
                    onOpenCallback = BatchMediaOpenHandler(this@MainBatchActivity),
                    onInvokeListener = MultiSelectInvokeLambda(this@MainBatchActivity, this),
                    onLimitListener = MultiSelectLimitChecker(this@MainBatchActivity, this)
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
            addItemDecoration(SpacingItemDecoration(AppUtils.dpToPxInt(resources, 2),
                    0,
                    AppUtils.dpToPxInt(resources, 2),
                    0,
                    AppUtils.dpToPxInt(resources, 16)
            ))
            forwardSelectListener = BatchMediaSelectionListener(this@MainBatchActivity, this)
            backwardSelectListener = BatchSelectCallback(this@MainBatchActivity, this)
            deselectListener = BatchSelectionListener(this@MainBatchActivity, this)
        }

        binding.modifyDateTabTextView.setClickAction(action = BatchMediaSubmitHandler(binding, this, child))

        binding.modifyDescTabTextView.setClickAction(action = BatchDescriptionEditClickListener(binding, this))

        binding.moreTabTextView.setClickAction(action = BatchMoreClickAction(this))

        binding.addressHintImageView.setClickAction(action = BatchAddressHintClickListener(binding))

        binding.addressHintTextView.setClickAction(action = BatchAddressClickListener(binding))

        binding.addTagTabTextView.setClickAction(action = BatchTagClickAction(this, child))

        // Only media with status OK or UPLOAD_OK is listed. The sort order matters because the
        // grouping stops at the first item past the requested day.
        val mediaList = MediaCacheRepository
                .filterMedia(child.id, null)
                .filter { it.status == PhotoStatus.OK || it.status == PhotoStatus.UPLOAD_OK }.sortedWith(MediaTimeComparator())

        val listItems = buildDateGroupedItems(groupTime, mediaList)

        (binding.batchMediaRecyclerView.adapter as BatchMediaAdapter).apply {
            // The adapter starts empty, so this diff is an insert of every built item.
            val diffResult = DiffUtil.calculateDiff(ListDiffCallback(this.items, listItems, this))
            this.items = listItems
            diffResult.dispatchUpdatesTo(this)
        }

        updateHeaderInfo(
                timestamp = groupTime,
                mediaList = mediaList,
                child = child
        )

        // The listener is removed in onDestroy. Events for the listed types drive every later
        // reload of the list.
        MediaCacheRepository.subscribe(
                selectionListener,
                MediaUpdateEvent::class.java,
                MediaDeleteEvent::class.java,
                MediaUpdatedEvent::class.java,
                MediaChangedEvent::class.java,
                MediaFetchingFailureEvent::class.java
        )
    }

    override fun onDestroy() {

        MediaCacheRepository.unsubscribe(selectionListener)
        super.onDestroy()
    }


    override fun onResumeAgain() {

        // This refreshes only when an event was missed while paused. The flag is cleared either
        // way. The reload finishes through a later media event, which calls setLoaded.
        if (pendingReload) {
            MediaCacheRepository.syncChild(currentChild.id)
            viewBinding.loadingView.restartLoading()

        }
        pendingReload = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 161 is a description result carrying "ret_text". A missing text leaves the screen
            // unchanged.
            161 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val text = data.getStringExtra("ret_text") ?: return
                    val adapter = viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter
                    // The selection is read before the buttons are disabled and loading starts.
                    // The job gets only the IDs.
                    val selectedList = adapter.getMediaItems().filter { it.selected }.map { it.media }
                    val child = currentChild

                    setBottomButtonsEnabled(false)
                    viewBinding.loadingView.restartLoading()
                    val mediaIds = selectedList.map { it.id }
                    launchMain { batchModifyDesc(child, this@MainBatchActivity, mediaIds, text) }

                }
            }

            // 162 is a privacy result. The "res_member_privacy" extra must be present, because the
            // !! throws without it.
            162 -> {
                if (resultCode == RESULT_OK) {
                    if (data == null) return
                    val adapter = viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter
                    val privacy = data.getStringExtra("res_member_privacy")!!
                    // A privacy string that matches no Visibility value falls back to
                    // SOME_BODY_CAN_SEE.
                    val visibility = Visibility.values().firstOrNull { it.value == privacy } ?: Visibility.SOME_BODY_CAN_SEE
                    val uidsCanSee = data.getStringArrayListExtra("res_uids_can_see") as List<String>
                    val selectedList = adapter.getMediaItems().filter { it.selected }.map { it.media }
                    setBottomButtonsEnabled(false)
                    viewBinding.loadingView.restartLoading()
                    launchMain { BatchModifyPrivacyTask(this@MainBatchActivity, selectedList, visibility, uidsCanSee)() }

                }
            }

            // 163 is a tag result. An empty tag list leaves batch mode without starting a job or
            // showing loading.
            163 -> {
                if (resultCode == RESULT_OK) {
                    if (data == null) return
                    val adapter = viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter
                    val tagIds = data.getStringArrayListExtra("ret_selected_tags") as List<String>
                    val selectedList = adapter.getMediaItems().filter { it.selected }.map { it.media }
                    setBottomButtonsEnabled(false)
                    if (tagIds.isEmpty()) {
                        setBatchMode(false)
                        return
                    }
                    viewBinding.loadingView.restartLoading()

                    launchMain { batchAddTag(selectedList, tagIds) }
                }
            }
        }
    }

    /* public */

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // In batch mode, back only leaves batch mode. The activity closes on a back press outside
        // it.
        if (isBatchMode) {
            setBatchMode(!isBatchMode)
        } else {
            super.onBackPressed()
        }
    }

    /* internal */

    internal fun showUploadDialog(selectedList: List<Media>) {

        // When the external files dir is unavailable, free space counts as 0, so any selection
        // shows the storage toast (0 >= 0 included).
        val freeSpace = (getExternalFilesDir(null)?.freeSpace ?: 0)
        // For example, three files of 100 MB need 300 MB. With 250 MB free, the toast is shown and
        // no download starts.
        val totalSpace = selectedList.map { it.fileSize }.sum()
        if (totalSpace >= freeSpace) {
            ViewUtils.showToast(this@MainBatchActivity, "设备存储空间不足")
        } else {
            // The tasks are handed over through the dialog class before show(), so they must be
            // assigned first.
            BatchDownloadDialogFragment.batchTasks = selectedList.map {

                ExternalMediaDownloadTask(
                        java.io.File(""), it.uri,
                        it.id,
                        this@MainBatchActivity,
                        it.mediaType, 1)

            }
            BatchDownloadDialogFragment().show(supportFragmentManager, BatchDownloadDialogFragment::class.java.simpleName)
        }
    }

    internal fun updateSelectionUI() {

        val adapter = viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter
        val selectedList = adapter.getMediaItems().filter { it.selected }
        // Only images and videos are counted. A selection of other media types alone leaves the
        // buttons disabled.
        val imageCount = selectedList.filter { it.media.mediaType == MediaType.IMAGE }.count()
        val videoCount = selectedList.filter { it.media.mediaType == MediaType.VIDEO }.count()
        if (imageCount <= 0 && videoCount <= 0) {
            setBottomButtonsEnabled(false)

            viewBinding.selectedHintTextView.text = getString(R.string.main_batch_please_select)
        } else {
            setBottomButtonsEnabled(true)
            viewBinding.selectedHintTextView.text = ""
            if (imageCount > 0) {
                // For example, 3 images and 2 videos give "3张图片 2个视频".
                viewBinding.selectedHintTextView.text = viewBinding.selectedHintTextView.text.toString() + "${imageCount}张图片"
            }
            if (videoCount > 0) {
                viewBinding.selectedHintTextView.text = viewBinding.selectedHintTextView.text.toString() + " ${videoCount}个视频"
            }
        }
        viewBinding.batchTextView.text =

                when {
                    adapter.allSelected -> getString(R.string.main_batch_unselect_all)
                    else -> getString(R.string.main_batch_select_all)
                }
    }


    fun setBottomButtonsEnabled(isPositive: Boolean) {

        // Disabled tabs are shown at half opacity and also stop taking clicks.
        val alphaValue = if (isPositive) 1.0F else 0.5F
        viewBinding.modifyDateTabTextView.animate().alpha(alphaValue)
        viewBinding.modifyDescTabTextView.animate().alpha(alphaValue)
        viewBinding.addTagTabTextView.animate().alpha(alphaValue)
        viewBinding.moreTabTextView.animate().alpha(alphaValue)
        viewBinding.modifyDateTabTextView.isEnabled = isPositive
        viewBinding.modifyDescTabTextView.isEnabled = isPositive
        viewBinding.addTagTabTextView.isEnabled = isPositive
        viewBinding.moreTabTextView.isEnabled = isPositive
    }

    fun setBatchMode(isEnter: Boolean) {

        this.isBatchMode = isEnter
        if (isEnter) {
            // Entering batch mode does not enable the bottom tabs. They turn on only after
            // updateSelectionUI sees a selection.
            viewBinding.uploadInfoBottomLayout.setInvisible()
            viewBinding.batchBottomLayout.fadeIn()
            viewBinding.childAgeTextView.setInvisible()
            viewBinding.dateTextView.setInvisible()
            viewBinding.selectedHintTextView.fadeIn()
            viewBinding.selectedHintTextView.text = getString(R.string.main_batch_please_select)
            viewBinding.batchTextView.text = getString(R.string.main_batch_select_all)
            viewBinding.batchToolbar.setDrawerIcon(2)

            viewBinding.batchToolbar.setOnDrawerClickListener { setBatchMode(false) }

            viewBinding.skipToEditLayout.setGone()
        } else {
            viewBinding.uploadInfoBottomLayout.fadeIn()
            viewBinding.batchBottomLayout.setInvisible()
            viewBinding.childAgeTextView.fadeIn()
            viewBinding.dateTextView.fadeIn()
            viewBinding.selectedHintTextView.setInvisible()
            viewBinding.batchTextView.text = getString(R.string.main_batch_open)
            viewBinding.batchToolbar.setDrawerIcon(1)
            setBottomButtonsEnabled(false)
        }
        (viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter).apply {
            this.batchMode = isEnter
            this.allSelected = false
            // Leaving batch mode clears every item's selection, so re-entering always starts with
            // nothing selected.
            if (!isEnter) {
                this.items.forEach {
                    if (it is BatchMediaItem) {
                        it.selected = false
                    }
                }
            }
            val itemCount = this.itemCount
            // Every item is rebound with a payload, so rows update their batch state without the
            // optional animation.
            this.notifyItemRangeChanged(0, itemCount, BatchMediaPayload(true))
        }
    }

    /* private */

    private fun buildDateGroupedItems(currentTime: Long, mediaList: List<Media>): List<ListItem> {

        // A mutableMapOf keeps insertion order, so description groups appear in the order their
        // first media appears.
        val map = mutableMapOf<String, MutableList<Media>>()
        var lastDateIsEquals = false
        for (media in mediaList) {
            // localTimeMicros is in microseconds, and dividing by 1000 gives milliseconds like
            // currentTime.
            val time = media.localTimeMicros / 1000L
            // Days are compared by whole 86400000 ms periods since the epoch. For example,
            // 172800000 and 259199999 are both day 2, and 259200000 is day 3.
            val isEquals = (currentTime / 86400000L) == (time / 86400000L)
            if (isEquals) {
                val description = media.description ?: ""
                if (map.containsKey(description)) {
                    map[description]?.add(media)
                } else {
                    map[description] = mutableListOf()
                    map[description]?.add(media)
                }
                lastDateIsEquals = true
            } else {
                // The group of the requested day has ended
                if (lastDateIsEquals) break
            }
        }
        // Groups with a description come first. Media with no description are appended last, under
        // a header with empty text.
        return mutableListOf<ListItem>().apply {
            for (entry in map.entries) {
                if (entry.key.isBlank().not()) {
                    this += DescriptionItem(listOf("" to entry.key))
                    this += entry.value.map { BatchMediaItem(it, true, false, 0) }
                }
            }
            if (map.containsKey("")) {
                map[""]?.let {
                    this += DescriptionItem(listOf("" to ""))
                    this += it.map { BatchMediaItem(it, true, false, 0) }
                }
            }
        }
    }

    private fun updateHeaderInfo(timestamp: Long, mediaList: List<Media>, child: Child) {

        var lastDateIsEquals = false
        var maxAddress = ""
        var maxCount = 0
        val addressHelperMap = mutableMapOf<String, Int>()

        // Addresses are counted only when the user config is enabled and the member may modify.
        // Otherwise maxAddress stays empty and the hint icon is hidden.
        val showAddress = AppPreferences.userConfigOrDefault.showAddress
                && child.hasPermissions(MemberRole.MEMBER_MODIFY)

        // A set, so each uploader is listed once, in first-seen order.
        val memberList = mutableSetOf<String>()

        for (media in mediaList) {

            val time = media.localTimeMicros / 1000L
            val isEquals = (timestamp / 86400000L) == (time / 86400000L)
            if (isEquals) {
                val member = media.uploadMemberName ?: ""
                if (member.isNotEmpty()) {
                    memberList += member
                }
                val address = media.briefAddress

                if (showAddress && address != null && address.isBlank().not()) {
                    if (addressHelperMap.containsKey(address)) {
                        addressHelperMap[address] = addressHelperMap[address]!! + 1
                    } else {
                        addressHelperMap[address] = 1
                    }
                    val count = addressHelperMap[address]!!
                    // A strict comparison keeps the first address to reach a count on ties. For
                    // example, A, B, A, B shows A.
                    if (count > maxCount) {
                        maxCount = count
                        maxAddress = address
                    }

                }
                lastDateIsEquals = true
            } else {
                // The group of the requested day has ended
                if (lastDateIsEquals) break
            }
        }
        // The "more addresses" text appears whenever the day has two or more distinct addresses.
        if (addressHelperMap.size > 1) {
            viewBinding.moreAddressTextView.text = getString(R.string.main_batch_more_address)
        } else {
            viewBinding.moreAddressTextView.text = ""
        }
        viewBinding.uploadMemberTextView.text = memberList.joinToString("、")
        viewBinding.addressTextView.text = maxAddress
        if (maxAddress.isBlank().not()) {
            viewBinding.addressHintImageView.fadeIn()
        } else {
            viewBinding.addressHintImageView.setGone()
        }
    }

    internal inner class MediaListSource : MediaEventSubscriber {

        override fun onEvent(event: MediaEvent) {

            if (event is MediaUpdateEvent || event is MediaDeleteEvent || event is MediaUpdatedEvent || event is MediaChangedEvent) {
                // Events that arrive while the screen is not resumed only mark a reload for
                // onResumeCheck.
                if (this@MainBatchActivity.resumed) {
                    val child = currentChild
                    val isCurrentChild = when (event) {
                        is MediaUpdateEvent -> event.childIds.contains(child.id)
                        is MediaDeleteEvent -> event.childIds.contains(child.id)
                        is MediaUpdatedEvent -> child.id == event.childId
                        is MediaChangedEvent -> child.id == event.childId
                        else -> false
                    }
                    // Events for other children are ignored, and loading keeps running in that
                    // case.
                    if (isCurrentChild) {
                        val timestamp = groupTime
                        val mediaList = MediaCacheRepository
                                .filterMedia(child.id, null)
                                .filter { it.status == PhotoStatus.OK || it.status == PhotoStatus.UPLOAD_OK }.sortedWith(MediaTimeComparator())

                        val listItems = buildDateGroupedItems(timestamp, mediaList)
                        // When the day has no media left, the batch toggle and the bottom bar are
                        // hidden.
                        if (listItems.isEmpty()) {
                            viewBinding.batchTextView.setInvisible()
                            viewBinding.bottomLayout.setInvisible()
                        }
                        (viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter).apply {
                            val diffResult = DiffUtil.calculateDiff(ListDiffCallback(this.items, listItems, this))
                            this.items = listItems
                            diffResult.dispatchUpdatesTo(this)
                        }
                        updateHeaderInfo(
                                timestamp = timestamp,
                                mediaList = mediaList,
                                child = child
                        )
                        // Each reload leaves batch mode and stops the loading started by a batch
                        // job, so the job's result shows with no selection.
                        setBatchMode(false)
                        viewBinding.loadingView.setLoaded()
                    }
                } else {
                    pendingReload = true
                }
                return
            }

            // A fetch failure is handled even when the screen is not resumed. It ends batch mode
            // and loading without a reload.
            if (event is MediaFetchingFailureEvent) {
                ViewUtils.showToast(this@MainBatchActivity, event.reason.message)
                setBatchMode(false)
                viewBinding.loadingView.setLoaded()
                return
            }
        }

    }

    private val selectionListener = MediaListSource()


    companion object {


        // groupTime defaults to 0, which the activity reads as day 0.
        internal fun start(launchable: Launchable, data: Int?, groupTime: Long = 0L) {

            val intent = Intent(launchable.context, MainBatchActivity::class.java).apply {
                putExtra("arg_group_time", groupTime)
            }
            launchable.launchActivity(intent, null)
        }


        // This returns true only when the position holds a selectable media item whose selection
        // differs from isSelected. Out-of-range positions and headers return false.
        internal fun isMediaSelectedAt(activity: MainBatchActivity, position: Int, isSelected: Boolean): Boolean {

            val adapter = activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter
            val item = if (position >= 0 && position < adapter.items.size) adapter.items[position] else null
            if (item == null || item.type != ItemType.MEDIA) return false
            if ((item as BatchMediaItem).selectable.not()) return false
            return isSelected != item.selected
        }
    }
}

/*
 * Shows the album page for a child with no media: the message board, an upload guide that first
 * asks for storage permission, and a blessing pendant. onViewCreated places the child info block
 * below the status bar and connects the click handlers. It draws a first message box, then
 * subscribes two listeners that onDestroyView removes again. Upload events update the child's
 * image and video counts. They also move the child info block and the refresh spinner for a while.
 * Message box events replace currentMsgBox and redraw the board through showMsgBox.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.netease.boo.model.Child
import com.netease.boo.model.MediaType
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.repository.UploadRepository
import com.netease.qin.R
import kotlinx.android.synthetic.main.frame_empty_album.*
import kotlinx.coroutines.Job

/**
 * Empty album page with the message board, the upload guide and the blessing pendant.
 */
class AlbumFragment : BaseFragment() {

    /**
     * Set from the repository's current child in onResume and by the upload listener. The listener
     * checks isInitialized before reading it, but the pendant click and the other event branches
     * expect it to be set already.
     */
    private lateinit var currentChild: Child

    /**
     * Cancelled and set back to null in onPause, so any work stored here stops when the page
     * pauses.
     */
    var job: Job? = null

    /**
     * When false, showMsgBox returns at once and the board keeps whatever it last showed.
     */
    var msgBoardEnabled = true

    /**
     * A dp value used by UploadRunningEvent for the child info top padding and the spinner
     * offsets. With 48, the padding is 48 dp and the spinner runs from status bar minus 8 dp to
     * status bar plus 56 dp.
     */
    private var currentInitialOffset = 48

    /**
     * Registered with UploadRepository in onViewCreated for four event types and removed in
     * onDestroyView.
     */
    private val uploadSubscriber = object : EventListener<UploadEvent> {
        override fun onEvent(event: UploadEvent) {
            // An event replayed when the album subscribes comes before the child is set, which
            // then is the repository's current child, as in MainAlbumFragment's listener.
            if (!::currentChild.isInitialized) {
                // If the repository has no current child either, the return drops the whole event.
                currentChild = ChildrenRepository.currentChild ?: return
            }
            when (event) {
                is ChildSelectedEvent -> {
                    // If the repository has no child, the previous currentChild is kept.
                    ChildrenRepository.currentChild?.also {
                        currentChild = it
                    }
                }
                is MediaUploadSuccessEvent -> {
                    // Only uploads that list this child's id change the counters.
                    if (event.childIds.any { it == currentChild.id }) {
                        when (event.media.mediaType) {
                            // A null count stays null and the text is not touched. Otherwise, for
                            // example, 3 becomes 4 and the view shows "4". Media types other than
                            // image and video are ignored.
                            MediaType.IMAGE -> currentChild.imageCount?.also {
                                currentChild.imageCount = it + 1
                                imageCountTextView.text = "${currentChild.imageCount}"
                            }
                            MediaType.VIDEO -> currentChild.videoCount?.also {
                                currentChild.videoCount = it + 1
                                videoCountTextView.text = "${currentChild.videoCount}"
                            }
                            else -> {
                            }
                        }
                    }
                }
                is ScrollToTopEvent -> {
                    // When visible, waits until one second past delayDeadline, plus 1250 ms. For
                    // example, if this event comes 200 ms after UploadRunningEvent set the
                    // deadline 700 ms ahead, the delay is 1500 + 1250 = 2750 ms. Once the deadline
                    // is over a second old, max gives 0 and the delay is 1250 ms.
                    val delay = if (isVisible) {
                        Math.max(delayDeadline + 1000 - System.currentTimeMillis(), 0L) + 1250L
                    } else {
                        0L
                    }
                    // Writes the child with its updated counts back to the repository.
                    ChildrenRepository.updateChild(currentChild)
                    // Clearing the flag after the delay lets the next UploadRunningEvent shift the
                    // layout again.
                    childInfoLayoutInclude.postDelayed({
                        isDelayActive = false
                    }, delay)
                    // Start offset of minus 40 dp and end offset of 24 dp, with no status bar
                    // height added.
                    val dy = -AppUtils.dpToPxInt(resources, 40)
                    val radius = AppUtils.dpToPxInt(resources, 24)
                    refreshLayout.setProgressViewOffset(false, dy, radius)
                }
                is UploadRunningEvent -> {
                    if (event.childIds.any { it == currentChild.id }) {
                        // The flag makes repeated running events apply the shift once, until a
                        // ScrollToTopEvent's delayed reset clears it.
                        if (!isDelayActive) {
                            isDelayActive = true
                            // A timestamp in ms, read by the ScrollToTopEvent branch to size its
                            // delay.
                            delayDeadline = System.currentTimeMillis() + 700
                            context?.also {
                                // Only the top padding changes; start, end and bottom are copied.
                                // The step is skipped when the fragment has no context.
                                childInfoLayoutInclude
                                        .setPadding(childInfoLayoutInclude.paddingStart,
                                                AppUtils.dpToPxInt(it.resources, currentInitialOffset),
                                                childInfoLayoutInclude.paddingEnd,
                                                childInfoLayoutInclude.paddingBottom)
                            }
                            MsgBoardManager.startToCheckNetworkState(requireContext())
                            val resources = resources
                            // The system status bar height, or 0 when the platform has no such
                            // dimension.
                            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                            val statusHeight = if (resourceId > 0) {
                                resources.getDimensionPixelSize(resourceId)
                            } else {
                                0
                            }
                            // The start offset is status bar plus (offset − 56) dp and the end is
                            // status bar plus (offset + 8) dp.
                            refreshLayout.setProgressViewOffset(false,
                                    statusHeight + AppUtils.dpToPxInt(resources, currentInitialOffset - 56),
                                    statusHeight + AppUtils.dpToPxInt(resources, currentInitialOffset + 8))
                        }
                    }
                }
            }
        }
    }

    /**
     * True from a matching UploadRunningEvent until the reset posted by a ScrollToTopEvent runs.
     */
    private var isDelayActive = false

    /**
     * Wall-clock ms, 0 until the first matching UploadRunningEvent.
     */
    private var delayDeadline = 0L

    /**
     * The box last applied. Its clientMsgType is compared to decide whether a new box gets a
     * tracking event.
     */
    var currentMsgBox: MsgBox = MsgBoardManager.DEFAULT_BOX

    private val msgBoxSubscriber = object : EventListener<AbstractPlaceholder> {
        override fun onEvent(event: AbstractPlaceholder) {
            // Events that arrive while the fragment is not visible are dropped, not queued.
            if (isVisible && event is MsgBoxReceivedEvent) {
                if (ChildrenRepository.currentChild != null) {
                    // A null childId applies to whatever child is current.
                    if (event.childId == null || event.childId == ChildrenRepository.currentChild!!.id) {
                        val msgBox = event.msgBox
                        // Tracking fires only when the type differs from the shown box and is not
                        // network_unavailable. The same type arriving twice is tracked once.
                        if (msgBox != null && msgBox.clientMsgType != "network_unavailable" && currentMsgBox.clientMsgType != msgBox.clientMsgType) {
                            var childId = msgBox.childId
                            // Boxes without their own child id are tracked under the current
                            // child.
                            if (childId == null) {
                                childId = ChildrenRepository.currentChild!!.id
                            }
                            TrackingEvent(msgBox.id, msgBox.clientMsgType, childId).dispatch()
                        }
                        // A null box resets the board to DEFAULT_BOX. The board is redrawn whether
                        // or not tracking fired.
                        currentMsgBox = event.msgBox ?: MsgBoardManager.DEFAULT_BOX
                        showMsgBox(msgBox = currentMsgBox)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frame_empty_album, container, false)
    }

    /**
     * Runs on every resume, so a child change made elsewhere is picked up. The pendant is hidden
     * first and shown again only when the child has a blessing type.
     */
    override fun onResume() {
        super.onResume()

        blessingPendant.apply {
            setInvisible()
        }

        // refresh when currentChild changes.
        ChildrenRepository.currentChild?.also { child ->
            currentChild = child
            BlessingHelper.getBlessingType(child)?.also { blessingType ->
                blessingPendant.apply {
                    fadeIn()
                }
                BlessingHelper.getBlessingUrl(blessingType).also {
                    // Glide.with(this) ties the load to this fragment's lifecycle.
                    Glide.with(this).load(it).into(blessingPendant)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top margin is the status bar height plus first_item_margin_top, an integer resource
        // treated as dp.
        val resources = resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        val firstItemMarginTop = resources.getInteger(R.integer.main_album_first_item_margin_top)
        // The cast requires the parent to give MarginLayoutParams.
        childInfoLayoutInclude.layoutParams = childInfoLayoutInclude.layoutParams.apply {
            (this as ViewGroup.MarginLayoutParams).topMargin = statusHeight + AppUtils.dpToPxInt(resources, firstItemMarginTop)
        }

        refreshLayout.apply {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener(AlbumRefreshListener(this@AlbumFragment, this))
        }
        uploadGuideLayout.setClickAction {
            AnalyticsEvent4(4).track()

            // Captured at click time, before any request. The denial callback uses it to choose
            // between the recovery dialog and asking again.
            val hasPermission = activity?.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            // Also captured before the request, so the callback sees the state from before the
            // system dialog.
            val shouldShowRequestPermissionRationale = activity!!.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            val permissionActivity = requireActivity()
            val permissions = UploadRepository.storagePermissions
            val requestRationale = getString(R.string.permission_upload_desc)
            val confirmText = getString(R.string.confirm)
            val cancelText = getString(R.string.cancel)
            val callback = object : PermissionRequester.Callback() {
                override fun onGranted() {
                    // the phone's album is opened by its class name
                    startActivity(Intent().setClassName(requireContext(), "com.netease.boo.ui.LocalAlbumActivity"))
                }

                // A plain denial does nothing; only onDeniedPermissions reacts.
                override fun onDenied() = Unit

                // If the permission was granted at click time, shows the recovery dialog.
                // Otherwise it asks again with request code 0 when the rationale flag was set, and
                // falls back to the recovery dialog when it was not.
                override fun onDeniedPermissions(denied: ArrayList<String>) {
                    if (hasPermission) {
                        fragmentManager?.also {
                            UploadFailureRecoverDialog().show(it, null)
                        }
                    } else {
                        if (shouldShowRequestPermissionRationale) {
                            ActivityCompat.requestPermissions(requireActivity(), UploadRepository.storagePermissions, 0)
                        } else {
                            fragmentManager?.also {
                                UploadFailureRecoverDialog().show(it, null)
                            }
                        }
                    }
                }
            }

            // With a rationale and a missing permission, ask through a dialog first.
            val needsRequest = permissions.any {
                // True when at least one of storagePermissions is not yet granted.
                ContextCompat.checkSelfPermission(permissionActivity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (requestRationale.isNotEmpty() && needsRequest) {
                // The dialog cannot be dismissed, so the user must confirm or cancel. Both buttons
                // hand the result to the same callback.
                MessageDialog(permissionActivity, requestRationale).apply {
                    negativeText = cancelText
                    negativeCallback = PermissionRequester.RationaleCancelListener(callback)
                    positiveText = confirmText
                    positiveCallback = PermissionRequester.RationaleConfirmListener(permissionActivity, permissions, callback)
                    cancelable = false
                    show()
                }
            } else {
                // Used when nothing is missing or the rationale text is empty.
                PermissionRequestFragment.requestPermissions(permissionActivity, permissions, callback)
            }
        }

        // 初始化祝福挂件
        blessingPendant.setClickAction {
            // Opens the dialog for currentChild, which onResume or an upload event must have set.
            context?.apply {
                BlessingHelper.showBlessingDialog(currentChild, this, null)
            }
        }

        // Starts with the manager's pick for this context, or currentMsgBox (DEFAULT_BOX at first)
        // when it has none.
        showMsgBox(msgBox = MsgBoardManager.pickMsgBox(requireContext()) ?: currentMsgBox)

        // The listeners subscribe after the first draw, so the initial pick is not counted as a
        // change.
        MsgBoardManager.subscribe(msgBoxSubscriber, MsgBoxReceivedEvent::class.java)
        UploadRepository.subscribe(uploadSubscriber,
                MediaUploadSuccessEvent::class.java,
                UploadRunningEvent::class.java,
                ScrollToTopEvent::class.java,
                ChildSelectedEvent::class.java)
    }

    /**
     * Redraws the board for one box. The text comes from boardContent by the box id. An empty or
     * missing text hides the board. The box's first button decides whether the whole card or only
     * the check row runs the box action. The close button and text colour depend on the box's
     * settings.
     */
    @SuppressLint("SetTextI18n")
    fun showMsgBox(msgBox: MsgBox) {
        if (!msgBoardEnabled) {
            return
        }

        val content = MsgBoardManager.boardContent[msgBox.id]
        // Only the first button is used. Null buttons leave both the text and the action null.
        val checkText = msgBox.conf.buttons?.get(0)?.title
        val checkAction = msgBox.conf.buttons?.get(0)?.action
        // A missing clientCanClose is treated as false.
        val enableClose = msgBox.conf.clientCanClose ?: false

        if (content.isNullOrEmpty()) {
            msgBoardLayoutInclude.setGone()
        } else {
            msgBoardLayoutInclude.apply {
                fadeIn()
                // The card background is set only once; later calls keep it.
                if (background == null) {
                    background = getDrawableCompat(R.drawable.card_bg)
                }
                clipToOutline = true
                outlineProvider = OutlineProviders.INSTANCE.getRoundOutline()
            }

            // This type prefixes the text with the unregistered member's name, or with nothing
            // when there is none.
            if (msgBox.clientMsgType == "child_member_not_login_v2") {
                msgBoardDescTextView.text = (ChildrenRepository.getCurrentUnRegisteredMember()?.memberName ?: "") + content
            } else {
                msgBoardDescTextView.text = content
            }
            msgBoardCheckTextView.text = checkText

            // Without button text, the whole card runs the action with EmptyCallback2 and the
            // check row is hidden.
            if (checkText.isNullOrEmpty()) {
                msgBoardCheckLayout.setGone()
                msgBoardLayoutInclude.setClickAction {
                    if (fragmentManager != null) {
                        MsgBoxPuller.handleAction(context, fragmentManager!!, msgBox,
                                checkAction,
                                EmptyCallback2(),
                                "msg_board" + "_" + msgBox.clientMsgType)
                    }
                }
            } else {
                msgBoardCheckLayout.apply {
                    fadeIn()
                }

                msgBoardCheckTextView.text = checkText
                // Replaces a card listener left by an earlier box, so only the check row acts.
                msgBoardLayoutInclude.setClickAction { }
            }

            if (enableClose) {
                msgBoardCloseView.apply {
                    fadeIn()
                }
            } else {
                msgBoardCloseView.apply {
                    setGone()
                }
            }

            // Boxes whose action is the network-page link get the primary text colour and both
            // network icons. All others get the normal colour and no icons.
            if (checkAction == "netease-peekaboo://go_network_page") {
                context?.also {
                    msgBoardDescTextView.setTextColor(it.getColor(R.color.primary))
                }
                msgBoardNetworkLeftImage.apply {
                    fadeIn()
                }
                msgBoardNextImage.apply {
                    fadeIn()
                }
            } else {
                context?.also {
                    msgBoardDescTextView.setTextColor(it.getColor(R.color.text_main_content))
                }
                msgBoardNetworkLeftImage.apply {
                    setGone()
                }
                msgBoardNextImage.apply {
                    setGone()
                }
            }

            // Records the box as seen for the current child with the click time. This lambda
            // itself changes no views.
            msgBoardCloseView.setClickAction { _ ->
                val visitTime = System.currentTimeMillis()
                ChildrenRepository.currentChild?.also {
                    MsgBoardManager.addAlreadyMsgBoard(requireContext(), it.id, msgBox, visitTime)
                }
            }

            // The check row runs the same action, but with InviteMessageCallback for this box.
            msgBoardCheckLayout.setClickAction { _ ->
                if (fragmentManager != null) {
                    MsgBoxPuller.handleAction(context, fragmentManager!!, msgBox,
                            checkAction,
                            InviteMessageCallback(msgBox),
                            "msg_board" + "_" + msgBox.clientMsgType)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the job and clears the reference, so the next user of job starts from null.
        job?.cancel()
        job = null
    }

    override fun onDestroyView() {
        // Pairs with the subscriptions in onViewCreated, so events stop before the views the
        // listeners touch are gone.
        MsgBoardManager.eventBus.unsubscribe(msgBoxSubscriber)
        UploadRepository.unsubscribe(uploadSubscriber)
        super.onDestroyView()
    }

    /**
     * Searches the root view on each call. requireView throws when no view exists.
     */
    fun findCachedViewById(id: Int): View = requireView().findViewById(id)

    companion object {

        const val initialOffset = 0
    }
}

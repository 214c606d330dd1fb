/*
 * Picks one queued message box for a screen position, shows it as one of four dialog styles, and
 * carries out the URI action of the clicked button. showNextBox filters pendingBoxes in three
 * steps: show limits stored in AppPreferences (withinShowTimeRule), per-box conditions (canShow)
 * and a position match. It then hands the first match to showDialog, which records the show
 * through recordShown. Two shared sets carry state between calls: pendingBoxSet holds boxes kept
 * back for another position, and a box not kept back passes only if its trigger is in shownBoxSet.
 * Button clicks come back through the confirm callbacks into handleAction, which dispatches on the
 * action URI's host.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.MediaType
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.model.msgBox.MsgBoxCategory
import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.model.msgBox.MsgButton
import com.netease.boo.model.msgBox.MsgCssType
import com.netease.boo.model.msgBox.MsgPullDialogRecord
import com.netease.boo.repository.PullDialogEvent
import com.netease.boo.ui.MainActivity
import com.netease.qin.R
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job

object MsgBoxPuller {

    var pullingEnabled = false

    /**
     * Boxes that passed every check on an earlier miss but had another position's popType; on the
     * next showNextBox each needs only its own trigger.
     */
    var pendingBoxSet: MutableSet<MsgBox> = LinkedHashSet()

    /**
     * Triggers that let a box not held in pendingBoxSet pass canShow. The set is cleared after
     * every shown box, and after a miss while pendingBoxes is non-null.
     */
    val shownBoxSet: MutableSet<MsgBoxTrigger> = LinkedHashSet()

    /**
     * Candidate boxes, scanned in list order by showNextBox; null is treated as an empty list.
     */
    var pendingBoxes: List<MsgBox>? = null

    var firstPull = true

    /**
     * Bus behind subscribe and unsubscribe for PullDialogEvent listeners.
     */
    val pullEventBus = EventBus<PullDialogEvent>(1)

    var pullDialogConfig: Job? = null

    /**
     * Pulls the pop messages (MsgPullDialogSync), then asks for them on the main thread; after two
     * minutes' viewing it marks LONG_VIEW each second (LongTimeViewCoroutine) until the job ends.
     */
    suspend fun pullDialogMessage(callback: () -> Unit) = withContext(Dispatchers.Main) {
        MsgPullDialogSync().sync()
        callback()
        LongTimeViewCoroutine(callback)()
    }

    /**
     * Uses the fragment's child FragmentManager, so the dialog is attached to that fragment;
     * requireContext throws if the fragment is not attached.
     */
    fun showForFragment(
        fragment: Fragment,
        position: MsgBoxCategory,
        callback: (() -> Unit)? = null
    ) {
        val context = fragment.requireContext()
        val fragmentManager = fragment.childFragmentManager
        showNextBox(context, position, fragmentManager, callback)
    }

    /**
     * Shows at most one box per call. The callback goes to showDialog for the chosen box, or runs
     * at once when nothing is shown, so a caller waiting on it always continues except where
     * showDialog returns early.
     */
    fun showNextBox(
        context: Context,
        position: MsgBoxCategory,
        fragmentManager: FragmentManager,
        callback: (() -> Unit)?
    ) {
        // With the switch off, nothing is shown and the shared sets stay untouched, but the
        // callback still runs.
        if (!PullDialogSwitch.enabled) {
            callback?.invoke()
            return
        }
        val shownBoxSet = this.shownBoxSet
        // The scan reads copies of pendingBoxes and pendingBoxSet, so the shared state can be
        // cleared or replaced below without changing which boxes count as held back.
        val boxes = pendingBoxes?.toList() ?: emptyList()
        val pendingSnapshot = pendingBoxSet.toSet()
        // boxes that may be shown but belong to another position stay pending
        val skippedBoxes = LinkedHashSet<MsgBox>()
        var nextBox: MsgBox? = null
        for (box in boxes) {
            if (!withinShowTimeRule(box)) continue
            // A box held back earlier is checked against a set made of its own trigger, which
            // always matches; any other box must find its trigger in shownBoxSet.
            val triggers: Set<MsgBoxTrigger?> = if (pendingSnapshot.contains(box)) {
                setOf(box.trigger)
            } else {
                shownBoxSet
            }
            if (!canShow(context, box, triggers)) continue
            // A passing box with popType "global" matches every position; otherwise its popType
            // must equal position.value, or it is collected as skipped and the scan goes on.
            if (box.popType == "global" || box.popType == position.value) {
                // Showing a box drops every held-back box, including boxes skipped earlier in this
                // same scan.
                pendingBoxSet.clear()
                nextBox = box
                break
            }
            skippedBoxes.add(box)
        }
        if (nextBox != null) {
            showDialog(context, fragmentManager, nextBox, DismissCallback(callback))
            // After a show, a box that is not held back needs its trigger added to shownBoxSet
            // again before it can pass.
            this.shownBoxSet.clear()
        } else {
            // With nothing to show, this scan's skipped boxes replace the held-back set, so a
            // later call for their position can show them.
            pendingBoxSet = skippedBoxes.toMutableSet()
            if (pendingBoxes != null) this.shownBoxSet.clear()
            callback?.invoke()
        }
    }

    /**
     * Returns true when no record is stored for the rule name. When conf.reshowDurationSeconds is
     * set, only that interval and the total limit apply: for 3600 seconds the interval is
     * 3,600,000 ms, so a box shown 1,800,000 ms ago is refused. Otherwise the rule's interval,
     * per-message limit and total limit apply, and -1 or a missing count means no limit. For
     * example, a per-message limit of 2 with 2 stored shows for this msgId refuses the box.
     */
    private fun withinShowTimeRule(box: MsgBox): Boolean {
        val now = System.currentTimeMillis()
        val msgId = box.msgId
        val rule = box.showTimeRule
        val records = AppPreferences.alreadyShowMsgPullDialogRecord ?: return true
        val record = records.find { it.msgShowTimeRuleName == rule.value } ?: return true
        val totalLimit = rule.totalShowTimes
        val intervalMills = box.conf.reshowDurationSeconds?.let { it * 1000 }
        if (intervalMills != null) {
            val lastShowTime = record.lastShowTimeMills
            if (lastShowTime != null && now - lastShowTime < intervalMills) return false
            val totalShowTimes = record.totalShowTimes
            return totalLimit == -1 || totalShowTimes == null || totalShowTimes <= totalLimit
        }
        val interval = rule.lastShowTimeMills ?: -1L
        val lastShowTime = record.lastShowTimeMills
        if (interval != -1L && lastShowTime != null && now - lastShowTime < interval) return false
        val singleLimit = rule.singleMsgShowTimes
        val singleShowTimes = record.singleMsgShowTimes?.get(msgId)
        if (singleLimit != -1 && singleShowTimes != null && singleShowTimes >= singleLimit) return false
        val totalShowTimes = record.totalShowTimes
        return totalLimit == -1 || totalShowTimes == null || totalShowTimes < totalLimit
    }

    /**
     * Refuses the box unless all of these hold: every button can be routed, cssType names a known
     * MsgCssType, a set childId equals the current child's id, and the trigger is in the given
     * set. After that, box.name selects an extra condition, and names not listed pass.
     */
    private fun canShow(
        context: Context,
        box: MsgBox,
        shownBoxSet: Set<MsgBoxTrigger?>
    ): Boolean {
        if (!canOpenButtons(context, box.conf.buttons)) return false
        if (MsgCssType.values().none { it.value == box.cssType }) return false
        val childId = box.childId
        if (childId != null && childId != AppPreferences.currentChild?.id) return false
        if (!shownBoxSet.contains(box.trigger)) return false
        // For example, "open_push_after_upload" needs notifications off and the current child's
        // images plus videos above 1: one image and one video pass, one item fails, and no current
        // child counts as 0.
        return when (box.name) {
            "open_push_after_invite" -> !notificationsEnabled(context)
            "open_push_after_upload" ->
                !notificationsEnabled(context) && ChildrenRepository.getCurrentChild()?.let { (it.imageCount ?: 0) + (it.videoCount ?: 0) }.let { (it ?: 0) > 1 }
            "open_push_user_join" ->
                AppPreferences.isLoggedIn() && AppPreferences.isNewUser && !notificationsEnabled(context)
            "growth_record_online" -> {
                val child = ChildrenRepository.getCurrentChild()
                child != null && child.status == ConfirmStatus.CONFIRMED
                        && child.hasPermissions(MemberRole.MEMBER_MODIFY)
                        && registeredDaysAtLeast(7L)
            }
            "invite_member_after_daily_upload" -> ChildrenRepository.getMemberCount() == 1
            "invite_member_after_daily_view" -> {
                val child = ChildrenRepository.getCurrentChild()
                child != null && child.status == ConfirmStatus.CONFIRMED
                        && ChildrenRepository.getMemberCount() == 1
            }
            "open_push_after_view_mv", "open_push_unread_action" -> !notificationsEnabled(context)
            "function_report" -> registeredDaysAtLeast(30L)
            else -> true
        }
    }

    /**
     * registerTimeMicros is divided by 1000 to get milliseconds, and the age is floored to whole
     * days of 86,400,000 ms: registered 7.5 days ago gives 7, which meets 7. With no user or no
     * register time it returns false.
     */
    private fun registeredDaysAtLeast(days: Long): Boolean {
        val createTime = AppPreferences.user?.registerTimeMicros ?: return false
        return (System.currentTimeMillis() - createTime / 1000) / 86400000L >= days
    }

    /**
     * A null list passes and an empty list fails. Each button's action goes through routeUri with
     * the third argument true, even after an earlier button failed, and every one must succeed.
     */
    fun canOpenButtons(
        context: Context,
        list: List<MsgButton>?
    ): Boolean {
        if (list == null) return true
        var flag = true
        list.forEach { msgButton ->
            val action = Uri.parse(msgButton.action)
            val canOpen = PeekabooLinkRouter.instance.routeUri(context, action, true)
            flag = flag && canOpen
        }
        return list.isNotEmpty() && flag
    }

    /**
     * From API 24 (N) the answer comes from NotificationManagerCompat. Below that, the method
     * reads the OP_POST_NOTIFICATION field through reflection and calls checkOpNoThrow. Any of the
     * caught exceptions leaves the result true.
     */
    fun notificationsEnabled(context: Context): Boolean {
        var flag = true
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            flag = notificationManagerCompat.areNotificationsEnabled()
        } else {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid
            try {
                val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val opPostNotificationValue =
                    appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                // The field is static, so Field.get ignores the object passed to it.
                val value = opPostNotificationValue.get(Integer::class.java) as Int
                val result = checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) as Int
                // Any mode but MODE_ALLOWED counts as disabled.
                if (result != AppOpsManager.MODE_ALLOWED) {
                    flag = false
                }
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: NoSuchFieldException) {
            } catch (e: InvocationTargetException) {
            } catch (e: IllegalAccessException) {
            } catch (e: RuntimeException) {
            }
        }
        return flag
    }

    /**
     * Posts a SHOW_POP_WIN event, shows the dialog that cssType selects, wires its confirm and
     * close callbacks, then records the show. A box with no buttons runs the callback and returns
     * before any event or record. An unknown cssType runs the callback but is still recorded.
     */
    fun showDialog(
        context: Context,
        fragmentManager: FragmentManager,
        msgBox: MsgBox,
        callback: (() -> Unit)?
    ) {
        val canonicalName = AnalyticsEvent.Action.SHOW_POP_WIN
        val module = msgBox.popType.orEmpty()
        val page = msgBox.name
        val eventCode = msgBox.msgId
        val conf = msgBox.conf
        val firstButton = conf.buttons

        if (firstButton.isNullOrEmpty()) {
            callback?.invoke()
            return
        }
        when (msgBox.cssType) {
            "common" -> {
                AnalyticsBusHolder.post(AnalyticsEvent(module, page, canonicalName, eventCode))
                ImageDialogFragment()
                    .apply {
                        arguments = bundleOf(
                            "title" to conf.title,
                            "desc" to conf.desc,
                            "button_title" to firstButton[0].title,
                            "image_url" to conf.imageUrl
                        )
                        onConfirmListener =
                            ConfirmClickCallback(module,page,eventCode,context,fragmentManager,msgBox,conf,callback)
                        onDismissListener = CloseCallback(module,page,eventCode,callback)
                    }
                    .show(fragmentManager, ImageDialogFragment::class.java.simpleName)
            }
            "child_common" -> {
                AnalyticsBusHolder.post(AnalyticsEvent(module, page, canonicalName, eventCode))
                val title = conf.title
                val desc = conf.desc
                val subDesc = conf.subDesc
                val buttonTitle = firstButton.let { it[0].title }
                BottomVipNoticeDialog.newInstance(title, desc, subDesc, buttonTitle)
                    .apply {
                        onConfirm = ConfirmClickCallback2(module,page,eventCode,context,fragmentManager,msgBox,conf,callback)
                        onDismiss = CloseCallback2(module,page,eventCode,callback)
                    }
                    .show(fragmentManager, BottomVipNoticeDialog::class.java.simpleName)
            }
            "media_common" -> {
                // With no current child this returns here, so no dialog, no callback and no
                // recordShown follow.
                val currentChild = ChildrenRepository.getCurrentChild() ?: return
                // Uses the first image with a non-empty faceRegion, or else the first image,
                // cropped around its face region; with no images it falls back to the child's
                // avatar with no transformation.
                val imageModelWithFaceRegion =
                    MediaCacheRepository.getMediaList(currentChild.id).filter { it.mediaType == MediaType.IMAGE }.let {
                        if (it.isNotEmpty()) {
                            val media = it.firstOrNull { it.faceRegion.isNullOrEmpty().not() }
                                ?: it[0]
                            val imageUrl = MediaUtil.resolveMediaUrl(media, null, "2")
                            val fcc = FaceRegionCenterCrop(media.width, media.height, media.faceRegion)
                            imageUrl to fcc
                        } else currentChild.avatar to null
                    }
                AnalyticsBusHolder.post(AnalyticsEvent(module, page, canonicalName, eventCode))
                MessageDialogFragment()
                    .apply {
                        arguments = bundleOf(
                            "title" to conf.title,
                            "desc" to conf.desc,
                            "button_title" to firstButton[0].title,
                            "image_url" to conf.imageUrl,
                        )
                        imageModel = imageModelWithFaceRegion.first
                        transformation = imageModelWithFaceRegion.second
                        onConfirm = ConfirmClickCallback3(module,page,eventCode,context,fragmentManager,msgBox,conf,callback)
                        onDismiss = CloseCallback3(module,page,eventCode,callback)
                    }
                    .show(fragmentManager, MessageDialogFragment::class.java.simpleName)
            }
            "report" -> {
                AnalyticsBusHolder.post(AnalyticsEvent(module, page, canonicalName, eventCode))
                ReportDialogFragment()
                    .apply {
                        // The report dialog receives only the first button's image in its
                        // arguments.
                        val imageUrl = firstButton[0].imageUrl
                        arguments = bundleOf(
                            "image_url" to imageUrl,
                        )
                        onDialogAction = ConfirmClickCallback4(module,page,eventCode,context,fragmentManager,msgBox,conf,callback)
                        onCloseAction = CloseCallback4(module,page,eventCode,callback)
                    }
                    .show(fragmentManager, ReportDialogFragment::class.java.simpleName)
            }
            else -> callback?.invoke()
        }
        // Runs right after show is called, not on dismissal, so the stored counts advance and the
        // read mark is sent even if the user never taps the dialog.
        recordShown(msgBox)
    }

    /**
     * Updates the per-rule show record that withinShowTimeRule reads, keyed by the rule's value. A
     * rule field of -1 stores null for that field. With an active total limit, a stored total of 2
     * becomes 3, and this msgId's count rises by one inside a copy of the old map. The entry is
     * replaced or appended, the list is saved, and RecordShownJob is launched to mark the message
     * read.
     */
    fun recordShown(box: MsgBox) {
        val now = System.currentTimeMillis()
        val msgId = box.msgId
        val t = box.showTimeRule
        val record = AppPreferences.alreadyShowMsgPullDialogRecord?.toMutableList() ?: mutableListOf()
        val oldTemp = record.find { it.msgShowTimeRuleName == t.value }
        var lastShowTime =
            if (t.lastShowTimeMills?.toInt() == -1) {
                null
            } else now
        var totalShowTime =
            if (t.totalShowTimes != -1) {
                (oldTemp?.totalShowTimes ?: 0) + 1
            } else null
        var singleMsgShowTimes = if (t.singleMsgShowTimes != -1) {
            oldTemp?.singleMsgShowTimes?.toMutableMap() ?: LinkedHashMap()
        } else null
        singleMsgShowTimes?.put(msgId, (oldTemp?.singleMsgShowTimes?.get(msgId) ?: 0) + 1)

        val temp = MsgPullDialogRecord(t.value, lastShowTime, totalShowTime, singleMsgShowTimes)

        // Looks up the same rule name as oldTemp to choose between replacing an entry and
        // appending one.
        val oldIndex = record.indexOfFirst {
            it.msgShowTimeRuleName == t.value
        }
        if (oldIndex < 0) {
            record.add(temp)
        } else {
            record[oldIndex] = temp
        }
        AppPreferences.alreadyShowMsgPullDialogRecord = record

        // The read mark runs in its own coroutine, so this method returns before it finishes.
        DispatcherProvider.INSTANCE.launch {
            RecordShownJob(box, msgId).run()
        }
    }

    /**
     * Does nothing, and calls no callback, when the context or action is null. Otherwise it
     * dispatches on the action URI's host; for example, a host of close_msg only calls onSuccess.
     * In the other branches onSuccess runs only once the action has gone through.
     */
    fun handleAction(
        context: Context?,
        fragmentManager: FragmentManager,
        msgBox: MsgBox,
        action: String?,
        callback: ActionCallback,
        from: String
    ) {
        if (context == null) return
        if (action == null) return
        val uri = Uri.parse(action)
        when (uri.host) {
            "close_msg" -> callback.onSuccess()
            "get_free_90_days_vip_ticket" -> {
                DispatcherProvider.INSTANCE.launch {
                    PullButtonActionJob(uri, msgBox, callback, context, fragmentManager).run()
                }
            }
            "show_invite_method_pop" -> {
                // The child id falls back from the box to the current child, then to an empty
                // string.
                val childId = msgBox.childId ?: ChildrenRepository.getCurrentChild()?.id ?: ""
                // With no unregistered member, no dialog is shown and onSuccess is not called.
                ChildrenRepository.getCurrentUnRegisteredMember()
                    ?.toMember()
                    ?.let {
                        val title = context.getString(R.string.child_info_invite_title)
                        val formattedTitle = String.format(title, it.name)
                        InviteMemberDialog(formattedTitle)
                            .showInviteDialog(
                                childId,
                                it.memberId,
                                it.name,
                                it.type,
                                fragmentManager
                            )
                        callback.onSuccess()
                    }
            }
            "show_media_index_sidebar" -> {
                // onSuccess runs for any MainActivity, even when the sidebar is not opened because
                // another tab or sub-page is current.
                if (context is MainActivity) {
                    if (context.currentTab == MainActivity.MainTab.HOMEPAGE) {
                        context.homepageFragment.run {
                            if (currentFragmentTag == "main_album") {
                                albumFragment.onSideBarEntranceClicked()
                            }
                        }
                    }
                    callback.onSuccess()
                }
            }
            "set_msg_read" -> {
                // For a logged-in user, this records one more show through recordShown, which also
                // launches the read mark.
                if (AppPreferences.user != null) {
                    callback.onSuccess()
                    recordShown(msgBox)
                }
            }
            "go_child_file_size" -> {
                // child_id comes from the URI, then the box, then the current child; when all are
                // missing the method returns without a callback.
                val childId = uri.getQueryParameter("child_id")
                    ?: msgBox.childId
                    ?: ChildrenRepository.getCurrentChild()?.id
                    ?: return
                if (PeekabooLinkRouter.instance.routeUri(context, PeekabooLinkRouter.instance.toInternalUri(action, mapOf("child_id" to childId)), false)) {
                    // The event carries from, which the confirm callbacks build as "msg_box_" plus
                    // the page name.
                    AnalyticsBusHolder.post(BdVip(from, "upgrade", childId))
                    callback.onSuccess()
                }
            }
            "get_vip_ticket_v2", "get_vip_ticket" -> {
                (context as? LockCheckActivity)?.launch {
                    // Reached only when the context is a LockCheckActivity; for any other context
                    // these hosts are ignored and no callback runs.
                    redeemVipTicket(uri, callback, context, fragmentManager)()
                }
            }
            "go_child_index", "invite_child_member", "modify_child_info" -> {
                val childId = ChildrenRepository.getCurrentChild()?.id ?: return
                if (PeekabooLinkRouter.instance.routeUri(
                        context,
                        PeekabooLinkRouter.instance.toInternalUri(action, mapOf("child_id" to childId)),
                        false
                    )) {
                    callback.onSuccess()
                }
            }
            else -> {
                // Any other host is converted with toInternalUri and no extra parameters;
                // onSuccess runs only if routing succeeds.
                if (PeekabooLinkRouter.instance.routeUri(context, PeekabooLinkRouter.instance.toInternalUri(action, null), false)) {
                    callback.onSuccess()
                }
            }
        }
    }

    fun subscribe(subscriber: EventListener<PullDialogEvent>, vararg eventTypes: Class<out PullDialogEvent>) {
        pullEventBus.subscribe(subscriber, *eventTypes)
    }

    fun unsubscribe(subscriber: EventListener<PullDialogEvent>) {
        pullEventBus.unsubscribe(subscriber)
    }

    interface ActionCallback {
        fun onFailure()

        fun onSuccess()
    }
}

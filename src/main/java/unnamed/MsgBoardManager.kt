/*
 * Keeps a list of message-board boxes from the server, picks at most one to show for the current
 * child, and posts that choice on an event bus. Three paths lead to refreshMsgBoards, which calls
 * pickMsgBox and posts a MsgBoxReceivedEvent: syncMsgBoardList replacing the list,
 * addAlreadyMsgBoard recording a box as shown, and the network poll seeing connectivity change.
 * Shown state is kept per child in two maps that init restores from AppPreferences: one lists
 * boxes shown once, the other stores last-shown times for boxes that may reappear. The coroutines
 * launched here run on Dispatchers.Main.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.Relation
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.model.msgBox.MsgButton
import com.netease.boo.model.msgBox.MsgConf
import com.netease.boo.repository.UploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MsgBoardManager {

    val eventBus = EventBus<AbstractPlaceholder>(1)
    /**
     * Holds the polling coroutine; while it is non-null, startToCheckNetworkState does not launch
     * a second one.
     */
    private var job: Job? = null
    /**
     * Starts true, so the first poll triggers a refresh only if the network is found unavailable.
     */
    private var networkAvailable = true

    var msgBoxes: MutableList<MsgBox> = mutableListOf()

    /**
     * Key: 孩子的id
     * Value: 已经显示过的 tip
     */
    private val shownBoxIds = mutableMapOf<String, List<String>>()

    /**
     * Key: 孩子的id
     * Value: msgBox Id 和上次显示的时间
     */
    private val shownTimeByChild = mutableMapOf<String, MutableMap<String, String>>()

    /**
     * Key: msgBox Id
     * Value：随机出来的文案
     */
    val boardContent = mutableMapOf<String, String>()

    /**
     * Local box that pickMsgBox returns ahead of any server box when uploads have completed and
     * the network is down.
     */
    val NETWORK_ERROR_BOX = MsgBox(
        id = "local_msg_board_network_state",
        cssType = "msg_board",
        clientMsgType = "network_unavailable",
        serverMsgType = "",
        conf = MsgConf(
            title = null,
            desc = "网络不佳，请检查网络设置",
            clientCanClose = false,
            buttons = listOf(MsgButton(
                action = "netease-peekaboo://go_network_page",
                title = ""
            ))
        )
    )

    val DEFAULT_BOX = MsgBox(
        id = "local_msg_board_default",
        cssType = "msg_board",
        clientMsgType = "",
        serverMsgType = "",
        conf = MsgConf(
            title = "",
            desc = "",
            clientCanClose = false,
            buttons = listOf(MsgButton(action = "", title = ""))
        )
    )

    /**
     * The cast assumes the stored values are maps of box id to time strings.
     */
    init {
        AppPreferences.alreadyMsgBoardMap?.map {
            shownBoxIds[it.key] = it.value
        }

        AppPreferences.alreadyCanReshowMsgBoardMap?.forEach {
            shownTimeByChild[it.key] = it.value as MutableMap<String, String>
        }
    }

    /**
     * Runs until its job is cancelled and refreshes only on a change: true then false triggers one
     * refresh, and later false readings trigger none.
     */
    private suspend fun pollNetworkState(context: Context) {
        while (true) {
            val available = NetworkUtils.isAvailable()
            if (networkAvailable != available) {
                networkAvailable = available
                refreshMsgBoards(context)
            }
            delay(1000L)
        }
    }

    /**
     * Marks the box read on the server unless it is a public message, then records it. Boxes with
     * reshowDurationSeconds store the time as a string under the child. Others join a per-child id
     * list capped at 60, so adding a 61st id drops the oldest. Each branch saves its map to
     * AppPreferences before refreshing.
     */
    fun addAlreadyMsgBoard(context: Context, childId: String, msgBox: MsgBox, currentTime: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            val msgId = msgBox.id

            // markMsgBoxRead
            msgBox.serverMsgType?.let {
                if (!msgBox.isPubMsg(it)) {
                    (CallResult.request { MsgBoxService.markMsgBoxRead(msgId) } as? ApiResult.Excepted)?.exception?.printStackTrace()
                }
            }

            if (msgBox.conf.reshowDurationSeconds != null) {
                // 记录已经显示的tip，并记录显示时间
                val alreadyShowMap = shownTimeByChild[childId].orEmpty().toMutableMap()
                alreadyShowMap[msgId] = "$currentTime"
                shownTimeByChild[childId] = alreadyShowMap
                AppPreferences.alreadyCanReshowMsgBoardMap = shownTimeByChild.toMap()
            } else {
                val alreadyShownMsgId = shownBoxIds[childId].orEmpty().toMutableList()
                // 如果已经在列表中，则说明记录过了，就不用再记录了
                if (alreadyShownMsgId.contains(msgId)) return@launch
                alreadyShownMsgId.add(msgId)
                // 如果超过了最大记录个数，删除最老的
                if (alreadyShownMsgId.size > 60) {
                    alreadyShownMsgId.removeAt(0)
                }

                shownBoxIds[childId] = alreadyShownMsgId
                AppPreferences.alreadyMsgBoardMap = shownBoxIds.toMap()
            }
            refreshMsgBoards(context)
        }
    }

    /**
     * Returns the first box that is for the current child or for no child, is outside its reshow
     * window or not yet shown, has at least one button where every action routes (check flag
     * true), and passes the rule for its clientMsgType. Returns null when there is no current
     * child or nothing matches.
     */
    fun pickMsgBox(context: Context): MsgBox? {
        // 网络不通时，优先显示网络提示
        if (UploadRepository.doneCount > 0 && !networkAvailable) return NETWORK_ERROR_BOX

        val currentChild = ChildrenRepository.currentChild ?: return null
        val shownList = shownBoxIds[currentChild.id].orEmpty()

        val alreadyShowMap = shownTimeByChild[currentChild.id].orEmpty().toMutableMap()

        return msgBoxes.asSequence().filter { msgBox ->
            msgBox.childId.let { it == null || it == currentChild.id }
        }.filter { msgBox ->
            msgBox.conf.reshowDurationSeconds?.let { reshowDuration ->
                val lastShowTime = alreadyShowMap[msgBox.id]
                // Example: reshow 3600 s and last shown 1,000,000 ms ago gives 1,000,000 <
                // 3,600,000, so the box stays hidden.
                if (lastShowTime?.toLongOrNull()?.let {
                        (System.currentTimeMillis() - it) < reshowDuration * 1000L
                    } == true) {
                    return@filter false
                }
            } ?: run {
                if (shownList.contains(msgBox.id)) return@filter false
            }
            // A null button list passes; an empty list fails through isNotEmpty.
            return@filter msgBox.conf.buttons?.let { buttons ->
                buttons.all { btn ->
                    PeekabooLinkRouter.instance.routeUri(context, Uri.parse(btn.action), true)
                } and buttons.isNotEmpty()
            } ?: true
        }.firstOrNull { msgBox ->
            when(msgBox.clientMsgType) {
                "storage_has_reached_limit" -> {
                    // 空间已满，一个匹配上就是了
                    (currentChild.inviterId == "0" ||
                        currentChild.memberType == Relation.FATHER ||
                        currentChild.memberType == Relation.MATHER)
                        && currentChild.wouldExceedLimit(0)
                }
                "child_member_not_login_v2" -> {
                    // Shown only when the child has at most two members (a missing count counts as
                    // 1), the user can modify members, and an unregistered member exists.
                    val unRegisterMember = ChildrenRepository.currentUnRegisteredMember
                    (currentChild.memberCount ?: 1) <= 2
                        && currentChild.hasPermissions(MemberRole.MEMBER_MODIFY)
                        && unRegisterMember != null
                }
                "invite_child_member_v2" -> {
                    (currentChild.memberCount ?: 1) <= 2 && currentChild.hasPermissions(MemberRole.MEMBER_MODIFY)
                }
                "storage_will_reach_limit" -> {
                    // 空间即将已满，一个匹配上就是了
                    (currentChild.inviterId == "0" ||
                        currentChild.memberType == Relation.FATHER ||
                        currentChild.memberType == Relation.MATHER)
                        && currentChild.maxUploadedSize?.let {
                            // Matches basic-level children within 200 MiB (209,715,200 bytes) of
                            // their maximum.
                            currentChild.childType == MemberLevel.BASIC && currentChild.uploadedSize + (200 * 1024 * 1024) >= it
                        } == true
                }
                else -> true
            }
        }
    }

    /**
     * Picks the box before choosing texts. For each box, one entry of a non-empty descList is
     * taken at random: with size 3, Math.random()*3 lies in [0,3) and truncates to 0 to 2.
     * Otherwise desc is used, or "" when it is null.
     */
    fun refreshMsgBoards(context: Context) {
        val msgBox = pickMsgBox(context)
        msgBoxes.forEach {
            it.conf.descList?.apply {
                if (this.isNotEmpty()) {
                    boardContent[it.id] = this[(this.size * Math.random()).toInt()]
                    return@forEach
                }
            }
            boardContent[it.id] = it.conf.desc ?: ""
        }

        val currentChildId = ChildrenRepository.currentChild?.id
        // A null msgBox tells subscribers there is nothing to show.
        eventBus.post(MsgBoxReceivedEvent::class.java) { MsgBoxReceivedEvent(msgBox, currentChildId) }
    }

    fun startToCheckNetworkState(context: Context) {
        if (job == null)
            job = GlobalScope.launch(Dispatchers.Main) { pollNetworkState(context) }
    }

    /**
     * Clearing job lets startToCheckNetworkState start polling again.
     */
    fun stop() {
        job?.cancel()
        job = null
    }

    fun subscribe(
        subscriber: EventListener<AbstractPlaceholder>,
        vararg subscribeTypes: Class<out AbstractPlaceholder>
    ) {
        eventBus.subscribe(subscriber, *subscribeTypes)
    }

    fun unsubscribe(subscriber: EventListener<AbstractPlaceholder>) {
        eventBus.unsubscribe(subscriber)
    }

    fun syncMsgBoardList(context: Context) {

        GlobalScope.launch(Dispatchers.Main) {
            val response = CallResult.request { MsgBoxService.delegate.getMsgBoard() }

            // On failure the old list is kept, but the refresh below still runs.
            if (response is SuccessResult) {
                // Clearing before addAll replaces the list as a whole instead of merging.
                msgBoxes.clear()

                val data = response.data.data

                val msgBoxList = data.msgBoardList

                msgBoxes.addAll(msgBoxList)

            }

            refreshMsgBoards(context)
        }
    }
}

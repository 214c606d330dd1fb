/*
 * Hosts two child fragments in one container and shows either the album or the album entry page,
 * depending on whether ChildrenRepository has any children. On view creation it adds both
 * fragments once, forwards the album's callbacks to its own listener properties, and subscribes to
 * child, upload and dialog-pull events; onDestroyView unsubscribes them. Each resume syncs
 * children, records the page trigger, requests the blessing dialog flow and starts a message pull
 * job held in MsgBoxPuller. Pause cancels that job when firstPull is set. Pulled messages and
 * finished uploads ask MainActivity for the pull-message dialog flow, but only while the fragment
 * is added and resumed.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netease.boo.model.Child
import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.repository.DialogMsgPulled
import com.netease.boo.repository.PullDialogEvent
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.MainActivity
import com.netease.qin.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.netease.boo.repository.ChildEvent

/**
 * The home tab: the child's album, or the album entry when there is no child.
 */
class HomePageFragment : BaseFragment() {

    /**
     * Invoked from the album's childChangeListener, which is wired up in onViewCreated.
     */
    var onChildSelectedListener: ((Child) -> Unit)? = null

    /**
     * Receives the child id and the updated child from the album's uploadEventListener.
     */
    var onChildUpdatedListener: ((String, Child) -> Unit)? = null

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Reuses the fragment that the child manager restored under this tag after recreation, so a
     * second copy is not created. Otherwise it builds a new one.
     */
    val albumFragment by lazy {
        childFragmentManager.findFragmentByTag("main_album") as? MainAlbumFragment
            ?: MainAlbumFragment()
    }
    val noChildFragment by lazy {
        childFragmentManager.findFragmentByTag("none_child") as? AlbumEntryFragment
            ?: AlbumEntryFragment()
    }

    private val childFragments: List<Pair<Fragment, String>> by lazy {
        listOf(
            Pair(albumFragment, "main_album"),
            Pair(noChildFragment, "none_child")
        )
    }

    /**
     * Starts empty, so the first switchChildFragment call always takes one of its two branches.
     */
    var currentFragmentTag: String = ""

    /**
     * Cancelling and nulling the job matters because startPullMessageFlow only launches a new pull
     * when pullDialogConfig is null.
     */
    override fun onInitialize() {
        // 取消尚未完成的弹窗拉取
        if (MsgBoxPuller.firstPull) {
            MsgBoxPuller.pullDialogConfig?.cancel()
            MsgBoxPuller.pullDialogConfig = null
        }
    }

    override fun onReleaseResources() {
        // Repeats the trigger, blessing-flow request and pull start that onResume does, queued
        // through runWhenResumed.
        runWhenResumed({
            MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
            (activity as MainActivity).requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_BLESSING)
            startPullMessageFlow()
        })
    }

    fun switchChildFragment() {
        childFragmentManager.beginTransaction().run {
            // With no children and the tag at "" or "main_album", the entry page is shown. When
            // the tag already matches the state, neither branch runs and an empty transaction is
            // committed.
            if (ChildrenRepository.isChildrenEmpty() && currentFragmentTag != "none_child") {
                hide(albumFragment)
                show(noChildFragment)
                currentFragmentTag = "none_child"
            } else if (!ChildrenRepository.isChildrenEmpty() && currentFragmentTag != "main_album") {
                hide(noChildFragment)
                show(albumFragment)
                currentFragmentTag = "main_album"
            }
            // Allowing state loss lets this run from repository event callbacks even after the
            // activity has saved its state.
            commitAllowingStateLoss() // 直接提交事务，不添加到回退栈
        }
    }

    fun startPullMessageFlow() {
        // 拉取结束后请求显示弹窗
        fun requestPullMsgDialog(){
            // The pull may finish after the fragment has paused or detached; this check keeps the
            // MainActivity cast and the flow request from running then.
            if(isResumed && isAdded && activity is MainActivity){
                (activity as MainActivity).requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_PULL_MSG)
            }
        }

        // firstPull marks a pull that onPause and onInitialize are allowed to cancel.
        MsgBoxPuller.firstPull = true
        MsgBoxPuller.pullingEnabled = false

        // 没有进行中的拉取时才启动新的拉取
        if (MsgBoxPuller.pullDialogConfig == null) {
            // The job lives in GlobalScope, so it outlives this view. It ends only when it
            // finishes or is cancelled in onPause or onInitialize.
            MsgBoxPuller.pullDialogConfig = GlobalScope.launch {
                MsgBoxPuller.pullDialogMessage(::requestPullMsgDialog)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.frame_homepage, container, false)

    override fun onDestroyView() {
        // Unsubscribing before super keeps late events from switching fragments on a torn-down
        // view.
        ChildrenRepository.unsubscribeEvents(pageEventListener)
        UploadRepository.unsubscribe(uploadEventListener)
        MsgBoxPuller.unsubscribe(dialogEventListener)
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
        if (MsgBoxPuller.firstPull) {
            // 取消协程
            MsgBoxPuller.pullDialogConfig?.cancel()
            MsgBoxPuller.pullDialogConfig = null
        }
    }

    override fun onResume() {
        super.onResume()
        ChildrenRepository.sync(null)

        // Same trigger, flow request and pull sequence as in onReleaseResources.
        MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
        (activity as MainActivity).requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_BLESSING)

        startPullMessageFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.beginTransaction().run {
            // Adding a fragment that is already in the manager throws, so restored fragments are
            // skipped here.
            childFragments.forEach { (fragment, tag) ->
                if (!childFragmentManager.fragments.contains(fragment)) {
                    // 添加包含每个子 Fragment 的容器视图
                    add(R.id.homePageFrameContainer, fragment, tag)
                }
            }
            commit() // 直接提交事务，不添加到回退栈
        }

        // 传递监听链路: 相册首页 --> HomePage
        albumFragment.childChangeListener = {
            onChildSelectedListener?.invoke(it)
        }

        albumFragment.uploadEventListener = {childId, newChildInfo ->
            onChildUpdatedListener?.invoke(childId, newChildInfo)
        }

        // Runs after both adds are queued, so the hide and show calls target fragments in this
        // manager.
        switchChildFragment() // 根据有无孩子切换相册
        ChildrenRepository.subscribeEvents(pageEventListener, ChildrenLoaded::class.java, ChildrenUpdated::class.java)

        // 监听上传事件
        UploadRepository.subscribe(
                uploadEventListener,
                ScrollToTopEvent::class.java,
                UploadRunningEvent::class.java,
                UploadDoneEvent::class.java
        )

        // 监听消息弹窗显示
        MsgBoxPuller.subscribe(dialogEventListener, DialogMsgPulled::class.java)

        // The widget's image request is handed on to the album below.
        parentFragmentManager.setFragmentResultListener("open_widget_image", this) { key, result ->
            childFragmentManager.setFragmentResult(key, result)
        }

    }

    /**
     * The isAdded check stops events that arrive after detach from touching childFragmentManager.
     */
    private val pageEventListener = EventListener<ChildEvent> { event ->
        if ((event is ChildrenLoaded || event is ChildrenUpdated) && isAdded) {
            switchChildFragment()
        }
    }

    private val uploadEventListener = EventListener<UploadEvent> { event ->
        if (event is UploadRunningEvent) {
            MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
        }
        else if (event is UploadDoneEvent) {
            if(this@HomePageFragment.isResumed && this@HomePageFragment.isAdded){
                val handler = Handler(Looper.getMainLooper())
                // Waits 1500 ms, then records UPLOADED and requests the pull-message flow. The
                // state is checked again because the fragment may pause during the wait.
                handler.postDelayed({
                    MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.UPLOADED)
                    if (isResumed && isAdded && activity is MainActivity) {
                        (activity as MainActivity).requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_PULL_MSG)
                    }
                }, 1500)
            }else{
                // When the fragment is not resumed, the trigger is only recorded and no dialog
                // flow is requested.
                MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.UPLOADED)
            }
            // Cleared after every finished upload, whichever branch ran.
            AppPreferences.isFirstUseUpload=false
        }
    }

    private val dialogEventListener = EventListener<PullDialogEvent> { event ->
        if (event is DialogMsgPulled && this@HomePageFragment.isAdded && this@HomePageFragment.isResumed && activity is MainActivity) {
            (activity as MainActivity).requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_PULL_MSG)
        }
    }
}

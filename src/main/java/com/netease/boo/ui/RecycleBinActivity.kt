/*
 * Shows a child's recycle bin as a four-column grid of deleted media grouped under day headers,
 * and lets the user pick items in a batch mode to restore or delete them for good. The activity
 * looks up the child named in its intent. It watches the children repository so it can refresh the
 * VIP hint, or close when the child is gone. Clicks go to separate action objects that call back
 * into its public methods. RecycleBinUtil sends one restore or delete request per item in turn and
 * reports on the main thread, so failed items can be retried alone. sync pages through the server
 * list by cursor, and buildMediaItems turns the flat list into header and media rows for the
 * adapter.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.model.Child
import com.netease.boo.model.server.DelMedia
import com.netease.boo.model.server.SortOrder
import com.netease.boo.network.response.DelMediaResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import unnamed.ActivityRecycleBinBinding
import unnamed.AlwaysTrueSupplier
import unnamed.ListItem
import unnamed.ApiResult
import unnamed.AppUtils
import unnamed.ChildRemovedEvent
import com.netease.boo.repository.ChildEvent
import unnamed.ChildrenRepository
import unnamed.ChildrenUpdated
import unnamed.DelMediaComparator
import unnamed.ErrorResultFactory
import unnamed.EventListener
import unnamed.ExceptionFactory
import unnamed.ItemType
import unnamed.LockCheckActivity
import unnamed.MediaApi
import unnamed.MediaListItem
import unnamed.MoshiJson
import unnamed.BatchMediaAdapter2
import unnamed.RecycleBinDeleteAction
import unnamed.RecycleBinItem
import unnamed.RecycleBinRefreshAction
import unnamed.RecycleBinRestoreClickListener
import unnamed.RecycleBinSelectAction
import unnamed.RecycleBinSelectAllClick
import unnamed.RecycleBinSelectionHandler
import unnamed.RecycleBinToggleAction
import unnamed.SpacingItemDecoration
import unnamed.SuccessResult
import unnamed.ValueProvider
import unnamed.ViewUtils
import unnamed.VipUpgradeClickListener
import unnamed.hideGone
import unnamed.launchMain
import unnamed.recycleBinHapticFeedback
import unnamed.setClickAction
import unnamed.setGone
import unnamed.updateRecycleBinMediaData
import unnamed.withIoContext
import unnamed.withMainContext
import androidx.viewbinding.ViewBindings

class RecycleBinActivity : LockCheckActivity() {
    /**
     * Inflated once, on first access of viewBinding; onCreate triggers it through setContentView,
     * so any earlier access would inflate here instead.
     */
    private val viewBindingDelegate = lazy {
        val view = layoutInflater.inflate(R.layout.activity_recycle_bin, null, false)

        // Looks up a required child view and fails with its resource name when it is missing.
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        val batchBottomLayout = requireChild<LinearLayout>(R.id.batchBottomLayout)
        val batchTextView = requireChild<TextView>(R.id.batchTextView)
        val deleteTextView = requireChild<TextView>(R.id.deleteTextView)
        val emptyRecycleBinTextView = requireChild<TextView>(R.id.emptyRecycleBinTextView)
        val goToUpgradeAlbum = requireChild<ImageView>(R.id.goToUpgradeAlbum)
        val hintLayout = requireChild<ConstraintLayout>(R.id.hintLayout)
        val hintTextView = requireChild<TextView>(R.id.hintTextView)
        val mediaRecyclerView = requireChild<RecyclerView>(R.id.mediaRecyclerView)
        val navigationBarView = requireChild<NavigationBarView>(R.id.navigationBarView)
        val recycleBinToolbar = requireChild<ToolbarView>(R.id.recycleBinToolbar)
        val refreshLayout = requireChild<SwipeRefreshLayout>(R.id.refreshLayout)
        val restoreTextView = requireChild<TextView>(R.id.restoreTextView)
        val vipImageView = requireChild<ImageView>(R.id.vipImageView)

        // The root is cast to ConstraintLayout, so the layout's top element must be one or this
        // throws ClassCastException.
        ActivityRecycleBinBinding(
            view as ConstraintLayout,
            batchBottomLayout,
            batchTextView,
            deleteTextView,
            emptyRecycleBinTextView,
            goToUpgradeAlbum,
            hintLayout,
            hintTextView,
            mediaRecyclerView,
            navigationBarView,
            recycleBinToolbar,
            refreshLayout,
            restoreTextView,
            vipImageView
        )
    }

    internal val viewBinding get() = viewBindingDelegate.value

    @JvmField
    var isInitialized = false

    /**
     * Assigned in onCreate before the event listener is subscribed; if no child is found the
     * activity finishes without assigning it.
     */
    lateinit var currentChild: Child

    /**
     * Entering batch mode swaps the title, shows the restore/delete bar and disables
     * pull-to-refresh; leaving reverses all three.
     */
    var batchMode = false
        set(value) {
            field = value
            if (value) {
                viewBinding.recycleBinToolbar.setTitle(getString(R.string.recycle_bin_batch_please_select))
                viewBinding.batchTextView.text = getString(R.string.recycle_bin_batch_select_all)
                viewBinding.batchBottomLayout.visibility = View.VISIBLE
                viewBinding.refreshLayout.isEnabled = false
            } else {
                viewBinding.recycleBinToolbar.setTitle(getString(R.string.recycle_bin_title))
                viewBinding.batchTextView.text = getString(R.string.recycle_bin_batch_open)
                viewBinding.batchBottomLayout.hideGone()
                viewBinding.refreshLayout.isEnabled = true
            }
            // Nothing is selected right after a switch in either direction, so both action buttons
            // start disabled.
            setActionButtonsEnabled(false)

            val rvAdapter = viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter2
            // The adapter's selection mode is flipped rather than copied from value, so it tracks
            // batchMode only while every assignment changes the value, as the back and drawer
            // handlers do.
            rvAdapter.selectionMode = !rvAdapter.selectionMode
            if (!rvAdapter.selectionMode) {
                // On leaving, every media row is deselected so that re-entering batch mode starts
                // with an empty selection.
                rvAdapter.items.iterator()
                    .forEach { item ->
                        if (item is MediaListItem) {
                            item.selected = false
                        }
                    }
                rvAdapter.allSelected = false
            }
            // Passes a payload over the whole range so each holder can rebind in place; change
            // animations are turned off in onCreate, which keeps the rows from flashing.
            rvAdapter.notifyItemRangeChanged(0, rvAdapter.items.size, true)
        }

    /**
     * Disabled buttons are faded to half opacity and refuse clicks; the fade is animated, while
     * the enabled state changes at once.
     */
    private fun setActionButtonsEnabled(enabled: Boolean) {
        val newAlpha = if (enabled) 1f else 0.5f
        viewBinding.restoreTextView.animate().alpha(newAlpha)
        viewBinding.deleteTextView.animate().alpha(newAlpha)

        viewBinding.restoreTextView.isEnabled = enabled
        viewBinding.deleteTextView.isEnabled = enabled
    }

    /**
     * The empty-bin message and the batch button are shown one at a time, since an empty bin has
     * nothing to select.
     */
    fun setHintVisibility(visible: Boolean) {
        if (visible) {
            viewBinding.emptyRecycleBinTextView.visibility = View.VISIBLE
            viewBinding.batchTextView.hideGone()
        } else {
            viewBinding.emptyRecycleBinTextView.hideGone()
            viewBinding.batchTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Called after the selection changes. With 3 items selected the title is the count string
     * formatted with 3; with 0 it falls back to the prompt and both action buttons are disabled.
     */
    fun refreshSelectionTitle() {
        val rvAdapter = viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter2

        val selectedCount = rvAdapter.selectedMedia.size
        if (selectedCount > 0) {
            viewBinding.recycleBinToolbar.setTitle(
                getString(R.string.recycle_bin_batch_selected_count, selectedCount)
            )
        } else {
            viewBinding.recycleBinToolbar.setTitle(getString(R.string.recycle_bin_batch_please_select))
        }

        setActionButtonsEnabled(selectedCount > 0)
    }

    private val eventListener = object : EventListener<ChildEvent> {
        override fun onEvent(event: ChildEvent) {
            // Only child updates and removals matter; the child is read again by id so that the
            // VIP state reflects the latest data.
            if (event is ChildrenUpdated || event is ChildRemovedEvent) {
                val child = ChildrenRepository.getChild(currentChild.id)
                if (child != null) {
                    currentChild = child
                    updateVipHint()
                } else {
                    // The child no longer exists, so the screen closes instead of showing a stale
                    // bin.
                    finish()
                }
            }
        }
    }

    /**
     * A VIP album gets the VIP hint and badge, and its hint row is disabled so it no longer leads
     * to the upgrade click; a normal album shows the upgrade arrow and keeps the row clickable.
     */
    private fun updateVipHint() {
        val child = currentChild
        if (child.isVip) {
            viewBinding.hintTextView.text = getString(R.string.recycle_bin_vip_album_hint_content)
            viewBinding.goToUpgradeAlbum.setGone()
            viewBinding.vipImageView.visibility = View.VISIBLE
            viewBinding.hintLayout.isEnabled = false
        } else {
            viewBinding.hintTextView.text = getString(R.string.recycle_bin_normal_album_hint_content)
            viewBinding.goToUpgradeAlbum.visibility = View.VISIBLE
            viewBinding.vipImageView.setGone()
            viewBinding.hintLayout.isEnabled = true
        }
    }

    override fun onBackPressed() {
        // In batch mode, back only leaves batch mode; the screen stays open.
        if (batchMode) {
            batchMode = !batchMode
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // A missing extra becomes an empty id. If the repository has no child for that id, the
        // screen finishes and returns before any listener or view setup.
        val childId = intent.getStringExtra("child_id") ?: ""
        val tempChild = ChildrenRepository.getChild(childId)
        if (tempChild == null) {
            finish()
            return
        } else {
            currentChild = tempChild
        }

        // Subscribed only once currentChild is set, because the listener reads it.
        ChildrenRepository.subscribeEvents(
            eventListener,
            ChildrenUpdated::class.java,
            ChildRemovedEvent::class.java
        )
        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        // The refresh gesture only triggers haptic feedback here.
        viewBinding.refreshLayout.setOnRefreshListener {
            recycleBinHapticFeedback(viewBinding.refreshLayout)
        }

        viewBinding.mediaRecyclerView.run {
            val rvAdapter = BatchMediaAdapter2(
                ArrayList(),
                this@RecycleBinActivity,
                RecycleBinSelectionHandler(this@RecycleBinActivity, this),
                RecycleBinSelectAction(this@RecycleBinActivity, this),
                RecycleBinRefreshAction(this@RecycleBinActivity),
                AlwaysTrueSupplier.instance,
                RecycleBinToggleAction(this@RecycleBinActivity),
            )
            val glm = GridLayoutManager(this@RecycleBinActivity, 4)
            glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Media rows take one of the four columns; any other row, such as a day header,
                // spans the full width.
                override fun getSpanSize(position: Int) = if (rvAdapter.items[position].type == ItemType.MEDIA) 1 else glm.spanCount
            }
            layoutManager = glm
            adapter = rvAdapter
            // Puts a 2 dp gap between grid cells.
            addItemDecoration(
                SpacingItemDecoration(
                    AppUtils.dpToPxInt(resources, 2)
                )
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        viewBinding.recycleBinToolbar.setOnDrawerClickListener {
            // The toolbar's drawer button leaves batch mode if active, otherwise closes the
            // screen, matching the back press.
            if (batchMode) batchMode = !batchMode else finish()
        }
        viewBinding.batchTextView.setClickAction(action = RecycleBinSelectAllClick(this))
        viewBinding.hintLayout.setClickAction { VipUpgradeClickListener(this).invoke(it) }
        viewBinding.restoreTextView.setClickAction(action = RecycleBinRestoreClickListener(this))
        viewBinding.deleteTextView.setClickAction { RecycleBinDeleteAction(this).invoke() }

        updateVipHint()

        launchMain { updateRecycleBinMediaData(childId) }
    }

    override fun onResume() {
        super.onResume()
        ChildrenRepository.syncWithCallback(null)
    }

    override fun onDestroy() {
        // Matches the subscribe in onCreate, so no later child event reaches a destroyed screen.
        ChildrenRepository.unsubscribeEvents(eventListener)
        super.onDestroy()
    }

    /**
     * Runs a restore or a permanent delete over a list of media for one child, one request at a
     * time, and keeps the results across runs so a later run can retry just the failures.
     */
    class RecycleBinUtil(
        val mediaList: List<DelMedia>, val childId: String, val mode: OperationType,
        val callback: Callback
    ) {
        /**
         * Snapshot of the items for the current run; replaced on every startTask call.
         */
        private lateinit var taskList: List<DelMedia>
        private var taskIndex: Int = 0

        /**
         * Accumulates across runs; a retry does not clear it, so progress keeps counting earlier
         * successes.
         */
        val succeeded: MutableList<DelMedia> = mutableListOf()
        private val failed: MutableList<DelMedia> = mutableListOf()
        internal val errors: MutableList<ApiResult<*>> = mutableListOf()

        // With [restore] set, only the items that failed in the previous run are processed again.
        suspend fun startTask(restore: Boolean) {
            taskList = if (restore) {
                failed.toList()
            } else {
                mediaList.toList()
            }
            if (restore) {
                failed.clear()
                errors.clear()
            }
            if (restore) {
                // On a retry, progress is reported right away from the earlier successes. For
                // example, after 2 of 3 succeeded, it reports 2 of 3 before the request for the
                // third item.
                val progress = succeeded.size + failed.size
                if (progress < mediaList.size) {
                    withMainContext {
                        callback.onProgress(succeeded.size, mediaList.size)
                    }
                }
            }
            taskIndex = 0
            // Stops once every item of the original list is accounted for or this run's list is
            // exhausted. With 3 items where the second fails, the loop ends with 2 succeeded and 1
            // failed.
            while (succeeded.size + failed.size < mediaList.size &&
                taskIndex < taskList.size
            ) {
                val media = taskList[taskIndex]
                val result = try {
                    val resp = when (mode) {
                        OperationType.RESTORE -> withIoContext {
                            MediaApi.restoreMedia(media.mediaId, childId)
                        }

                        OperationType.DELETE -> withIoContext {
                            MediaApi.clearMedia(media.mediaId, childId)
                        }
                    }
                    val code = resp.code()
                    val body = resp.body()
                    // Non-2xx: the error body is parsed as a server payload; if it cannot be read
                    // the result carries only the HTTP message, otherwise the server's code and
                    // message.
                    if (code !in 200..299) {
                        val errorString = resp.errorBody()?.string() ?: ""
                        val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                        val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorString, type, false)
                        if (payload == null) {
                            ApiResult.NoPayload(resp.message(), resp)
                        } else if (payload.code == "unauthorized") {
                            ApiResult.NotOK(payload.code, payload.message, payload, resp)
                        } else {
                            ApiResult.NotOK(payload.code, payload.message, payload, resp)
                        }
                    } else if (body != null && code != 204 && code != 205) {
                        SuccessResult("ok", resp.message(), body, resp)
                    } else {
                        ApiResult.NoPayload(resp.message(), resp)
                    }
                } catch (e: JsonEncodingException) {
                    ExceptionFactory.createError(
                        e,
                        "Android Local: Network Error",
                        "网络错误，请稍候再试...",
                        e
                    )
                } catch (e: IOException) {
                    ExceptionFactory.createError(
                        e,
                        "Android Local: Network Error",
                        "网络错误，请稍候再试...",
                        e
                    )
                } catch (e: JsonDataException) {
                    ErrorResultFactory.newErrorResult(
                        e,
                        "Android Local: Network Error",
                        "数据错误，请稍候再试...",
                        e
                    )
                }
                if (result is SuccessResult<*>) {
                    succeeded.add(media)
                    withMainContext {
                        callback.onProgress(succeeded.size, mediaList.size)
                    }
                } else if (result is ApiResult<*>) {
                    failed.add(media)
                    errors.add(result)
                }
                taskIndex += 1
            }
            // An empty run list, or success for every item, ends with onFinished. With 3 items and
            // 1 failure, onResult receives that one item and its error instead, and calling
            // startTask(true) then retries only that item.
            if (taskList.isEmpty() ||
                (mediaList.isNotEmpty() && succeeded.size == mediaList.size)
            ) {
                withMainContext {
                    callback.onFinished()
                }
            } else if (failed.isNotEmpty() && errors.isNotEmpty()) {
                withMainContext {
                    callback.onResult(failed, errors)
                }
            }
        }

        /**
         * All three callbacks are invoked on the main context.
         */
        interface Callback {
            fun onProgress(succeeded: Int, total: Int)
            fun onResult(failedItems: List<DelMedia>, failedErrors: List<ApiResult<*>>)
            fun onFinished()
        }

        enum class OperationType(private val label: String) : ValueProvider<String> {
            RESTORE("Restore"),
            DELETE("Delete");

            /**
             * Exposes the label, such as Restore or Delete, through ValueProvider.
             */
            override val value: String get() = label
        }
    }

    companion object

    // Groups the media by remaining days: a header item followed by the media of that day.
    internal fun buildMediaItems(srcList: List<DelMedia>): MutableList<ListItem> {
        val dst = mutableListOf<ListItem>()
        if (srcList.isEmpty()) {
            return dst
        }
        val tmpList = mutableListOf<DelMedia>()
        // -1 means no group is open yet, so the first media opens a header unless its own day
        // count is -1.
        var lastDay = -1
        // Grouping relies on the comparator putting media with the same remaining days next to
        // each other; otherwise a day would get more than one header. Sorted days 1, 1, 3 give:
        // header 1, media, media, header 3, media.
        srcList.sortedWith(DelMediaComparator<DelMedia>())
            .forEach { media ->
                val newlineVisible = media.remainDaysToClear != lastDay
                if (newlineVisible) {
                    if (tmpList.size > 0) {
                        dst.addAll(tmpList.map { MediaListItem(it) })
                        tmpList.clear()
                    }
                    dst.add(RecycleBinItem(media.remainDaysToClear))
                    lastDay = media.remainDaysToClear
                }
                tmpList.add(media)
            }
        // Flushes the last group, which no later header triggers.
        dst.addAll(tmpList.map { MediaListItem(it) })
        return dst
    }

    // After a restore or delete: the succeeded media leave the list, the failed stay, and batch mode ends.
    fun startRecycleBinTask(childId: String, mediaList: List<DelMedia>, itemList: List<DelMedia>) = launchMain {
        val adapter = viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter2
        // Rows are matched to itemList by DelMedia equality. With a, b and c shown and itemList
        // holding b, the grid is rebuilt from a and c, with headers recomputed.
        val remaining = adapter.items.filterIsInstance<MediaListItem>().map { it.media }.filter { it !in itemList }
        // A result for a different child than the one now shown leaves the list untouched.
        if (childId != currentChild.id) return@launchMain
        adapter.items = buildMediaItems(remaining)
        adapter.notifyDataSetChanged()
        // Goes through the batchMode setter, which also resets the title, the bottom bar and the
        // adapter's selection state.
        batchMode = false
        setHintVisibility(remaining.isEmpty())
    }

    // Pages through the recycle bin starting at the given cursor; returns null when a request fails.
    internal suspend fun sync(
        childId: String, startTime: String?
    ): List<DelMedia>? {
        // Without a start cursor, paging begins from the EARLIEST marker; each request asks for
        // the LATEST order.
        var cursor = startTime ?: SortOrder.EARLIEST.name

        val results = ArrayList<DelMedia>()

        val pageSize = 2000

        var completed = false

        while (true) {
            // Responses are classified the same way as in RecycleBinUtil.startTask.
            val result = try {
                val resp = withIoContext {
                    MediaApi.fetchDeletedMedia(
                        childId,
                        cursor,
                        SortOrder.LATEST.name,
                        pageSize
                    )
                }
                val code = resp.code()
                val body = resp.body()
                if (code !in 200..299) {
                    val errorString = resp.errorBody()?.string() ?: ""
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorString, type, false)
                    if (payload == null) {
                        ApiResult.NoPayload(resp.message(), resp)
                    } else if (payload.code == "unauthorized") {
                        ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    } else {
                        ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    }
                } else if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", resp.message(), body, resp)
                } else {
                    ApiResult.NoPayload(resp.message(), resp)
                }
            } catch (e: JsonEncodingException) {
                ExceptionFactory.createError(
                    e,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    e
                )
            } catch (e: IOException) {
                ExceptionFactory.createError(
                    e,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    e
                )
            } catch (e: JsonDataException) {
                ErrorResultFactory.newErrorResult(
                    e,
                    "Android Local: Network Error",
                    "数据错误，请稍候再试...",
                    e
                )
            }
            // A failed page shows its message as a toast and ends paging; whatever was already
            // fetched is discarded and null is returned.
            if (result !is SuccessResult<*>) {
                ViewUtils.showToast(this, (result as ApiResult<*>).message)
                break
            }
            val data = (result.data as Payload<*>).data as DelMediaResp
            val thisResults = data.delMediaList
            val thisCursorToLatest = data.cursorToLatest
            for (media in thisResults) {
                results.add(media)
            }
            // The cursor only moves when the server sends one; otherwise the next request reuses
            // the current cursor.
            if (thisCursorToLatest != null) {
                cursor = thisCursorToLatest
            }
            // A page shorter than the page size is taken as the last one. With 4500 items this
            // gives pages of 2000, 2000 and 500; with exactly 4000, a third, empty page ends it.
            if (thisResults.size != pageSize) {
                completed = true
                break
            }
        }
        if (completed) {
            return results.toList()
        }
        return null
    }
}

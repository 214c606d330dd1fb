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
import com.netease.boo.network.api.FetchDirection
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
import unnamed.BatchOperationTask
import unnamed.BatchTextClickListener
import unnamed.ChildInfoChangedEvent
import unnamed.ChildListChangedEvent
import unnamed.ChildProvider
import unnamed.ClickHandler
import unnamed.DaysLeftHeaderItem
import unnamed.DelMediaComparator
import unnamed.ErrorResult
import unnamed.EventEntry
import unnamed.EventSubscriber
import unnamed.InitialLoadTask
import unnamed.IoErrorFactory
import unnamed.JsonErrorFactory
import unnamed.JsonUtils
import unnamed.LockCheckActivity
import unnamed.MediaSpanSizeLookup
import unnamed.NetworkClient
import unnamed.NetworkErrorFactory
import unnamed.ReadOnlyList
import unnamed.RecycleBinMediaSelectorAdapter
import unnamed.RecycleBinRefreshAction
import unnamed.RecycleBinRefreshListener
import unnamed.RecycleBinRestoreClickListener
import unnamed.RecycleBinSelectAction
import unnamed.RecycleBinSelectAllClick
import unnamed.RecycleBinSelectionHandler
import unnamed.RecycleBinToggleAction
import unnamed.SelectableMediaItem
import unnamed.SpacingItemDecoration
import unnamed.SuccessResult
import unnamed.ValueProvider
import unnamed.ViewBindingUtils
import unnamed.VipUpgradeClickListener
import unnamed.dpToPx
import unnamed.gone
import unnamed.hide
import unnamed.launch
import unnamed.setOnSafeClickListener
import unnamed.show
import unnamed.showToast
import unnamed.withIo
import unnamed.withMain

class RecycleBinActivity : LockCheckActivity() {
    private val viewBindingDelegate = lazy {
        // The view is inflated without a parent; setContentView in onCreate attaches it and is the
        // first access to the binding.
        val view = layoutInflater.inflate(R.layout.activity_recycle_bin, null, false)

        // Looks up a required child view and fails with its resource name when it is missing.
        fun <T : View> requireChild(id: Int): T {
            // The cast is unchecked, so a view with the wrong type fails only later, when it is
            // used as that type.
            @Suppress("UNCHECKED_CAST")
            return ViewBindingUtils.findChildViewById(view, id) as T?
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

    private inline val viewBinding get() = viewBindingDelegate.value

    private var isInitialized = false

    private lateinit var currentChild: Child

    private var batchMode = false
        set(value) {
            field = value
            if (value) {
                viewBinding.recycleBinToolbar.setTitle(getString(R.string.recycle_bin_batch_please_select))
                viewBinding.batchTextView.text = getString(R.string.recycle_bin_batch_select_all)
                viewBinding.batchBottomLayout.show()
                // Pull-to-refresh is disabled in batch mode so the list cannot be reloaded under
                // an active selection.
                viewBinding.refreshLayout.isEnabled = false
            } else {
                viewBinding.recycleBinToolbar.setTitle(getString(R.string.recycle_bin_title))
                viewBinding.batchTextView.text = getString(R.string.recycle_bin_batch_open)
                viewBinding.batchBottomLayout.hide()
                viewBinding.refreshLayout.isEnabled = true
            }
            // Entering or leaving batch mode starts with nothing selected, so restore and delete
            // start out disabled.
            setActionButtonsEnabled(false)

            // Selection mode is flipped rather than copied from value, so it matches batchMode
            // only while every assignment actually changes the value.
            val rvAdapter = viewBinding.mediaRecyclerView.adapter as RecycleBinMediaSelectorAdapter
            rvAdapter.isSelectionMode = !rvAdapter.isSelectionMode
            if (!rvAdapter.isSelectionMode) {
                rvAdapter.items.iterator()
                    .forEach { item ->
                        if (item is SelectableMediaItem) {
                            item.isSelected = false
                        }
                    }
                rvAdapter.isAllSelected = false
            }
            // The true payload asks for a partial rebind of every row so each one redraws its
            // selection state; change animations are turned off below, so this does not flash.
            rvAdapter.notifyItemRangeChanged(0, rvAdapter.items.size, true)
        }

    private fun setActionButtonsEnabled(enabled: Boolean) {
        val newAlpha = if (enabled) 1f else 0.5f
        viewBinding.restoreTextView.animate().alpha(newAlpha)
        viewBinding.deleteTextView.animate().alpha(newAlpha)

        viewBinding.restoreTextView.isEnabled = enabled
        viewBinding.deleteTextView.isEnabled = enabled
    }

    private fun setHintVisibility(visible: Boolean) {
        if (visible) {
            viewBinding.emptyRecycleBinTextView.show()
            // While the empty-bin text is shown, the batch button is hidden, so batch mode cannot
            // be opened on an empty list.
            viewBinding.batchTextView.hide()
        } else {
            viewBinding.emptyRecycleBinTextView.hide()
            viewBinding.batchTextView.show()
        }
    }

    fun refreshSelectionTitle() {
        val rvAdapter = viewBinding.mediaRecyclerView.adapter as RecycleBinMediaSelectorAdapter

        val selectedCount = rvAdapter.selectedMedia.size
        if (selectedCount > 0) {
            viewBinding.recycleBinToolbar.setTitle(
                getString(R.string.recycle_bin_batch_selected_count, selectedCount).format()
            )
        } else {
            viewBinding.recycleBinToolbar.setTitle(getString(R.string.recycle_bin_batch_please_select))
        }

        // Restore and delete are enabled only while at least one item is selected.
        setActionButtonsEnabled(selectedCount > 0)
    }

    private val eventListener = object : EventSubscriber<EventEntry> {
        override fun onEvent(event: EventEntry) {
            if (event is ChildInfoChangedEvent || event is ChildListChangedEvent) {
                // If the child no longer exists after a list or info change, the screen closes.
                val child = ChildProvider.getChild(currentChild.id)
                if (child != null) {
                    currentChild = child
                    updateVipHint()
                } else {
                    finish()
                }
            }
        }
    }

    private fun updateVipHint() {
        val child = currentChild
        if (child.isVip) {
            viewBinding.hintTextView.text = getString(R.string.recycle_bin_vip_album_hint_content)
            viewBinding.goToUpgradeAlbum.gone()
            viewBinding.vipImageView.show()
            // For VIP children the hint is disabled, so tapping it does not start the upgrade
            // flow.
            viewBinding.hintLayout.isEnabled = false
        } else {
            viewBinding.hintTextView.text = getString(R.string.recycle_bin_normal_album_hint_content)
            viewBinding.goToUpgradeAlbum.show()
            viewBinding.vipImageView.gone()
            viewBinding.hintLayout.isEnabled = true
        }
    }

    override fun onBackPressed() {
        // Back first leaves batch mode and only closes the screen when batch mode is already off.
        if (batchMode) {
            batchMode = !batchMode
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        val childId = intent.getStringExtra("child_id") ?: ""
        val tempChild = ChildProvider.getChild(childId)
        if (tempChild == null) {
            // Returning here means the event subscription and the views are never set up for a
            // missing child.
            finish()
            return
        } else {
            // currentChild must be assigned before subscribing, because the listener reads
            // currentChild.id.
            currentChild = tempChild
        }

        ChildProvider.subscribeEvents(
            eventListener,
            ChildListChangedEvent::class.java,
            ChildInfoChangedEvent::class.java
        )
        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        viewBinding.refreshLayout.setOnRefreshListener(
            RecycleBinRefreshListener(this, viewBinding.refreshLayout)
        )

        viewBinding.mediaRecyclerView.run {
            val rvAdapter = RecycleBinMediaSelectorAdapter(
                ArrayList(),
                this@RecycleBinActivity,
                RecycleBinSelectionHandler(this@RecycleBinActivity, this),
                RecycleBinSelectAction(this@RecycleBinActivity, this),
                RecycleBinRefreshAction(this@RecycleBinActivity),
                AlwaysTrueSupplier,
                RecycleBinToggleAction(this@RecycleBinActivity),
            )
            // Four columns; the span lookup lets rows that are not media, such as day headers, use
            // a different width.
            val glm = GridLayoutManager(this@RecycleBinActivity, 4)
            glm.spanSizeLookup = MediaSpanSizeLookup(glm, rvAdapter)
            layoutManager = glm
            adapter = rvAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    resources.dpToPx(2),
                    verticalSpacing = resources.dpToPx(8)
                )
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        viewBinding.recycleBinToolbar.setOnDrawerClickListener(ClickHandler(this))
        viewBinding.batchTextView.setOnSafeClickListener(listener = BatchTextClickListener(this))
        viewBinding.hintLayout.setOnSafeClickListener(listener = VipUpgradeClickListener(this))
        viewBinding.restoreTextView.setOnSafeClickListener(listener = RecycleBinRestoreClickListener(this))
        viewBinding.deleteTextView.setOnSafeClickListener(listener = RecycleBinSelectAllClick(this))

        updateVipHint()

        launch(InitialLoadTask(this, childId, null))
    }

    override fun onResume() {
        super.onResume()
        ChildProvider.syncWithCallback(null)
    }

    class RecycleBinUtil(
        val mediaList: List<DelMedia>, val childId: String, val mode: OperationType,
        val callback: Callback
    ) {
        private lateinit var taskList: List<DelMedia>
        private var taskIndex: Int = 0

        private val succeeded: MutableList<DelMedia> = mutableListOf()
        private val failed: MutableList<DelMedia> = mutableListOf()
        private val errors: MutableList<ErrorResult<*>> = mutableListOf()

        // With [restore] set, only the items that failed in the previous run are processed again.
        suspend fun startTask(restore: Boolean) {
            taskList = if (restore) {
                failed.toList()
            } else {
                mediaList.toList()
            }
            // A retry clears the previous failures, so they are counted again only if they fail
            // again. For example, with 10 items where 7 succeeded and 3 failed, the retry
            // processes those 3 and first reports progress as 7 of 10.
            if (restore) {
                failed.clear()
                errors.clear()
            }
            if (restore) {
                val progress = succeeded.size + failed.size
                if (progress < mediaList.size) {
                    withMain {
                        callback.onProgress(succeeded.size, mediaList.size)
                    }
                }
            }
            taskIndex = 0
            // The loop ends once every item in mediaList has a result, or when the current task
            // list runs out.
            while (succeeded.size + failed.size < mediaList.size &&
                taskIndex < taskList.size
            ) {
                val media = taskList[taskIndex]
                val result = try {
                    val resp = when (mode) {
                        OperationType.RESTORE -> withIo {
                            MediaApi.restoreMedia(media.mediaId, childId)
                        }

                        OperationType.DELETE -> withIo {
                            MediaApi.clearMedia(media.mediaId, childId)
                        }
                    }
                    val code = resp.code()
                    val body = resp.body()
                    // A non-2xx error body is read as a Payload with no data; if it cannot be
                    // parsed, only the HTTP message is kept.
                    if (code !in 200..299) {
                        val errorString = resp.errorBody()?.string() ?: ""
                        val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                        val payload = JsonUtils.fromJson(errorString, type, false) as Payload<*>?
                        if (payload == null) {
                            ErrorResult.Failure(resp.message(), resp)
                        } else if (payload.code == "unauthorized") {
                            ErrorResult.ServerError(payload.code, payload.message, payload, resp)
                        } else {
                            ErrorResult.ServerError(payload.code, payload.message, payload, resp)
                        }
                    } else if (body != null && code != 204 && code != 205) {
                        SuccessResult("ok", resp.message(), body, resp)
                    } else {
                        ErrorResult.Failure(resp.message(), resp)
                    }
                } catch (e: JsonEncodingException) {
                    NetworkErrorFactory.createError(
                        e,
                        "Android Local: Network Error",
                        "网络错误，请稍候再试...",
                        e
                    )
                } catch (e: IOException) {
                    IoErrorFactory.createError(
                        e,
                        "Android Local: Network Error",
                        "网络错误，请稍候再试...",
                        e
                    )
                } catch (e: JsonDataException) {
                    JsonErrorFactory.newErrorResult(
                        e,
                        "Android Local: Network Error",
                        "数据错误，请稍候再试...",
                        e
                    )
                }
                // Progress is reported only on success, so the count passed to onProgress is the
                // number of items that succeeded, never the number attempted.
                if (result is SuccessResult<*>) {
                    succeeded.add(media)
                    withMain {
                        callback.onProgress(succeeded.size, mediaList.size)
                    }
                } else if (result is ErrorResult<*>) {
                    failed.add(media)
                    errors.add(result)
                }
                taskIndex += 1
            }
            // An empty task list finishes at once; this covers an empty mediaList and a retry with
            // no failures. Otherwise the run finishes only when every item succeeded, and any
            // failures go to onResult.
            if (taskList.isEmpty() ||
                (mediaList.isNotEmpty() && succeeded.size == mediaList.size)
            ) {
                withMain {
                    callback.onFinished()
                }
            } else if (failed.isNotEmpty() && errors.isNotEmpty()) {
                withMain {
                    callback.onResult(failed, errors)
                }
            }
        }

        interface Callback {
            fun onProgress(succeeded: Int, total: Int)
            fun onResult(failedItems: List<DelMedia>, failedErrors: List<ErrorResult<*>>)
            fun onFinished()
        }

        enum class OperationType(private val label: String) : ValueProvider {
            RESTORE("Restore"),
            DELETE("Delete");

            /**
             * The label, "Restore" or "Delete", is the value this type exposes through
             * ValueProvider.
             */
            override fun getValue(): String = label
        }
    }

    companion object

    // Groups the media by remaining days: a header item followed by the media of that day.
    private fun buildMediaItems(srcList: List<DelMedia>): MutableList<Any> {
        val dst = mutableListOf<Any>()
        // Empty input gives an empty list with no headers.
        if (srcList.isEmpty()) {
            return dst
        }
        val tmpList = mutableListOf<DelMedia>()
        // The starting value of -1 gives the first media item a header, as long as its day count
        // is not -1.
        var lastDay = -1
        // A new header starts whenever the day count differs from the previous item, so grouping
        // needs the comparator to keep equal day counts next to each other. For example, days 3,
        // 3, 5 become header 3, two items, header 5, one item.
        srcList.sortedWith(DelMediaComparator())
            .forEach { media ->
                val newlineVisible = media.remainDaysToClear != lastDay
                if (newlineVisible) {
                    if (tmpList.size > 0) {
                        dst.addAll(tmpList.map { SelectableMediaItem(it) })
                        tmpList.clear()
                    }
                    dst.add(DaysLeftHeaderItem(media.remainDaysToClear))
                    lastDay = media.remainDaysToClear
                }
                tmpList.add(media)
            }
        dst.addAll(tmpList.map { SelectableMediaItem(it) })
        return dst
    }

    private fun startRecycleBinTask(childId: String, mediaList: List<*>, itemList: List<*>) =
        launch(BatchOperationTask(this, childId, mediaList, itemList, null))

    // Pages through the recycle bin starting at the given cursor; returns null when a request fails.
    private suspend fun sync(
        childId: String, startTime: String?
    ): List<DelMedia>? {
        // With no start time, paging begins at the earliest entry and moves toward the latest.
        var cursor = startTime ?: FetchDirection.EARLIEST.name

        val results = ArrayList<DelMedia>()

        val pageSize = 2000

        var completed = false

        while (true) {
            val result = try {
                val resp = withIo {
                    MediaApi.fetchDeletedMedia(
                        childId,
                        cursor,
                        FetchDirection.LATEST.name,
                        pageSize
                    )
                }
                val code = resp.code()
                val body = resp.body()
                if (code !in 200..299) {
                    val errorString = resp.errorBody()?.string() ?: ""
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload = JsonUtils.fromJson(errorString, type, false) as Payload<*>?
                    if (payload == null) {
                        ErrorResult.Failure(resp.message(), resp)
                    } else if (payload.code == "unauthorized") {
                        ErrorResult.ServerError(payload.code, payload.message, payload, resp)
                    } else {
                        ErrorResult.ServerError(payload.code, payload.message, payload, resp)
                    }
                } else if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", resp.message(), body, resp)
                } else {
                    ErrorResult.Failure(resp.message(), resp)
                }
            } catch (e: JsonEncodingException) {
                NetworkErrorFactory.createError(
                    e,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    e
                )
            } catch (e: IOException) {
                IoErrorFactory.createError(
                    e,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    e
                )
            } catch (e: JsonDataException) {
                JsonErrorFactory.newErrorResult(
                    e,
                    "Android Local: Network Error",
                    "数据错误，请稍候再试...",
                    e
                )
            }
            // On any failure, the error message is shown and the items gathered so far are
            // discarded, because null is returned.
            if (result !is SuccessResult<*>) {
                showToast((result as ErrorResult<*>).message)
                break
            }
            val data = (result.data as Payload<*>).data as DelMediaResp
            val thisResults = data.delMediaList
            val thisCursorToLatest = data.cursorToLatest
            for (media in thisResults) {
                results.add(media)
            }
            // When the response has no cursorToLatest, the previous cursor is kept for the next
            // request.
            if (thisCursorToLatest != null) {
                cursor = thisCursorToLatest
            }
            // A page shorter than pageSize ends the paging. For example, 4500 items are fetched as
            // pages of 2000, 2000 and 500. With exactly 2000 items, one more request returns 0
            // items and ends it.
            if (thisResults.size != pageSize) {
                completed = true
                break
            }
        }
        if (completed) {
            return ReadOnlyList(results)
        }
        return null
    }
}

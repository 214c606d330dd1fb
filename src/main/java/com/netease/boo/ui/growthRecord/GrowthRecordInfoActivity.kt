/*
 * Shows one child's growth-record timeline. onCreate resolves the child from an intent extra or
 * the current child, wires the create buttons and pull-to-refresh, sets up the list adapter, then
 * calls populateData. populateData fetches the growth list off the main thread and turns the HTTP
 * response into a success or error result. It then shows a toast on error, or switches between the
 * empty state and the list. Loaded records are copied into the adapter, mirrored into
 * GrowthHolder.growths (cleared in onDestroy), and cached per child in MediaCacheRepository.
 */
package com.netease.boo.ui.growthRecord

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.netease.boo.model.Child
import com.netease.boo.model.PageSource
import com.netease.boo.network.response.GrowthListResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

import java.io.IOException

import unnamed.ActivityGrowthRecordInfoBinding
import unnamed.ApiResult
import unnamed.CallResult
import unnamed.ChildrenRepository
import unnamed.DateFormatter
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.GrowthHolder
import unnamed.GrowthService
import unnamed.GrowthTimelineAdapter
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.MediaCacheRepository
import unnamed.MemberRole
import unnamed.MoshiJson
import unnamed.SuccessResult
import unnamed.TimelineItemDecoration
import unnamed.ViewUtils
import unnamed.applyTextStroke
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.withIoContext

/**
 * 成长记录详情页
 */
class GrowthRecordInfoActivity : LockCheckActivity() {

    // Binds the inflated layout, failing on the first missing view
    val viewBinding: ActivityGrowthRecordInfoBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_growth_record_info, null, false)
        // The labelled block returns the ID of the first view it cannot find. When every view is
        // found, return@lazy leaves the whole initializer with the binding, so the throw below
        // runs only for a missing view.
        val missingId = run lookup@{
            val childNameTextView = ViewUtils.findChildViewById(view, R.id.childNameTextView) as TextView?
                ?: return@lookup R.id.childNameTextView
            val createGrowthRecordTextView = ViewUtils.findChildViewById(view, R.id.create_growth_record_text_view) as TextView?
                ?: return@lookup R.id.create_growth_record_text_view
            val emptyCreateGrowthRecordBtn = ViewUtils.findChildViewById(view, R.id.emptyCreateGrowthRecordBtn) as Button?
                ?: return@lookup R.id.emptyCreateGrowthRecordBtn
            val emptyHintView1 = ViewUtils.findChildViewById(view, R.id.emptyHintView_1) as TextView?
                ?: return@lookup R.id.emptyHintView_1
            val emptyHintView2 = ViewUtils.findChildViewById(view, R.id.emptyHintView_2) as TextView?
                ?: return@lookup R.id.emptyHintView_2
            val emptyImageView = ViewUtils.findChildViewById(view, R.id.emptyImageView) as ImageView?
                ?: return@lookup R.id.emptyImageView
            val growthRecordAddBtn = ViewUtils.findChildViewById(view, R.id.growth_record_add_btn) as LinearLayout?
                ?: return@lookup R.id.growth_record_add_btn
            val growthRecordRecyclerView = ViewUtils.findChildViewById(view, R.id.growthRecordRecyclerView) as RecyclerView?
                ?: return@lookup R.id.growthRecordRecyclerView
            val loadingView = ViewUtils.findChildViewById(view, R.id.loadingView) as LoadingView?
                ?: return@lookup R.id.loadingView
            val navigationBarView = ViewUtils.findChildViewById(view, R.id.navigationBarView) as NavigationBarView?
                ?: return@lookup R.id.navigationBarView
            val refreshLayout = ViewUtils.findChildViewById(view, R.id.refreshLayout) as SwipeRefreshLayout?
                ?: return@lookup R.id.refreshLayout
            val toolbarView = ViewUtils.findChildViewById(view, R.id.toolbarView) as ToolbarView?
                ?: return@lookup R.id.toolbarView
            return@lazy ActivityGrowthRecordInfoBinding(
                view as ConstraintLayout,
                childNameTextView,
                createGrowthRecordTextView,
                emptyCreateGrowthRecordBtn,
                emptyHintView1,
                emptyHintView2,
                emptyImageView,
                growthRecordAddBtn,
                growthRecordRecyclerView,
                loadingView,
                navigationBarView,
                refreshLayout,
                toolbarView
            )
        }
        // getResourceName turns the missing numeric ID into its resource name for the error
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Stays null if onCreate cannot resolve a child; the click and refresh handlers use !! because
     * they are only registered after child has been set.
     */
    var child: Child? = null
    /**
     * Set in onCreate from the MEMBER_MODIFY permission. It decides whether the add button is
     * shown and what the empty-state create button does.
     */
    var canEdit = false


    /**
     * Every caller (onCreate, pull-to-refresh, onActivityResult) goes through here, and each call
     * starts its own main-thread coroutine.
     */
    fun populateData(childId: String, date: Long?) {
        launchMain {
            activityPopulate(childId, date)
        }
    }

    /**
     * date is in epoch seconds; null or -1 means no record should be scrolled to.
     */
    private suspend fun activityPopulate(childId: String, date: Long?) {
        viewBinding.loadingView.restartLoading()

        val result: CallResult<Payload<GrowthListResp>> = try {
            val response = withIoContext { GrowthService.getGrowthList(listOf(childId)) }
            val code = response.code()
            val body = response.body()
            // For a non-2xx status, the error body is parsed as Payload<NullData>, and an absent
            // body is passed as an empty string. If parsing yields null, the result is NoPayload
            // with the HTTP message; otherwise it is NotOK with the server's code and message.
            if (code !in 200 until 300) {
                val errorJson = response.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                if (errorPayload == null) {
                    ApiResult.NoPayload(response.message(), response)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", response.message(), body, response)
            } else {
                ApiResult.NoPayload(response.message(), response)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        // The spinner and refresh indicator are stopped before the result is inspected, so
        // failures also clear them.
        viewBinding.loadingView.setLoaded()
        viewBinding.refreshLayout.isRefreshing = false

        // A failure keeps the current content and cache and only shows a toast.
        val payload = when (result) {
            is ApiResult<*> -> {
                ViewUtils.showToast(this, result.message)
                return
            }
            is SuccessResult<*> -> result.data as Payload<GrowthListResp>
        }
        val resp = payload?.data

        // Both a missing data object and an empty growthList lead to the empty state.
        if (resp == null || resp.growthList.isEmpty()) {
            showEmptyState()
        }
        else {
            showContent(resp, date)
        }

        // Only the first growth-list entry is cached for this child, and an empty load
        // stores an empty list.
        MediaCacheRepository.growthByChild[childId] = resp?.growthList?.firstOrNull()?.growthRecords ?: emptyList()
    }

    /**
     * Only toggles visibility; the adapter's earlier records are left in place behind the hidden
     * list.
     */
    fun showEmptyState() {
        viewBinding.emptyImageView.fadeIn()
        viewBinding.emptyHintView1.fadeIn()
        viewBinding.emptyHintView2.fadeIn()
        viewBinding.emptyCreateGrowthRecordBtn.fadeIn()

        viewBinding.growthRecordAddBtn.setGone()
        viewBinding.growthRecordRecyclerView.setGone()
    }

    private fun showContent(resp: GrowthListResp, date: Long?) = viewBinding.run {
        emptyImageView.setGone()
        emptyHintView1.setGone()
        emptyHintView2.setGone()
        emptyCreateGrowthRecordBtn.setGone()

        // The add button appears only for editors, which is why its click handler does not check
        // canEdit again.
        if (canEdit) {
            growthRecordAddBtn.fadeIn()
        } else {
            growthRecordAddBtn.setGone()
        }

        growthRecordRecyclerView.fadeIn()


        // Removing the animator makes the remove/insert notifications below redraw the list
        // without item animations.
        growthRecordRecyclerView.itemAnimator = null
        val adapter = growthRecordRecyclerView.adapter as GrowthTimelineAdapter

        // The removal is announced using the old count before the backing list changes, and the
        // insertion uses the new count after the refill.
        val initialCount = adapter.itemCount
        adapter.notifyItemRangeRemoved(0, initialCount)
        // Records from every growth-list entry are flattened into one list, whereas the cache
        // stores only the first entry's records.
        val growthRecords = resp.growthList.flatMap { it.growthRecords }

        adapter.growthRecords.clear()
        adapter.growthRecords.addAll(growthRecords)

        val postCount = adapter.itemCount
        adapter.notifyItemRangeInserted(0, postCount)

        if (date != null && date != -1L) {
            // Both values are seconds and are scaled to milliseconds for isSameDay; the first
            // record on the same day as date is chosen.
            val targetGrowthRecord = adapter.growthRecords.firstOrNull { DateFormatter.isSameDay(date * 1000L, it.timeSeconds * 1000L) }
            // Adapter positions are taken as twice the record index. For example, the record at
            // index 2 maps to position 4; no match gives -1.
            val index = targetGrowthRecord?.let { adapter.growthRecords.indexOf(it) * 2 } ?: -1
            if (index != -1) {
                (growthRecordRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)

                // The bounds check guards the rebind, so only the target row is redrawn with
                // animateOnBind set.
                if (index in 0 until adapter.itemCount) {
                    adapter.animateOnBind = true
                    adapter.notifyItemChanged(index)
                }
            }
        }

        // Publishes the same flattened list through the shared GrowthHolder, which onDestroy
        // empties.
        GrowthHolder.growths.clear()
        GrowthHolder.growths.addAll(growthRecords)
    }


    /**
     * Request code 1 is what both create buttons pass, so a successful create reloads the list. If
     * the result extras exist without the date key, getLong yields 0, which is neither null nor
     * -1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val child = child ?: return
            val date = data?.extras?.getLong("operate_growth_date")
            populateData(child.id, date)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        // With no child ID extra, the repository's current child is used instead.
        val childId = intent.getStringExtra("growth_child_id")
        val child = if (childId != null) {
            ChildrenRepository.getChild(childId)
        } else {
            ChildrenRepository.currentChild
        }

        // If no child resolves, onCreate stops here: no click handlers, no refresh listener and no
        // load.
        this.child = child ?: return

        viewBinding.emptyCreateGrowthRecordBtn.setClickAction {
            if (canEdit) {
                // Compares whole-day numbers from integer division by 86400000 ms. A birth time
                // later today shares today's day number and still passes; a birth tomorrow shows
                // the toast.
                if (this@GrowthRecordInfoActivity.child!!.birthMills / 86400000L <= System.currentTimeMillis() / 86400000L) {
                    CreateGrowthRecordActivity.launch(this, 1, null, this@GrowthRecordInfoActivity.child!!.id)
                }
                else {
                    ViewUtils.showToast(this, "宝宝出生后才能开始记录哦")
                }
            } else {
                ViewUtils.showToast(this, "相册管理员才能添加记录哦")
            }
        }

        viewBinding.growthRecordAddBtn.setClickAction {
            // Same birth-date check as the empty-state button, without the canEdit test.
            if (this@GrowthRecordInfoActivity.child!!.birthMills / 86400000L <= System.currentTimeMillis() / 86400000L) {
                CreateGrowthRecordActivity.launch(this, 1, null, this@GrowthRecordInfoActivity.child!!.id)
            }
            else {
                ViewUtils.showToast(this, "宝宝出生后才能开始记录哦")
            }
        }

        viewBinding.refreshLayout.run {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener {
                // A manual refresh reloads without a target date, so nothing is scrolled to.
                populateData(this@GrowthRecordInfoActivity.child!!.id, null)
            }
        }

        // The -1 default is mapped to null so "no date" has a single representation.
        val date = intent.getLongExtra("operate_growth_date", -1L).takeIf { it != -1L }

        this.child?.let { child ->
            viewBinding.emptyHintView1.applyTextStroke()
            viewBinding.emptyHintView2.applyTextStroke()
            viewBinding.createGrowthRecordTextView.applyTextStroke()

            canEdit = child.hasPermissions(MemberRole.MEMBER_MODIFY)
            // Names of up to 5 characters are shown whole. A 6-character name is cut to its first
            // 4 characters plus "...".
            viewBinding.childNameTextView.text = if (child.name.length <= 5) "${child.name}的${getString(R.string.growth_record_title_suffix)}"
            else                                                             "${child.name.substring(0, 4)}...的${getString(R.string.growth_record_title_suffix)}"

            viewBinding.growthRecordRecyclerView.run {
                val context = this.context

                layoutManager = LinearLayoutManager(context)

                // The adapter and its decoration are created together only when no adapter exists,
                // so repeated setup does not stack decorations.
                if (adapter == null) {
                    adapter = GrowthTimelineAdapter(
                        this@GrowthRecordInfoActivity,
                        1,
                        arrayListOf(),
                        child.birthMills,
                        PageSource.TAG_ALBUM,
                        child.id,
                        null
                    )

                    addItemDecoration(TimelineItemDecoration(context, false, true, 4))
                }

                // The initial load, using the date from the launching intent if one was supplied.
                populateData(this@GrowthRecordInfoActivity.child!!.id, date)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Empties the shared record list that showContent filled.
        GrowthHolder.growths.clear()
    }

    companion object {
        /**
         * Extras are added only for non-null values, so the activity falls back to -1 for the date
         * and to the current child for the ID.
         */
        fun launch(launchable: Launchable, requestCode: Int?, date: Long?, childId: String?) {
            val intent = Intent(launchable.context, GrowthRecordInfoActivity::class.java)
            if (date != null) {
                intent.putExtra("operate_growth_date", date)
            }
            if (childId != null) {
                intent.putExtra("growth_child_id", childId)
            }
            launchable.launchActivity(intent, requestCode)
        }
    }
}

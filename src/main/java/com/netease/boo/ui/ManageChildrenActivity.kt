package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.VelocityTracker
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.qin.R
import kotlinx.android.synthetic.main.activity_manage_children.*
import unnamed.ActionClickListener
import unnamed.AppPrefs
import unnamed.BaseActivity2
import unnamed.BubbleRevealTask
import unnamed.BubbleTextView
import unnamed.ChildDragCallback
import unnamed.ChildrenAdapter
import unnamed.ChildrenRepository
import unnamed.DensityUtil
import unnamed.DividerDecoration
import unnamed.ViewUtils
import unnamed.deepCopy
import unnamed.toArrayList
import unnamed.toMutableMapCopy

class ManageChildrenActivity : BaseActivity2() {

    companion object {

        const val ZERO = 0
    }

    private val itemSpacing by lazy { DensityUtil.dpToPxInt(resources, 24) }

    private val dividerDecoration by lazy {
        DividerDecoration(
            width = DensityUtil.dpToPx(resources, 0.5F), color = getColor(R.color.divider_item),
            itemSpacing, itemSpacing, showLastDivider = false
        )
    }

    private val sortDividerDecoration by lazy {
        DividerDecoration(
            width = DensityUtil.dpToPx(resources, 0.5F), color = getColor(R.color.divider_item),
            itemSpacing, itemSpacing, showLastDivider = true
        )
    }

    var sortGuideView: BubbleTextView? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Exactly one divider decoration is attached at a time, so the old one is removed before the
     * other is added. Only sort mode draws a divider after the last item.
     */
    private fun toggleSortMode() {
        (childrenInfoRecyclerView.adapter as ChildrenAdapter).run {
            editMode = !editMode
            notifyDataSetChanged()
        }
        if ((childrenInfoRecyclerView.adapter as ChildrenAdapter).editMode) {
            childrenInfoRecyclerView.removeItemDecoration(dividerDecoration)
            childrenInfoRecyclerView.addItemDecoration(sortDividerDecoration)
            toolbarView.title = getString(R.string.manage_children_title_sort)
            sortTextView.text = getString(R.string.manage_children_complete)
        } else {
            childrenInfoRecyclerView.removeItemDecoration(sortDividerDecoration)
            childrenInfoRecyclerView.addItemDecoration(dividerDecoration)
            toolbarView.title = getString(R.string.manage_children_title)
            sortTextView.text = getString(R.string.manage_children_sort)
        }
    }

    private fun refreshChildren() {
        val children = ChildrenRepository.confirmedChildren.toArrayList()

        // Sorting needs at least two children, so the sort action is hidden otherwise.
        sortTextView.visibility = if (children.size >= 2) View.VISIBLE else View.GONE

        if (sortTextView.isVisible) {
            val guideKey = AppPrefs.manageChildrenSortGuide
            // The guide bubble is created at most once per activity, and only while the preference
            // still asks for it.
            if (guideKey && sortGuideView == null) {
                sortGuideView = BubbleTextView(this, arrowDirection = 1).also {
                    it.text = getString(R.string.manage_children_guide_sort)
                    manageLayout.addView(it)
                    it.post(BubbleRevealTask(this))
                }
            }
        }

        (childrenInfoRecyclerView.adapter as ChildrenAdapter).run {
            // The adapter's own list is refilled in place rather than replaced.
            this@run.children.clear()
            this@run.children.addAll(children)
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manage_children)

        childrenInfoRecyclerView.layoutManager = LinearLayoutManager(this)
        // Request codes 161 and 162 go to the adapter. A RESULT_OK for 162 is handled in
        // onActivityResult. The drag callback logs and ignores the request when dragging is
        // disabled for the holder or the holder is not a child of this RecyclerView.
        childrenInfoRecyclerView.adapter = ChildrenAdapter(this, 161, 162, mutableListOf(),
            { _, viewHolder ->
                itemTouchHelper?.run {
                    // Start dragging immediately.
                    if ((m_2.d(r, viewHolder) and 0xff0000) == 0) {
                        Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled")
                    } else if (viewHolder.itemView.parent !== r) {
                        Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of " + "the RecyclerView which is controlled by this ItemTouchHelper.")
                    } else {
                        t?.recycle()
                        t = VelocityTracker.obtain()
                        i_2 = 0f
                        h = 0f
                        s(viewHolder, ItemTouchHelper.ACTION_STATE_DRAG)
                    }
                }
            })
        (childrenInfoRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Non-edit mode starts with dividerDecoration, which toggleSortMode expects to be
        // attached.
        childrenInfoRecyclerView.addItemDecoration(dividerDecoration)

        // The adapter reads itemTouchHelper with ?., so a drag before this assignment does
        // nothing.
        itemTouchHelper = ItemTouchHelper(ChildDragCallback()).apply { attachToRecyclerView(childrenInfoRecyclerView) }

        toolbarView.setOnDrawerClickListener(ActionClickListener(this))

        ViewUtils.applyTextStroke(sortTextView)
        ViewUtils.setClickActionWithDefaults(sortTextView, clickAction = {
            sortGuideView?.let { guide ->
                if (guide.isVisible) {
                    // Tapping sort while the guide shows turns the guide off permanently.
                    AppPrefs.manageChildrenSortGuide = false
                    sortGuideView?.run {
                        clearAnimation()
                        ViewUtils.setGone(this)
                    }
                }
            }
            toggleSortMode()
            val adapter = childrenInfoRecyclerView.adapter as ChildrenAdapter
            if (!adapter.editMode) {
                // 结束编辑模式，保存刷新结果
                AppPrefs.user?.userId?.let { currentUserId ->
                    val currentChildren = adapter.children.deepCopy()
                    // Orders are kept per user id, and other users' entries are preserved. The
                    // whole map is written back so the preference setter stores it.
                    val childrenMap = (AppPrefs.childrenOrderMap?.toMutableMapCopy() ?: mutableMapOf())
                    val childrenIdList = mutableListOf<String>().apply {
                        addAll(currentChildren.map { child -> child.id })
                    }
                    childrenMap[currentUserId] = childrenIdList
                    AppPrefs.childrenOrderMap = childrenMap
                }
            }
        }, useViewScopeContext = false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only 162 is consumed here; super is not called for it. On success, MainActivity is
        // brought to the front with CLEAR_TOP.
        if (requestCode == 162) {
            if (Activity.RESULT_OK == resultCode) {
                val intent = Intent(launchContext(), MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                launch(intent, null)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Leaving sort mode with back does not save the order. The list is reloaded from the
     * repository, dropping the unsaved reordering.
     */
    override fun onBackPressed() {
        if ((childrenInfoRecyclerView.adapter as ChildrenAdapter).editMode) {
            toggleSortMode()
            refreshChildren()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshing during edit mode would overwrite the order being arranged.
        if (!(childrenInfoRecyclerView.adapter as ChildrenAdapter).editMode) {
            refreshChildren()
        }
        // Member data is synced on every resume, and the list is redrawn when the sync reports
        // back.
        ChildrenRepository.syncMemberMap { _, _ ->
            (childrenInfoRecyclerView.adapter as ChildrenAdapter).notifyDataSetChanged()
        }
    }
}

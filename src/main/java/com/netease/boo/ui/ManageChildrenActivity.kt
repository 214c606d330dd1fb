/*
 * Lists the user's confirmed children and lets them be reordered by drag in a sort mode whose
 * order is saved per user. refreshChildren copies ChildrenRepository.confirmedChildren into the
 * adapter, shows the sort label only for two or more children and may add a guide bubble once.
 * toggleSortMode flips the adapter's editMode and swaps the divider decoration, title and label
 * text. The sort label, toolbar arrow and system back all go through it. Leaving sort mode by the
 * label saves the adapter's id order under the current user id, while leaving by back reloads the
 * repository's list without writing any order.
 */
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.ToolbarView
import unnamed.AppPreferences
import unnamed.AppUtils
import unnamed.LockCheckActivity
import unnamed.BubbleTextView
import unnamed.ChildDragCallback
import unnamed.ChildrenAdapter
import unnamed.ChildrenRepository
import unnamed.DividerDecoration
import unnamed.applyTextStroke
import unnamed.setClickAction
import unnamed.setGone

class ManageChildrenActivity : LockCheckActivity() {

    companion object {

        const val ZERO = 0
    }

    /**
     * These view getters call findViewById on every access rather than caching the view.
     */
    private val childrenInfoRecyclerView: RecyclerView get() = findViewById(R.id.childrenInfoRecyclerView)
    private val toolbarView: ToolbarView get() = findViewById(R.id.toolbarView)
    private val sortTextView: TextView get() = findViewById(R.id.sortTextView)
    private val manageLayout: ConstraintLayout get() = findViewById(R.id.manageLayout)

    /**
     * 24 dp converted to pixels, used as both insets of each divider.
     */
    private val itemSpacing by lazy { AppUtils.dpToPxInt(resources, 24) }

    /**
     * Divider used outside sort mode; it differs from sortDividerDecoration only in its last flag.
     */
    private val dividerDecoration by lazy {
        DividerDecoration(
            AppUtils.dpToPxRaw(resources, 0.5F), getColor(R.color.divider_item),
            itemSpacing, itemSpacing, false
        )
    }

    private val sortDividerDecoration by lazy {
        DividerDecoration(
            AppUtils.dpToPxRaw(resources, 0.5F), getColor(R.color.divider_item),
            itemSpacing, itemSpacing, true
        )
    }

    /**
     * Guide bubble, created at most once per activity instance; once set, refreshChildren never
     * adds another.
     */
    var sortGuideView: BubbleTextView? = null

    /**
     * Set in onCreate; the adapter's drag callback uses it to start dragging a row.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The adapter's flag is flipped first and then read back to pick the decoration. Removing one
     * decoration before adding the other keeps exactly one divider style attached.
     */
    fun toggleSortMode() {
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

    fun refreshChildren() {
        // A copy taken before the adapter's own list is cleared below.
        val children = ArrayList(ChildrenRepository.confirmedChildren)

        // Sorting needs at least two children; with one child the label is gone and no guide is
        // created.
        sortTextView.visibility = if (children.size >= 2) View.VISIBLE else View.GONE

        if (sortTextView.isVisible) {
            val guideKey = AppPreferences.manageChildrenSortGuide
            // The guide appears only while the stored flag is true; tapping the label while the
            // guide is visible clears that flag.
            if (guideKey && sortGuideView == null) {
                sortGuideView = BubbleTextView(this, null, 0, 1).also {
                    it.text = getString(R.string.manage_children_guide_sort)
                    manageLayout.addView(it)
                    // post defers placement until after layout, so sortTextView.width holds its
                    // measured value.
                    it.post {
                        // The bubble's arrow points at the middle of the sort label.
                        it.setBubbleOffset(sortTextView.width / 2 - AppUtils.dpToPxInt(resources, 12) - resources.getDimensionPixelSize(R.dimen.bubble_triangle_width) / 2)
                        // Anchored to the sort label, shifted left by half its width and up by 6
                        // dp.
                        it.showAt(sortTextView, -sortTextView.width / 2f, -AppUtils.dpToPxRaw(resources, 6f), 1)
                    }
                }
            }
        }

        (childrenInfoRecyclerView.adapter as ChildrenAdapter).run {
            // Replaces the adapter's rows in place and redraws all of them.
            this@run.children.clear()
            this@run.children.addAll(children)
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manage_children)

        childrenInfoRecyclerView.layoutManager = LinearLayoutManager(this)
        // 161 and 162 are handed to the adapter as request codes; only 162 is handled in this
        // class's onActivityResult.
        childrenInfoRecyclerView.adapter = ChildrenAdapter(this, 161, 162, mutableListOf(),
            { _, viewHolder ->
                // Start dragging immediately.
                itemTouchHelper?.startDrag(viewHolder)
            })
        (childrenInfoRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Normal mode starts with the plain divider, matching the non-edit branch of
        // toggleSortMode.
        childrenInfoRecyclerView.addItemDecoration(dividerDecoration)

        // Stored so the adapter's drag callback can reach it; before this line runs, that callback
        // does nothing.
        itemTouchHelper = ItemTouchHelper(ChildDragCallback()).apply { attachToRecyclerView(childrenInfoRecyclerView) }

        toolbarView.setOnDrawerClickListener {
            // In sort mode the back arrow leaves sort mode and reloads the list.
            if ((childrenInfoRecyclerView.adapter as ChildrenAdapter).editMode) {
                toggleSortMode()
                refreshChildren()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        sortTextView.applyTextStroke()
        // A tap first hides the guide if it is visible, then toggles. editMode is read after the
        // toggle, so the order is saved only when the tap ended sort mode.
        sortTextView.setClickAction(false) {
            sortGuideView?.let { guide ->
                if (guide.isVisible) {
                    AppPreferences.manageChildrenSortGuide = false
                    sortGuideView?.run {
                        clearAnimation()
                        setGone()
                    }
                }
            }
            toggleSortMode()
            val adapter = childrenInfoRecyclerView.adapter as ChildrenAdapter
            if (!adapter.editMode) {
                // 结束编辑模式，保存刷新结果
                AppPreferences.user?.id?.let { currentUserId ->
                    val currentChildren = adapter.children.toList()
                    // Copies the existing map so other users' orders are kept and only the current
                    // user's entry is replaced. For example, {u1:[a,b]} with user u2 ordering
                    // [c,d] becomes {u1:[a,b], u2:[c,d]}.
                    val childrenMap = (AppPreferences.childrenOrderMap?.toMutableMap() ?: mutableMapOf())
                    val childrenIdList = mutableListOf<String>().apply {
                        addAll(currentChildren.map { child -> child.id })
                    }
                    childrenMap[currentUserId] = childrenIdList
                    AppPreferences.childrenOrderMap = childrenMap
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful 162 result opens MainActivity with CLEAR_TOP, which closes the activities
        // above an existing instance. Every other request code goes to super.
        if (requestCode == 162) {
            if (Activity.RESULT_OK == resultCode) {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                launchActivity(intent, null)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * System back mirrors the toolbar arrow: in sort mode it leaves sort mode and reloads instead
     * of closing the screen.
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

        // Skipped in sort mode so a reorder in progress is not overwritten on return.
        if (!(childrenInfoRecyclerView.adapter as ChildrenAdapter).editMode) {
            refreshChildren()
        }
        // The sync callback ignores both arguments and only redraws the adapter's current rows.
        ChildrenRepository.syncMemberMap { _, _ ->
            (childrenInfoRecyclerView.adapter as ChildrenAdapter).notifyDataSetChanged()
        }
    }
}

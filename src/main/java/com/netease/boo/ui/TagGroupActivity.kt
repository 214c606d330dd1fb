/*
 * Shows one child's tags in a two-column grid. onCreate looks up the child by the intent id,
 * finishing if it is missing, and installs an empty TagGroupAdapter. Each onResume launches
 * TagGroupLoader with the stored id to fill the grid.
 */
package com.netease.boo.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.ActivityTagGroupBinding
import unnamed.ChildrenRepository
import unnamed.LockCheckActivity
import unnamed.SpacingItemDecoration
import unnamed.TagGroupAdapter
import unnamed.TagGroupLoader
import unnamed.AppUtils
import unnamed.launchMain

class TagGroupActivity : LockCheckActivity() {

    companion object

    val viewBinding: ActivityTagGroupBinding by lazy { ActivityTagGroupBinding.inflate(layoutInflater) }

    /**
     * Kept as a field because onResume needs the id after onCreate.
     */
    private var childId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        childId = intent.getStringExtra("child_id").orEmpty()
        val child = ChildrenRepository.getChild(childId)

        if (child == null) {
            finish()
            return
        }

        viewBinding.tagGroupRecyclerView.run {
            layoutManager = GridLayoutManager(this@TagGroupActivity, 2)
            adapter = TagGroupAdapter(this@TagGroupActivity, emptyList(), child)
            val space = AppUtils.dpToPxInt(resources, 16)
            // Uses 16dp for item spacing and for the left and right margins.
            addItemDecoration(SpacingItemDecoration(space, left = space, right = space))

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the grid is reloaded whenever the activity returns to the
        // front.
        launchMain { TagGroupLoader(this@TagGroupActivity, childId).load() }
    }
}

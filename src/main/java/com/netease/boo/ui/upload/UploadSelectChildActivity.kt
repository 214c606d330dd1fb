package com.netease.boo.ui.upload

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.Member
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.Visibility
import com.netease.boo.repository.UploadRepository
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R
import kotlinx.coroutines.Job
import unnamed.AppPreferences
import com.netease.boo.repository.ChildEvent
import unnamed.ChildrenRepository
import unnamed.EventListener
import unnamed.LockCheckActivity
import unnamed.MemberRole
import unnamed.MutableHolder
import unnamed.SelectionTrackerHolder
import unnamed.TimeChildrenFilterItem
import unnamed.ChildrenUpdated
import unnamed.SelectChildAdapter
import unnamed.UploadClickHandler
import unnamed.UploadChildClickListener
import unnamed.UploadChildSelectListener
import unnamed.UploadPrivilegesChecker
import unnamed.UploadSelectChildAction
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.loadChildMembers
import unnamed.setClickAction
import unnamed.setGone

class UploadSelectChildActivity : LockCheckActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    val childChangeListener = object : EventListener<ChildEvent> {
        override fun onEvent(event: ChildEvent) {
            if (event is ChildrenUpdated) {
                val recyclerView = findViewById<ExpandedRecyclerView>(R.id.selectChildRecyclerView)
                val adapter = recyclerView.adapter as SelectChildAdapter
                val totalSize = SelectionTrackerHolder.get().items.map { it.data.size }.sum()

                val selections = adapter.selections
                val newSelections = ChildrenRepository.confirmedChildren.filter {
                    it.hasPermissions(MemberRole.UPLOAD)
                }.map { child ->
                    val selected = selections.firstOrNull { child.id == it.child.id }?.isActive == true && !child.wouldExceedLimit(totalSize)
                    TimeChildrenFilterItem(child, selected)
                }
                // Replaces the adapter's list in place, so the adapter and its listener keep
                // working on the same list object.
                adapter.data.clear()
                adapter.data.addAll(newSelections)
                adapter.notifyDataSetChanged()

                // Button state is recomputed because the refresh may have dropped selections.
                setUploadEnabled(adapter.selectedCount() > 0)
            }
        }
    }

    val uploadFrom by lazy { intent.getStringExtra("arg_upload_from") ?: "" }

    var selectedNames: List<String> = emptyList()
    val membersByKey = mutableMapOf<String, List<Member>>()
    var privacy = Visibility.PUBLIC
    // the members who can see when only some can (UploadPrivacyEditorDialog's result)

    var uploadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_upload_select_child)
        val uploadPermission = MemberRole.UPLOAD

        val uploadChildren = ChildrenRepository.confirmedChildren.filter {
            it.hasPermissions(uploadPermission)
        }
        // Nothing to upload to, so the screen closes at once.
        if (uploadChildren.isEmpty()) {
            finish()
        } else {
            // A missing extra counts as 0.
            val imageCount = intent.getIntExtra("arg_image_count", INITIAL_VALUE)
            val videoCount = intent.getIntExtra("arg_video_count", INITIAL_VALUE)
            val typeTextView = findViewById<TextView>(R.id.divideUploadCountTextView)
            // With 3 images and 2 videos both parts are joined in one pair of parentheses; when
            // both counts are 0 the text is left unchanged.
            if (imageCount > 0 && videoCount > 0) {
                typeTextView.text = (("(" + getString(R.string.upload_info_upload_image_count)) + " " + getString(R.string.upload_info_upload_video_count) + ")").format(imageCount, videoCount)
            } else if (imageCount <= 0 && videoCount > 0) {
                typeTextView.text = ("(" + getString(R.string.upload_info_upload_video_count) + ")").format(videoCount)
            } else if (imageCount > 0 && videoCount <= 0) {
                typeTextView.text = ("(" + getString(R.string.upload_info_upload_image_count) + ")").format(imageCount)
            }
            // Prefers the current child if it may upload, otherwise the first uploadable one;
            // uploadChildren is non-empty here, so first() cannot throw.
            val targetChild = ChildrenRepository.currentChild.let { node ->
                if (node?.hasPermissions(uploadPermission) == true) {
                    node
                } else {
                    uploadChildren.first()
                }
            }

            val mediaCount = SelectionTrackerHolder.get().items.size
            val totalSize = SelectionTrackerHolder.get().items.map { it.data.size }.sum()
            var uploadEnabled = false

            var vipEnabled = AppPreferences.userConfigOrDefault.enablePayMoney

            val vipLevel = MutableHolder<MemberLevel>()

            val childSelections = uploadChildren.map { child ->
                val selected = child.id == targetChild.id && !targetChild.wouldExceedLimit(totalSize)
                uploadEnabled = uploadEnabled || selected
                TimeChildrenFilterItem(child, selected, true)
            }.toList()

            findViewById<TextView>(R.id.uploadCountTextView).text = mediaCount.toString()
            findViewById<Button>(R.id.uploadButton).text = getString(R.string.upload_info_button_upload)

            setUploadEnabled(uploadEnabled)
            // vipLevel is shared with the listener and the privilege click action, so they see the
            // level of this initial selection.
            vipLevel.value = updateAlbumPrivilege(childSelections.filter { it.selected })

            val childIds = childSelections.map { it.child.id }
            launchMain { loadChildMembers(childIds) }

            val selectChecker = UploadPrivilegesChecker(this, this)
            // the target album stays chosen; a dialog explains when the allowance is used up
            selectChecker.checkUploadPermission(targetChild) {}
            childSelections.apply {
                val adapter = SelectChildAdapter(this)
                adapter.setListener(UploadChildSelectListener(vipEnabled, totalSize, adapter, selectChecker, this@UploadSelectChildActivity, vipLevel))
                findViewById<ExpandedRecyclerView>(R.id.selectChildRecyclerView).apply {
                    this.adapter = adapter
                    // Vertical list that never scrolls by itself.
                    this.layoutManager = object : LinearLayoutManager(this@UploadSelectChildActivity, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
            }

            findViewById<LinearLayout>(R.id.uploadPrivacyLayout).setClickAction(action = UploadSelectChildAction(this))
            findViewById<TextView>(R.id.albumPrivilegeTextView).setClickAction(action = UploadChildClickListener(targetChild, vipLevel, this))
            findViewById<Button>(R.id.uploadButton).setClickAction(action = UploadClickHandler(this))
        }

        // Runs even when finish() was called above; onDestroy always unsubscribes, so every path
        // keeps the subscription balanced.
        ChildrenRepository.subscribeEvents(childChangeListener, ChildrenUpdated::class.java)
    }

    fun updateAlbumPrivilege(selectedList: List<TimeChildrenFilterItem>): MemberLevel {
        var level = MemberLevel.INIT
        var vipEnabled = AppPreferences.userConfigOrDefault.enablePayMoney
        // With VIP off the label is hidden and INIT is returned whatever is selected.
        if (!vipEnabled) {
            findViewById<TextView>(R.id.albumPrivilegeTextView).setGone()
            return level
        }
        // Keep the highest membership level among the selected children.
        selectedList.forEach { select ->
            val childType = select.child.childType
            // Each branch applies only while the current rank is below its threshold, so a later,
            // lower child type never lowers an already-raised level.
            if (level.rank < 1 && childType == MemberLevel.BASIC) {
                level = MemberLevel.BASIC
            } else if (level.rank < 2 && childType == MemberLevel.PRE_VIP) {
                level = MemberLevel.PRE_VIP
            } else if (level.rank < 3 && childType == MemberLevel.VIP) {
                level = MemberLevel.VIP
            }
        }

        // Switches on ordinal, not rank: ordinal 1 shows the HD label, 2 or 3 the original label,
        // and anything else hides it.
        when (level.ordinal) {
            1 -> {
                findViewById<TextView>(R.id.albumPrivilegeTextView).apply {
                    fadeIn()
                    text = getString(R.string.upload_select_child_HD)
                }
            }
            2, 3 -> {
                findViewById<TextView>(R.id.albumPrivilegeTextView).apply {
                    fadeIn()
                    text = getString(R.string.upload_select_child_original)
                }
            }
            else -> {
                findViewById<TextView>(R.id.albumPrivilegeTextView).setGone()
            }
        }
        return level
    }

    fun setUploadEnabled(enabled: Boolean) {
        // The divider and privacy row are shown only while uploading is possible.
        findViewById<Button>(R.id.uploadButton).isEnabled = enabled
        if (enabled) {
            findViewById<View>(R.id.divideLineView).fadeIn()
            findViewById<LinearLayout>(R.id.uploadPrivacyLayout).fadeIn()
        } else {
            findViewById<View>(R.id.divideLineView).setGone()
            findViewById<LinearLayout>(R.id.uploadPrivacyLayout).setGone()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from request 161 re-syncs the children without a callback.
        if (requestCode == 161) {
            ChildrenRepository.syncWithCallback(null)
        }
    }

    override fun onDestroy() {
        // Unsubscribe before super.onDestroy so the provider stops calling into this activity once
        // it is destroyed.
        ChildrenRepository.unsubscribeEvents(childChangeListener)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // The resume job lives only while the screen is in the foreground; each onResume starts a
        // fresh one.
        uploadJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        uploadJob = launchMain {
            UploadRepository.resumeUpload()
        }
    }
}

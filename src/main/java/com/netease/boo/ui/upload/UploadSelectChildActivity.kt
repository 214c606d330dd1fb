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
import unnamed.AlbumPrivilegeClickAction
import unnamed.AppPreferences
import unnamed.AppProvider
import unnamed.BaseActivity2
import unnamed.BusEvent
import unnamed.ChildMembersLoadTask
import unnamed.ChildPermission
import unnamed.ChildSelection
import unnamed.ChildrenChangedEvent
import unnamed.DeviceUtil
import unnamed.EventSubscriber
import unnamed.SelectChildAdapter
import unnamed.UploadButtonClickAction
import unnamed.UploadChildSelectListener
import unnamed.UploadPrivacyClickAction
import unnamed.UploadPrivilegesChecker
import unnamed.UploadSelectChildAction
import unnamed.ValueHolder
import unnamed.ViewIds
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone

class UploadSelectChildActivity : BaseActivity2() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    val childChangeListener = object : EventSubscriber<BusEvent> {
        override fun onEvent(event: BusEvent) {
            if (event is ChildrenChangedEvent) {
                val recyclerView = findViewById<ExpandedRecyclerView>(ViewIds.selectChildRecyclerView)
                val adapter = recyclerView.adapter as SelectChildAdapter
                val totalSize = DeviceUtil.selectedMedia.items.map { it.data.id }.sum()

                val selections = adapter.selections
                val newSelections = AppProvider.childProvider.confirmedChildren.filter {
                    it.hasPermissions(ChildPermission.UPLOAD)
                }.map { child ->
                    val selected = selections.firstOrNull { child.id == it.child.id }?.selected == true && !child.wouldExceedLimit(totalSize)
                    ChildSelection(child, selected)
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

    var uploadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_upload_select_child)
        val uploadPermission = ChildPermission.UPLOAD

        val uploadChildren = AppProvider.childProvider.confirmedChildren.filter {
            it.hasPermissions(uploadPermission)
        }
        // Nothing to upload to, so the screen closes at once.
        if (uploadChildren.isEmpty()) {
            finish()
        } else {
            // A missing extra counts as 0.
            val imageCount = intent.getIntExtra("arg_image_count", INITIAL_VALUE)
            val videoCount = intent.getIntExtra("arg_video_count", INITIAL_VALUE)
            val typeTextView = findViewById<TextView>(ViewIds.divideUploadCountTextView)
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
            val targetChild = AppProvider.childProvider.currentChild.let { node ->
                if (node?.hasPermissions(uploadPermission) == true) {
                    node
                } else {
                    uploadChildren.first()
                }
            }

            val mediaCount = DeviceUtil.selectedMedia.items.size
            val totalSize = DeviceUtil.selectedMedia.items.map { it.data.id }.sum()
            var uploadEnabled = false

            var vipEnabled = AppPreferences.userConfigOrDefault.vipEnabled

            val vipLevel = ValueHolder<MemberLevel>()

            val childSelections = uploadChildren.map { child ->
                val selected = child.id == targetChild.id && !targetChild.wouldExceedLimit(totalSize)
                uploadEnabled = uploadEnabled || selected
                ChildSelection(child, selected, true)
            }.toList()

            findViewById<TextView>(ViewIds.uploadCountTextView).text = mediaCount.toString()
            findViewById<Button>(ViewIds.uploadButton).text = getString(R.string.upload_info_button_upload)

            setUploadEnabled(uploadEnabled)
            // vipLevel is shared with the listener and the privilege click action, so they see the
            // level of this initial selection.
            vipLevel.value = updateAlbumPrivilege(childSelections.filter { it.selected })

            val childIds = childSelections.map { it.child.id }
            launchMain(ChildMembersLoadTask(this, childIds))

            val selectChecker = UploadPrivilegesChecker(this, this)
            selectChecker.checkUploadPermission(targetChild, UploadSelectChildAction(this, targetChild))
            childSelections.apply {
                val adapter = SelectChildAdapter(this)
                adapter.setListener(UploadChildSelectListener(vipEnabled, totalSize, adapter, selectChecker, this@UploadSelectChildActivity, vipLevel))
                findViewById<ExpandedRecyclerView>(ViewIds.selectChildRecyclerView).apply {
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

            findViewById<LinearLayout>(ViewIds.uploadPrivacyLayout).setClickAction(onClick = UploadPrivacyClickAction(this))
            findViewById<TextView>(ViewIds.albumPrivilegeTextView).setClickAction(onClick = AlbumPrivilegeClickAction(targetChild, vipLevel, this))
            findViewById<Button>(ViewIds.uploadButton).setClickAction(onClick = UploadButtonClickAction(this))
        }

        // Runs even when finish() was called above; onDestroy always unsubscribes, so every path
        // keeps the subscription balanced.
        AppProvider.childProvider.subscribeEvents(childChangeListener, ChildrenChangedEvent::class.java)
    }

    fun updateAlbumPrivilege(selectedList: List<ChildSelection>): MemberLevel {
        var level = MemberLevel.INIT
        var vipEnabled = AppPreferences.userConfigOrDefault.vipEnabled
        // With VIP off the label is hidden and INIT is returned whatever is selected.
        if (!vipEnabled) {
            findViewById<TextView>(ViewIds.albumPrivilegeTextView).setGone()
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
                findViewById<TextView>(ViewIds.albumPrivilegeTextView).apply {
                    fadeIn()
                    text = getString(R.string.upload_select_child_HD)
                }
            }
            2, 3 -> {
                findViewById<TextView>(ViewIds.albumPrivilegeTextView).apply {
                    fadeIn()
                    text = getString(R.string.upload_select_child_original)
                }
            }
            else -> {
                findViewById<TextView>(ViewIds.albumPrivilegeTextView).setGone()
            }
        }
        return level
    }

    fun setUploadEnabled(enabled: Boolean) {
        // The divider and privacy row are shown only while uploading is possible.
        findViewById<Button>(ViewIds.uploadButton).isEnabled = enabled
        if (enabled) {
            findViewById<View>(ViewIds.divideLineView).fadeIn()
            findViewById<LinearLayout>(ViewIds.uploadPrivacyLayout).fadeIn()
        } else {
            findViewById<View>(ViewIds.divideLineView).setGone()
            findViewById<LinearLayout>(ViewIds.uploadPrivacyLayout).setGone()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from request 161 re-syncs the children without a callback.
        if (requestCode == 161) {
            AppProvider.childProvider.syncWithCallback(null)
        }
    }

    override fun onDestroy() {
        // Unsubscribe before super.onDestroy so the provider stops calling into this activity once
        // it is destroyed.
        AppProvider.childProvider.unsubscribeEvents(childChangeListener)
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

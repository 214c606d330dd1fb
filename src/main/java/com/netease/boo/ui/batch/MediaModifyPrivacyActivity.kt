package com.netease.boo.ui.batch

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import unnamed.AllMemberVisibleClickListener
import unnamed.BaseEvent
import unnamed.BatchSelectMemberAdapter
import unnamed.ChildrenRepository
import unnamed.ContactMember
import unnamed.ErrorEvent
import unnamed.EventListener
import unnamed.LockCheckActivity
import unnamed.MemberRole
import unnamed.MutableHolder
import unnamed.NullSentinel
import unnamed.PrivacyConfirmClickListener
import unnamed.ResetPartMemberClickListener
import unnamed.ViewIds
import unnamed.ViewUtils
import unnamed.setClickActionWithDefaults
import unnamed.setGone

/**
 * Edits privacy for the media ids passed in "arg_media_ids". Current-child members holding
 * MEMBER_MODIFY are listed with flags (true, false), all others with (false, true).
 */
class MediaModifyPrivacyActivity : LockCheckActivity() {

    private val eventListener = object : EventListener<BaseEvent> {
        override fun onEvent(event: BaseEvent) {
            when (event) {
                is NullSentinel -> {
                    findViewById<LoadingView>(ViewIds.loadingView).setLoaded()
                    val activity = this@MediaModifyPrivacyActivity
                    val partMemberSelectRecyclerView =
                        activity.findViewById<RecyclerView>(ViewIds.partMemberSelectRecyclerView)
                    val currentChild = ChildrenRepository.currentChild!!
                    val nice = ChildrenRepository.getMembers(listOf(currentChild.id)).map { member ->
                        if (member.roles.contains(MemberRole.MEMBER_MODIFY)) {
                            ContactMember(member, member.name, true, false)
                        } else {
                            ContactMember(member, member.name, false, true)
                        }
                    }.toMutableList()
                    // The adapter is absent here when onCreate found no current child or no media
                    // ids.
                    if (partMemberSelectRecyclerView.adapter == null) {
                        partMemberSelectRecyclerView.adapter = BatchSelectMemberAdapter(nice)
                    } else {
                        (partMemberSelectRecyclerView.adapter as BatchSelectMemberAdapter).let {
                            it.items.clear()
                            it.items.addAll(nice)
                            it.notifyDataSetChanged()
                        }
                    }
                    activity.findViewById<Button>(ViewIds.doneButton).isEnabled = true
                }
                is ErrorEvent -> {
                    // On error the loading view is cleared and the message toasted; the done
                    // button keeps its state.
                    findViewById<LoadingView>(ViewIds.loadingView).setLoaded()
                    ViewUtils.showToast(this@MediaModifyPrivacyActivity, event.message)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_modify_privacy)
        val mediaIds = intent.getStringArrayListExtra("arg_media_ids")
        // A missing or empty id list closes the screen, yet the event subscription below still
        // runs and is removed in onDestroy.
        if (mediaIds == null || mediaIds.isEmpty()) {
            finish()
        } else {
            // One holder shared by the two option listeners and the confirm listener.
            val privacyHolder = MutableHolder<String>()

            findViewById<ImageView>(ViewIds.allMemberVisibleCheckImageView).setGone()
            findViewById<ImageView>(ViewIds.partMemberVisibleCheckImageView).setGone()
            findViewById<RecyclerView>(ViewIds.partMemberSelectRecyclerView).setGone()
            findViewById<LoadingView>(ViewIds.loadingView).setGone()

            findViewById<ConstraintLayout>(ViewIds.allMemberVisibleView)
                .setClickActionWithDefaults(AllMemberVisibleClickListener(this, privacyHolder))

            val child = ChildrenRepository.currentChild
            if (child != null) {
                val memberList = ChildrenRepository.getMembers(listOf(child.id)).map { member ->
                    if (member.roles.contains(MemberRole.MEMBER_MODIFY)) {
                        ContactMember(member, member.name, true, false)
                    } else {
                        ContactMember(member, member.name, false, true)
                    }
                }.toMutableList()
                // With no members cached, block done, show loading and request a sync; the
                // NullSentinel handler then refills the list.
                if (memberList.isEmpty()) {
                    findViewById<Button>(ViewIds.doneButton).isEnabled = false
                    findViewById<LoadingView>(ViewIds.loadingView).restartLoading()
                    ChildrenRepository.syncMemberMap(null)
                }

                findViewById<RecyclerView>(ViewIds.partMemberSelectRecyclerView).apply {
                    adapter = BatchSelectMemberAdapter(memberList)
                    layoutManager = LinearLayoutManager(context)
                }
                findViewById<ConstraintLayout>(ViewIds.partMemberVisibleView)
                    .setClickActionWithDefaults(ResetPartMemberClickListener(this, privacyHolder))

                findViewById<Button>(ViewIds.doneButton).let {
                    // Starts disabled even when members are present; the NullSentinel handler
                    // enables it.
                    it.isEnabled = false
                    it.setClickActionWithDefaults(PrivacyConfirmClickListener(privacyHolder, this))
                }
            }
        }
        ChildrenRepository.subscribeEvents(eventListener, NullSentinel::class.java, ErrorEvent::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        ChildrenRepository.unsubscribeEvents(eventListener)
    }
}

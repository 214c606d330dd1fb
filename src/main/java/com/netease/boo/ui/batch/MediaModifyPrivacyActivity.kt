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
import com.netease.boo.repository.ChildEvent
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
import unnamed.ViewUtils
import unnamed.setClickAction
import unnamed.setGone

/**
 * Edits privacy for the media ids passed in "arg_media_ids". Current-child members holding
 * MEMBER_MODIFY are listed with flags (true, false), all others with (false, true).
 */
class MediaModifyPrivacyActivity : LockCheckActivity() {

    private val eventListener = object : EventListener<ChildEvent> {
        override fun onEvent(event: ChildEvent) {
            when (event) {
                is NullSentinel -> {
                    findViewById<LoadingView>(R.id.loadingView).setLoaded()
                    val activity = this@MediaModifyPrivacyActivity
                    val partMemberSelectRecyclerView =
                        activity.findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView)
                    val currentChild = ChildrenRepository.currentChild!!
                    val nice = ChildrenRepository.getMembers(listOf(currentChild.id)).map { member ->
                        if (member.permissions.contains(MemberRole.MEMBER_MODIFY)) {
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
                            it.members.clear()
                            it.members.addAll(nice)
                            it.notifyDataSetChanged()
                        }
                    }
                    activity.findViewById<Button>(R.id.doneButton).isEnabled = true
                }
                is ErrorEvent -> {
                    // On error the loading view is cleared and the message toasted; the done
                    // button keeps its state.
                    findViewById<LoadingView>(R.id.loadingView).setLoaded()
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

            findViewById<ImageView>(R.id.allMemberVisibleCheckImageView).setGone()
            findViewById<ImageView>(R.id.partMemberVisibleCheckImageView).setGone()
            findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView).setGone()
            findViewById<LoadingView>(R.id.loadingView).setGone()

            findViewById<ConstraintLayout>(R.id.allMemberVisibleView)
                .setClickAction(action = AllMemberVisibleClickListener(this, privacyHolder))

            val child = ChildrenRepository.currentChild
            if (child != null) {
                val memberList = ChildrenRepository.getMembers(listOf(child.id)).map { member ->
                    if (member.permissions.contains(MemberRole.MEMBER_MODIFY)) {
                        ContactMember(member, member.name, true, false)
                    } else {
                        ContactMember(member, member.name, false, true)
                    }
                }.toMutableList()
                // With no members cached, block done, show loading and request a sync; the
                // NullSentinel handler then refills the list.
                if (memberList.isEmpty()) {
                    findViewById<Button>(R.id.doneButton).isEnabled = false
                    findViewById<LoadingView>(R.id.loadingView).restartLoading()
                    ChildrenRepository.syncMemberMap(null)
                }

                findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView).apply {
                    adapter = BatchSelectMemberAdapter(memberList)
                    layoutManager = LinearLayoutManager(context)
                }
                findViewById<ConstraintLayout>(R.id.partMemberVisibleView)
                    .setClickAction(action = ResetPartMemberClickListener(this, privacyHolder))

                findViewById<Button>(R.id.doneButton).let {
                    // Starts disabled even when members are present; the NullSentinel handler
                    // enables it.
                    it.isEnabled = false
                    it.setClickAction(action = PrivacyConfirmClickListener(privacyHolder, this))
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

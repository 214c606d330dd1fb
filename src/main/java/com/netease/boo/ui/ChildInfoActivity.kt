/*
 * Shows one child's profile screen: name, age, avatar, two member lists, an optional activity tip
 * and buttons for storage, invite code, delete and disassociate. onCreate resolves the child id
 * from an intent extra or a deep-link query, closes the screen when it is blank or the repository
 * has no such child, then wires click actions and sets up both lists. onResume re-reads the child
 * each time, refreshes name, age and the controls that depend on the MEMBER_MODIFY permission, and
 * for a confirmed child starts a main-thread job. The job field is shared with onPause, which
 * cancels it so the next resume can start a new one.
 */
package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.PageSource
import com.netease.boo.network.response.GetVipTicketTipResp
import com.netease.boo.util.view.ChildAvatarView
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.TimeZone
import unnamed.ActivityChildInfoBinding
import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.bindChildData
import unnamed.MemberRole
import unnamed.ChildrenRepository
import unnamed.CenteredImageSpan
import unnamed.ActivityRepository
import unnamed.DateFormatter
import unnamed.DisassociateClickListener
import unnamed.FetchChildMembersCoroutine
import unnamed.Launchable
import unnamed.MemberListAdapter
import unnamed.ChildAvatarPreviewClick
import unnamed.ChildInfoClickHandler2
import unnamed.OpenInviteCodeClickAction
import unnamed.ChildInfoLayoutClickAction
import unnamed.DeleteChildClickAction
import unnamed.applyTextStroke
import unnamed.setClickAction
import unnamed.fadeIn
import com.netease.boo.ui.WebLinkClickListener
import unnamed.setGone
import unnamed.setInvisible
import unnamed.enableView
import unnamed.disableView
import unnamed.launchMain
import unnamed.withMainContext

/**
 * 孩子基本信息
 */
class ChildInfoActivity : LockCheckActivity() {
    /**
     * Holds the running bindChildData job; null means none is active, which is what onResume
     * checks before starting another.
     */
    private var job : Job?=null
    /**
     * Fetches once on the main context, then loops forever: hide the loading view, wait 10 seconds
     * and fetch again; the loop ends only when the calling coroutine is cancelled, because delay
     * throws on cancellation.
     */
    suspend fun awaitLoading(s: String) {
        withMainContext { FetchChildMembersCoroutine(s, this@ChildInfoActivity)() }
        while(true){
            viewBinding.loadingView.setInvisible()
            delay(10_000)
            withMainContext { FetchChildMembersCoroutine(s, this@ChildInfoActivity)() }
        }
    }
           
    companion object {
        /**
         * Stores childId under "arg_child_id", the first key the childId property reads;
         * requestCode is passed through unchanged and may be null.
         */
        fun launch(launchable: Launchable, requestCode: Int?, childId: String) {
            launchable.launchActivity(
                Intent(launchable.context, ChildInfoActivity::class.java).apply {
                    putExtra("arg_child_id", childId)
                }, requestCode)
        }
    }

    /**
     * Inflated lazily with no parent, so the first access builds the whole view tree; any missing
     * id throws when the binding is first used.
     */
    val viewBinding : ActivityChildInfoBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_child_info, null, false)
        // Looks up a required child view and fails with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        ActivityChildInfoBinding(
            view as LinearLayout,
            requireChild<TextView>(R.id.activityTipTextView),
            requireChild<View>(R.id.applyMemberDiverView),
            requireChild<ExpandedRecyclerView>(R.id.applyMemberRecyclerView),
            requireChild<TextView>(R.id.applyMemberTextView),
            requireChild<TextView>(R.id.childAgeTextView),
            requireChild<ChildAvatarView>(R.id.childAvatarImageView),
            requireChild<ConstraintLayout>(R.id.childInfoLayout),
            requireChild<TextView>(R.id.childNameTextView),
            requireChild<Button>(R.id.deleteChildButton),
            requireChild<Button>(R.id.disassociateChildButton),
            requireChild<TextView>(R.id.familyPanelTitleTextView),
            requireChild<LinearLayout>(R.id.headerInfoLayout),
            requireChild<ProgressBar>(R.id.loadingView),
            requireChild<ExpandedRecyclerView>(R.id.membersRecyclerView),
            requireChild<ToolbarView>(R.id.toolbar),
            requireChild<TextView>(R.id.viewInviteCodeTextView),
            requireChild<TextView>(R.id.viewStorageTextView)
        )
    }

    val childId: String by lazy {
        // Resolution order is the explicit extra, then the "child_id" query parameter of the
        // intent data URI, then an empty string that onCreate treats as blank and answers by
        // finishing.
        intent.getStringExtra("arg_child_id")
            ?: intent.data?.getQueryParameter("child_id")
            ?: // for schema redirecting
            ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before the id checks, so the screen is already laid out when an early
        // finish happens.
        setContentView(viewBinding.root)
        if (childId.isBlank()) {
            finish()
            return
        }

        // A child id the repository does not know also closes the screen; the child found here is
        // captured by every click action below.
        val child = ChildrenRepository.getChild(childId) ?: run {
            finish()
            return
        }

        viewBinding.childNameTextView.applyTextStroke()
        viewBinding.viewStorageTextView.applyTextStroke()
        viewBinding.childInfoLayout.setClickAction(
            action = ChildInfoLayoutClickAction(this)::invoke
        )
        viewBinding.childAvatarImageView.setClickAction(
            action = ChildAvatarPreviewClick(this, child)::invoke
        )
        viewBinding.viewStorageTextView.setClickAction(
            action = ChildInfoClickHandler2(child, this)::invoke
        )
        viewBinding.viewInviteCodeTextView.setClickAction(
            action = OpenInviteCodeClickAction(this, child)::invoke
        )
        // The adapter is only created when none is set, so an existing adapter and its items are
        // not replaced; it starts with an empty member list.
        viewBinding.membersRecyclerView.apply {
            if (adapter == null) {
                // This layout manager reports that it cannot scroll vertically, so the list does
                // not scroll by itself.
                layoutManager = object : LinearLayoutManager(this@ChildInfoActivity) {
                    override fun canScrollVertically() = false
                }
                adapter = MemberListAdapter(this@ChildInfoActivity, this@ChildInfoActivity, mutableListOf(), child, 0)
            }
        }
        viewBinding.applyMemberRecyclerView.apply {
            if (adapter == null) {
                layoutManager = object : LinearLayoutManager(this@ChildInfoActivity) {
                    override fun canScrollVertically() = false
                }
                adapter = MemberListAdapter(this@ChildInfoActivity, this@ChildInfoActivity, mutableListOf(), child, 0)
            }
        }
        viewBinding.deleteChildButton.applyTextStroke()
        viewBinding.deleteChildButton.setClickAction(
            action = DeleteChildClickAction(child, this)::invoke,
        )
        viewBinding.disassociateChildButton.applyTextStroke()
        viewBinding.disassociateChildButton.setClickAction(
            action = DisassociateClickListener(this, child)::invoke
        )

        // Only when paying is enabled is the label chosen by VIP state; otherwise the text from
        // the layout stays.
        if (AppPreferences.userConfigOrDefault.enablePayMoney) {
            viewBinding.viewStorageTextView.text =
                if (child.isVip) getString(R.string.child_info_view_vip)
                else getString(R.string.child_info_upgrade_to_vip)
        }
        ActivityRepository.fetchActivityTips(
            childId, PageSource.CHILD_INFO
        ) { resp: GetVipTicketTipResp? ->
            if (resp?.url != null && resp.content != null) {
                viewBinding.activityTipTextView.apply {
                    // Two spaces are appended and the icon covers only the last one, leaving a
                    // one-space gap: for content "Hi" the text is "Hi  " (length 4) and the span
                    // covers 3..4.
                    val text = SpannableStringBuilder(resp.content + "  ")
                    text.setSpan(
                        ImageSpan(this@ChildInfoActivity, R.drawable.icon_arrow_yellow_16_right),
                        text.length - 1,
                        text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setText(text)
                }
                viewBinding.activityTipTextView.setClickAction(
                    action = WebLinkClickListener(this, resp)::invoke
                )
                // The tip fades in and the members list's top margin drops to 0 only if that list
                // already holds items when the callback runs; reassigning layoutParams makes the
                // view lay out again.
                if ((viewBinding.membersRecyclerView.adapter?.itemCount ?: 0) > 0) {
                    viewBinding.activityTipTextView.fadeIn()
                    viewBinding.membersRecyclerView.layoutParams =
                        (viewBinding.membersRecyclerView.layoutParams as ViewGroup.MarginLayoutParams)
                            .apply {
                                topMargin = 0
                            }
                }
            }
        }
    }

    override fun onPause() {
        // Cancelling and clearing the job lets onResume launch a fresh one when the screen
        // returns.
        job?.cancel()
        job = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The child is read again on every resume, so a child that was removed in the meantime
        // closes the screen.
        val child = ChildrenRepository.getChild(childId) ?: run {
            finish()
            return
        }

        viewBinding.childAvatarImageView.bindChild(child)
        viewBinding.childNameTextView.text = child.name
        val currentTimeMillis = System.currentTimeMillis()
        // Adds the default zone's offset at this instant to the UTC millis, e.g. with a +8 hour
        // zone 28,800,000 ms is added, so the age is computed in local time.
        val localTime = currentTimeMillis + TimeZone.getDefault().getOffset(currentTimeMillis)
        val ageText = DateFormatter.formatAge(localTime, child.birthMills, true, true, child.albumType)
        // Members with MEMBER_MODIFY get an editable info row with an edit icon after the age and
        // the invite-code link, while the avatar loses its click and background; everyone else
        // gets a disabled row, plain age text, no invite link and a clickable avatar.
        if (child.hasPermissions(
                MemberRole.MEMBER_MODIFY
            )
        ) {
            viewBinding.childInfoLayout.enableView()
            viewBinding.childAgeTextView.apply {
                // Same two-space trick as the tip: the centered edit icon replaces the final
                // space.
                val text = SpannableStringBuilder(ageText + "  ")
                text.setSpan(
                    CenteredImageSpan(this@ChildInfoActivity, R.drawable.icon_edit_info),
                    text.length - 1,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setText(text)
            }
            viewBinding.viewInviteCodeTextView.fadeIn()

            viewBinding.childAvatarImageView.apply {
                isClickable = false
                background = null
            }
        } else {
            viewBinding.childInfoLayout.disableView()
            viewBinding.childAgeTextView.text = ageText
            viewBinding.viewInviteCodeTextView.setGone()
            viewBinding.childAvatarImageView.apply {
                isClickable = true
                background =
                    ContextCompat.getDrawable(
                        this@ChildInfoActivity,
                        R.drawable.bg_clickable_unbounded_on_dark
                    )
            }
        }
        // A job is started only for a confirmed child when none is running; in every other case,
        // including a job that is already running, the loading view is hidden here.
        if (child.status == ConfirmStatus.CONFIRMED && job == null) {
            job = launchMain { bindChildData(child) }
        } else {
            viewBinding.loadingView.setInvisible()
        }
    }
}

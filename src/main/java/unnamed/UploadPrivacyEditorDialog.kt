/*
 * Presents a bottom sheet where the user picks whether media is visible to every member ("public")
 * or only to selected members ("somebody_can_see"), and reports that choice with the selected user
 * ids through privacyCallback. The height, starting privacy, child ids and preselected ids come
 * from the fragment arguments, and both id lists arrive as JSON strings. onViewCreated builds the
 * views and subscribes to ChildrenRepository events. When no members are cached, it requests a
 * sync, and onResume shows loading with the done button disabled. A later NullSentinel event ends
 * the loading and fills the list.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.boo.model.Member
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.netease.boo.repository.ChildEvent

class UploadPrivacyEditorDialog : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Each argument is read lazily on first use, and a missing key throws a NullPointerException
     * through !!.
     */
    private val argHeight by lazy { arguments?.getInt("arg_height")!! }
    private val argPrivacy by lazy { arguments?.getString("arg_privacy")!! }

    // Id lists are passed as JSON strings in the arguments
    private val argChildIds by lazy {
        // The string must hold a JSON array, for example ["c1","c2"], which parses to a
        // two-element list. A null parse result also fails the !!.
        MoshiJson.INSTANCE.fromJson<List<String>>(arguments?.getString("arg_child_ids")!!, List::class.java, false)!!
    }
    private val argUidsCanSee by lazy {
        MoshiJson.INSTANCE.fromJson<List<String>>(arguments?.getString("arg_uids_can_see")!!, List::class.java, false)!!
    }

    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    lateinit var newPrivacy: String
    val childIds: List<String> get() = argChildIds
    /**
     * Receives the chosen privacy string and the ids of the checked members. The list is always
     * empty for "public".
     */
    var privacyCallback: ((String, List<String>) -> Unit)? = null

    /**
     * Uses a LoadingBottomSheetDialog so that the listener and onResume can cast the dialog and
     * call startLoading and stopLoading.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        LoadingBottomSheetDialog(context!!, theme)

    private val eventListener = object : EventListener<ChildEvent> {
        override fun onEvent(event: ChildEvent) {
            // Events that arrive while no dialog exists are ignored.
            dialog?.let {
                when (event) {
                    is ErrorEvent -> {
                        Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
                    }
                    is NullSentinel -> {
                        (it as LoadingBottomSheetDialog).stopLoading()
                        // Re-enables the done button that onResume disabled while members were
                        // missing, then reads the freshly cached members.
                        it.findViewById<View>(R.id.toolbarView)!!
                            .findViewById<Button>(R.id.dialogDoneButton)
                            .isEnabled = true
                        val memberList = ChildrenRepository
                            .getMembersByChildIds(childIds)
                        updateMemberList(memberList)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the adapter items from the members. If no user is logged in, every member is
     * skipped and the list ends up empty. Otherwise the current user and members with
     * MEMBER_MODIFY get one flag pair, members listed in arg_uids_can_see get another, and
     * everyone else gets a third.
     */
    fun updateMemberList(members: List<Member>) {
        val modelList = members.mapNotNull { member ->
            if (AppPreferences.user == null) return@mapNotNull null
            val selfId = AppPreferences.user!!.userId
            when {
                selfId == member.userId || member.permissions.contains(MemberRole.MEMBER_MODIFY) ->
                    ContactMember(member, member.nickname, true, false)
                member.userId in argUidsCanSee ->
                    ContactMember(member, member.nickname, true, true)
                else -> ContactMember(member, member.nickname, false, true)
            }
        }.sortedWith(ReverseCountComparator<ContactMember>()).sortedWith(MediaSortComparator<ContactMember>()).distinctBy {
            it.member.userId
        }
        // Relies on the adapter installed in onViewCreated, and the cast fails if a different
        // adapter type is set.
        requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
            .apply {
                (adapter as UploadPartSelectChildAdapter).apply {
                    items.clear()
                    items.addAll(modelList)
                    notifyDataSetChanged()
                }
            }.run {
                // Reads newPrivacy, so this must run after onViewCreated assigns it, or the
                // lateinit access throws. The list is shown only in somebody_can_see mode with at
                // least one entry.
                if (newPrivacy == "somebody_can_see" && modelList.isNotEmpty())
                    this.fadeIn()
                else
                    this.setGone()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme_White)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_bottom_media_privacy_editor, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the subscribeEvents call in onViewCreated, so events stop reaching this fragment
        // once its view is gone.
        ChildrenRepository.unsubscribeEvents(eventListener)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ConstraintLayout>(R.id.dialogPrivacyEditLayout)
            .apply {
                // Applied on every resume, using the height passed in arg_height.
                layoutParams.height = argHeight
            }
        // Runs after onViewCreated has already requested the sync. While members are missing, the
        // done button stays disabled until the NullSentinel event arrives.
        if (ChildrenRepository.getMembersByChildIds(childIds).isEmpty()) {
            (dialog as LoadingBottomSheetDialog).startLoading()
            requireView()
                .findViewById<View>(R.id.toolbarView)
                .findViewById<Button>(R.id.dialogDoneButton)
                .isEnabled = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbarDrawDownLine = Ref.BooleanRef()
        toolbarDrawDownLine.element = true
        // Must come early, because newPrivacy is lateinit and updateMemberList, called at the end
        // of this method, reads it.
        newPrivacy = argPrivacy
        view.findViewById<View>(R.id.toolbarView).apply {
            findViewById<ImageView>(R.id.dialogNavigationImageView)
                .setImageResource(R.drawable.icon_arrow_grey_16_left)
            findViewById<TextView>(R.id.dialogTitleTextView)
                .text = getString(R.string.main_media_preview_privacy_dialog_title)
            findViewById<Button>(R.id.dialogDoneButton)
                .text = getString(R.string.main_media_preview_privacy_dialog_check)
            findViewById<TextView>(R.id.dialogTitleTextView)
                .applyTextStroke()
        }
        // Any value other than the two handled strings leaves the layout's default visibility.
        when (newPrivacy) {
            "public" -> view.apply {
                findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
                    .setGone()
                findViewById<ImageView>(R.id.partMemberVisibleCheckImageView)
                    .setGone()
                findViewById<ImageView>(R.id.allMemberVisibleCheckImageView)
                    .fadeIn()
                findViewById<View>(R.id.fill_0)
                    .setBackgroundResource(R.color.background)
            }
            "somebody_can_see" -> {
                view.findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
                    .fadeIn()
                view.findViewById<ImageView>(R.id.partMemberVisibleCheckImageView).fadeIn()
                view.findViewById<ImageView>(R.id.allMemberVisibleCheckImageView).setGone()
                view.findViewById<View>(R.id.fill_0).setBackgroundResource(R.color.background_dim)
            }
        }
        view.findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
            .apply {
                // Installs the adapter and layout manager only when the view has no adapter yet.
                if (adapter == null) {
                    adapter = UploadPartSelectChildAdapter()
                    layoutManager = LinearLayoutManager(context)
                }
            }
        view.findViewById<ConstraintLayout>(R.id.allMemberVisibleView).setClickAction {
            view.findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).setGone()
            view.findViewById<ImageView>(R.id.allMemberVisibleCheckImageView).fadeIn()
            view.findViewById<ImageView>(R.id.partMemberVisibleCheckImageView).setGone()
            view.findViewById<View>(R.id.fill_0).setBackgroundResource(R.color.background)
            newPrivacy = "public"
        }
        view.findViewById<ConstraintLayout>(R.id.partMemberVisibleView).setClickAction {
            view.findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).apply {
                if (adapter != null) {
                    // The member list opens and fill_0 dims only when there are items. Otherwise
                    // the background stays plain.
                    if (adapter!!.itemCount > 0) {
                        fadeIn()
                        view.findViewById<View>(R.id.fill_0).setBackgroundResource(R.color.background_dim)
                    } else
                        view.findViewById<View>(R.id.fill_0).setBackgroundResource(R.color.background)
                } else
                    view.findViewById<View>(R.id.fill_0).setBackgroundResource(R.color.background)
            }
            view.findViewById<ImageView>(R.id.allMemberVisibleCheckImageView).setGone()
            view.findViewById<ImageView>(R.id.partMemberVisibleCheckImageView).fadeIn()
            newPrivacy = "somebody_can_see"
        }
        view.findViewById<View>(R.id.toolbarView).apply {
            findViewById<Button>(R.id.dialogDoneButton).setClickAction {
                // the chosen privacy, with the members who can see when only some can
                val uids = (view.findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).adapter as UploadPartSelectChildAdapter)
                    .items.filter { it.checked }.map { it.member.userId }
                privacyCallback?.invoke(newPrivacy, if (newPrivacy == "public") emptyList() else uids)
                dismiss()
            }
            findViewById<ImageView>(R.id.dialogNavigationImageView)
                .setClickAction {
                    dismiss()
                }
        }
        ChildrenRepository.apply {
            // Only NullSentinel and ErrorEvent are subscribed, matching the two branches of
            // eventListener.
            subscribeEvents(eventListener, NullSentinel::class.java, ErrorEvent::class.java)
            val memberList = getMembersByChildIds(childIds)
            if (memberList.isEmpty())
                // With no cached members, a sync is requested here, and the list is filled when
                // the listener receives NullSentinel.
                syncMemberMap(null)
            else
                updateMemberList(memberList)
        }
    }
}

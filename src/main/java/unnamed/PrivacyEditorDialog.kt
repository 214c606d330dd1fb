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
import com.netease.boo.repository.ChildEvent

/**
 * Receives its inputs through arguments. newPrivacy tracks the user's current choice until Done
 * hands it to privacyChangeCallback.
 */
class PrivacyEditorDialog : BottomSheetDialogFragment() {
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    internal val heightArg by lazy {
        // getInt returns 0 when the key is absent, so the !! only throws when arguments itself is
        // null.
        arguments?.getInt("arg_height")!!
    }
    internal val mediaIdArg by lazy {
        arguments?.getString("arg_media_id")!!
    }
    private val privacyArg by lazy {
        arguments?.getString("arg_privacy")!!
    }
    private val childIdArg by lazy {
        arguments?.getString("arg_child_id")!!
    }
    private val uidsCanSeeArg by lazy {
        // The argument must hold a JSON array of user id strings. The cast is unchecked, so
        // non-string elements fail only later, at their use in contains().
        arguments?.getString("arg_uids_can_see")!!.let {
            @Suppress("UNCHECKED_CAST")
            MoshiJson.INSTANCE.fromJson<List<String>>(
                it,
                List::class.java,
                false
            )!!
        }
    }
    private val uploadUserIdArg by lazy {
        arguments?.getString("arg_upload_user_id")!!
    }

    lateinit var newPrivacy: String
    var privacyChangeCallback: (Function2<String, List<String>, Unit>)? = null

    val eventListener = object : EventListener<ChildEvent> {
        override fun onEvent(event: ChildEvent) {
            // Events are only handled while the dialog exists
            when (event) {
                is NullSentinel -> {
                    (dialog as LoadingBottomSheetDialog?)?.let {
                        it.stopLoading()
                        // Undoes the Done button disabling done in j0 when no members were cached.
                        requireView().findViewById<View>(R.id.toolbarView)
                            .findViewById<Button>(R.id.dialogDoneButton).isEnabled = true
                        val members =
                            ChildrenRepository.getMembersByChildIds(listOf(getChildId()))
                        refreshMemberList(members)
                    }
                }

                is ErrorEvent -> {
                    // Skips the toast once the dialog is gone.
                    dialog?.let {
                        Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return LoadingBottomSheetDialog(requireContext(), theme)
    }

    fun getChildId(): String {
        return childIdArg
    }

    /**
     * Entries are added only while AppPreferences.getUser2() is non-null. Otherwise the list is
     * cleared and hidden.
     */
    fun refreshMemberList(members: List<Member>) {
        val list = arrayListOf<ContactMember>()
        for (member in members) {
            if (AppPreferences.getCurrentUser() != null
            ) {
                // The uploader and members with MEMBER_MODIFY are always marked visible with
                // isOwner = false. Everyone else takes isCanSee from uidsCanSeeArg.
                if (uploadUserIdArg == member.userId || member.permissions.contains(
                        MemberRole.MEMBER_MODIFY
                    )
                ) {
                    list.add(ContactMember(member, member.nickname, checked = true, editable = false))
                } else {
                    if (uidsCanSeeArg.contains(member.userId)) {
                        list.add(ContactMember(member, member.nickname, checked = true, editable = true))
                    } else {
                        list.add(ContactMember(member, member.nickname, checked = false, editable = true))
                    }
                }
            }
        }
        // sortedBy is stable, so isOwner = true entries come first and each group keeps the
        // CreatedTimeComparator order. distinctBy keeps the first entry per userId. For example,
        // if user "a" appears once with isOwner false and once with true, only the true entry
        // survives.
        val result = list.sortedBy { it.editable.not() }.distinctBy { it.member.userId }

        val adapter = requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
            .adapter as UploadPartSelectChildAdapter
        adapter.items.clear()
        adapter.items.addAll(result)
        adapter.notifyDataSetChanged()
        // Reads newPrivacy, so this must not run before onViewCreated assigns it.
        if (newPrivacy == "somebody_can_see" && result.isNotEmpty()) {
            requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
                .fadeIn()
        } else {
            requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
                .setGone()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_bottom_media_privacy_editor, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChildrenRepository.unsubscribeEvents(eventListener)
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<ConstraintLayout>(R.id.dialogPrivacyEditLayout).layoutParams.height =
            heightArg
        val members = ChildrenRepository.getMembersByChildIds(listOf(getChildId()))

        // With no cached members, Done stays disabled until a NullSentinel event arrives.
        if (members.isEmpty()) {
            (dialog as LoadingBottomSheetDialog).startLoading()
            requireView().findViewById<View>(R.id.toolbarView)
                .findViewById<Button>(R.id.dialogDoneButton).isEnabled = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        val isPanelScrollUpperTop = SerializableBoolean()
        isPanelScrollUpperTop.value = true
        // Must be assigned first. refreshMemberList below and every click handler read this
        // lateinit value.
        newPrivacy = privacyArg
        requireView().findViewById<View>(R.id.toolbarView).findViewById<ImageView>(
            R.id.dialogNavigationImageView
        ).setImageResource(R.drawable.icon_arrow_grey_16_left)
        requireView().findViewById<View>(R.id.toolbarView).findViewById<TextView>(
            R.id.dialogTitleTextView
        ).text = getString(R.string.main_media_preview_privacy_dialog_title)
        requireView().findViewById<View>(R.id.toolbarView).findViewById<Button>(
            R.id.dialogDoneButton
        ).text = getString(R.string.main_media_preview_privacy_dialog_check)
        requireView().findViewById<View>(R.id.toolbarView).findViewById<TextView>(
            R.id.dialogTitleTextView
        ).applyTextStroke()
        // Values other than these two leave the layout's default visibility.
        if (newPrivacy == "public") {
            requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).setGone()
            requireView().findViewById<ImageView>(R.id.partMemberVisibleCheckImageView)
                .setGone()
            requireView().findViewById<ImageView>(R.id.allMemberVisibleCheckImageView)
                .fadeIn()
            requireView().findViewById<View>(R.id.fill_0)
                .setBackgroundResource(R.color.background)
        } else if (newPrivacy == "somebody_can_see") {
            requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
                .fadeIn()
            requireView().findViewById<ImageView>(R.id.partMemberVisibleCheckImageView)
                .fadeIn()
            requireView().findViewById<ImageView>(R.id.allMemberVisibleCheckImageView)
                .setGone()
            requireView().findViewById<View>(R.id.fill_0)
                .setBackgroundResource(R.color.background_dim)
        }

        requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).let {
            // The adapter is created only once. refreshMemberList casts it to
            // UploadPartSelectChildAdapter, so this must precede the refresh below.
            if (it.adapter == null) {
                it.adapter = UploadPartSelectChildAdapter()
                it.layoutManager = LinearLayoutManager(it.context)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.allMemberVisibleView)
            .setClickAction {
                requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
                    .setGone()
                requireView().findViewById<ImageView>(R.id.allMemberVisibleCheckImageView)
                    .fadeIn()
                requireView().findViewById<ImageView>(R.id.partMemberVisibleCheckImageView)
                    .setGone()
                requireView().findViewById<View>(R.id.fill_0)
                    .setBackgroundResource(R.color.background)
                newPrivacy = "public"
            }
        requireView().findViewById<ConstraintLayout>(R.id.partMemberVisibleView)
            .setClickAction {
                // The member list is shown only when it has rows. Otherwise only the choice and
                // background change.
                if (requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).adapter != null) {
                    if (requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).adapter!!.itemCount > 0) {
                        requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView)
                            .fadeIn()
                        requireView().findViewById<View>(R.id.fill_0)
                            .setBackgroundResource(R.color.background_dim)
                    }
                    else {
                        requireView().findViewById<View>(R.id.fill_0)
                            .setBackgroundResource(R.color.background)
                    }
                }
                else {
                    requireView().findViewById<View>(R.id.fill_0)
                        .setBackgroundResource(R.color.background)
                }
                requireView().findViewById<ImageView>(R.id.allMemberVisibleCheckImageView)
                    .setGone()
                requireView().findViewById<ImageView>(R.id.partMemberVisibleCheckImageView)
                    .fadeIn()
                newPrivacy = "somebody_can_see"
            }

        requireView().findViewById<View>(R.id.toolbarView).findViewById<Button>(
            R.id.dialogDoneButton
        ).setClickAction {
            // The submit (MediaPrivacySubmitCoroutine) hands the choice to privacyChangeCallback and
            // dismisses once the server has it.
            CoroutineScope(Dispatchers.Main).launch {
                submitMediaPrivacy()
            }
        }
        requireView().findViewById<View>(R.id.toolbarView).findViewById<ImageView>(
            R.id.dialogNavigationImageView
        ).setClickAction {
            dismiss()
        }
        // This one flag is shared by the toolbar touch listener, the scroll handler and the posted
        // DispatchTask. It starts true.
        // (ToolbarTouchListener, missing, is not written: the sheet's own drag handles the toolbar.)
        requireView().findViewById<NestedScrollView>(R.id.dialogPrivacyScrollView)
            .setOnScrollChangeListener(ScrollToTopListener(isPanelScrollUpperTop))
        view.post {
            bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
            bottomSheetBehavior?.peekHeight = heightArg
            bottomSheetBehavior?.addBottomSheetCallback(BottomSheetStateCallback2(isPanelScrollUpperTop, this))
        }
        // Subscribe before requesting a sync so that events it posts can reach eventListener.
        ChildrenRepository.subscribeEvents(eventListener, NullSentinel::class.java, ErrorEvent::class.java)
        val members = ChildrenRepository.getMembersByChildIds(listOf(getChildId()))
        // An empty cache triggers a sync. Otherwise the cached members are shown right away.
        if (members.isEmpty()) {
            ChildrenRepository.syncMemberMap(null)
        } else {
            refreshMemberList(members)
        }
    }


    companion object {
        const val DEFAULT_STYLE_INDEX = 0
    }
}

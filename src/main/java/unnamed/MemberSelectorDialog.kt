/*
 * Shows a bottom sheet with relation choices in a three-column grid and reports the pick through
 * onItemSelected as a name and a Relation. showDialog must be used to open it, because it fills
 * the lateinit member name, member type and fragment manager that onContentViewCreated reads.
 * Choosing OTHER with an empty name opens a MemberNameDialog first, and the saved name is reported
 * with Relation.OTHER. The getter overrides hand the constructor's title, layout, navigation type,
 * action text and shape to BaseBottomSheet.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.Relation
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.boo.util.view.BaseBottomSheet.BackgroundShape
import com.netease.boo.util.view.BaseBottomSheet.NavigationType
import com.netease.qin.R

class MemberSelectorDialog(
    private val titleText: String,
    private val layoutResId: Int = R.layout.dialog_bottom_relationship_selector,
    private val dialogMode: NavigationType,
    private val actionText: String,
    private val topLayoutMode: BackgroundShape = BackgroundShape.RADIUS,
) : BaseBottomSheet() {

    lateinit var memberName: String

    lateinit var memberType: Relation

    lateinit var supportFragmentManager: FragmentManager

    var onItemSelected: ((String, Relation) -> Unit)? = null

    // Views already looked up by id, dropped when the view is destroyed.
    var findViewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns a cached view if there is one, otherwise looks it up in the current view and caches
     * it only when found. It returns null when there is no view yet or the id is missing, and
     * misses are not cached, so a later call tries again.
     */
    fun findCachedViewById(i: Int): View? {
        val map = findViewCache
        var view = map[i]
        if (view == null) {
            val view1 = this.view
            if (view1 != null) {
                view = view1.findViewById(i)
                if (view != null) {
                    map[i] = view
                    return view
                }
            }
            view = null
        }
        return view
    }

    override fun getDoneText() = actionText

    override fun getContentLayoutId() = layoutResId

    override fun getNavigationType() = dialogMode

    override fun getTitleText() = titleText

    override fun getBackgroundShape() = topLayoutMode

    override fun onContentViewCreated(inflateView: View) {
        val view = findCachedViewById(R.id.memberRecyclerView) as RecyclerView
        // The current name and relation seed the adapter, which is given to a grid of three
        // columns below.
        val hm = MemberItem(memberName, memberType)
        val em = MemberSelectAdapter(null, hm, true, 1)
        em.setOnItemSelectedListener {
            // An OTHER entry without a name cannot be reported as it is, so the user is asked for
            // a name first.
            if (it.relation == Relation.OTHER && it.name.isEmpty()) {
                val string = view.context.getString(R.string.editor_dialog_member_name_title)
                val a1 = NavigationType.UP
                val im = MemberNameDialog(string, dialogMode = a1, actionText = "完成")
                // Back from the name editor returns to the relation picker.
                im.listener = MemberDialogInvoker(this)
                // The typed name is reported together with Relation.OTHER, never with the relation
                // of the tapped entry.
                im.setSaveAction { name -> onItemSelected?.invoke(name, Relation.OTHER) }
                im.showDialog("", supportFragmentManager)
            } else {
                onItemSelected?.invoke(it.name, it.relation)
            }
            // This picker closes after either branch, including right after the name dialog has
            // been shown.
            dismiss()
        }
        val context = view.context
        view.layoutManager = GridLayoutManager(context, 3)
        view.adapter = em
        val itemAnimator = view.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views from the destroyed hierarchy must not be returned if the sheet's view is created
        // again.
        findViewCache.clear()
    }

    fun showDialog(memberName: String, memberType: Relation, fragmentManager: FragmentManager) {
        this.memberName = memberName
        this.memberType = memberType
        this.supportFragmentManager = fragmentManager
        // The canonical class name is used as the fragment tag.
        show(fragmentManager, MemberSelectorDialog::class.java.canonicalName)
    }

    fun clearFindViewByIdCache() {
        findViewCache.clear()
    }
}

/*
 * Bottom sheet for typing a member name of the user's own: showDialog stores the starting name and
 * shows the sheet, onContentViewCreated caps the field's length from the AppPreferences config and
 * fills it, and the done button passes the trimmed text to the action given by setSaveAction.
 */
package unnamed

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.boo.util.view.BaseBottomSheet.BackgroundShape
import com.netease.boo.util.view.BaseBottomSheet.NavigationType
import com.netease.qin.R

/**
 * Bottom sheet in which the user types a relation name of their own (the "other" relation): the
 * done button hands the trimmed name to the save action, the navigation button runs [listener].
 */
class MemberNameDialog @JvmOverloads constructor(
    private val titleText: String,
    private val layoutResId: Int = R.layout.dialog_bottom_member_name_editor,
    private val dialogMode: NavigationType,
    private val actionText: String,
    private val topLayoutMode: BackgroundShape = BackgroundShape.RADIUS
) : BaseBottomSheet() {
    var listener: (() -> Unit)? = null
    private var saveAction: ((String) -> Unit)? = null
    /**
     * Set by showDialog before show(); if the sheet is shown another way, the field starts empty.
     */
    private var initialName = ""

    override fun getTitleText() = titleText
    override fun getContentLayoutId() = layoutResId
    override fun getNavigationType() = dialogMode
    override fun getDoneText() = actionText
    override fun getBackgroundShape() = topLayoutMode

    fun setSaveAction(action: (String) -> Unit) {
        saveAction = action
    }

    override fun onContentViewCreated(contentView: View) {
        val editText = contentView.findViewById<EditText>(R.id.memberNameEditText)
        // The cap is read from the config each time onContentViewCreated runs.
        editText.filters = arrayOf(android.text.InputFilter.LengthFilter(AppPreferences.getConfigOrDefault().memberNameMaxLength))
        editText.setText(initialName)
    }

    override fun onDoneClick() {
        val name = requireView().findViewById<EditText>(R.id.memberNameEditText).text.toString().trim()
        // Whitespace-only input is dropped: "  Aunt " saves "Aunt", while "   " trims to empty and
        // calls nothing; a null saveAction also calls nothing.
        if (name.isNotEmpty()) saveAction?.invoke(name)
    }

    override fun onNavigationClick() {
        // With no listener set, the navigation button does nothing here.
        listener?.invoke()
    }

    fun showDialog(name: String, manager: FragmentManager) {
        initialName = name
        show(manager, MemberNameDialog::class.java.canonicalName)
    }
}

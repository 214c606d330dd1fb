package unnamed

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.netease.boo.ui.MediaPickerActivity
import com.netease.boo.ui.editor.EditorActivity
import com.netease.qin.R

/**
 * The editor's done: returns the text (RESULT_OK) and closes. Empty text when the caller asked for
 * a tip (nullableTip) first asks with that tip, and only its confirm returns the empty text.
 */
class DoneClickAction private constructor(private val editor: EditorActivity?, private val picker: MediaPickerActivity?) : (View) -> Unit {
    constructor(activity: EditorActivity) : this(activity, null)

    /** The poster media picker's done: the picked media become the poster's, handed back to the poster editor. */
    constructor(activity: MediaPickerActivity) : this(null, activity)

    override fun invoke(view: View) {
        if (picker != null) {
            TimePosterRepository.setPosterMediaList(picker.selectedMediaList)
            picker.setResult(Activity.RESULT_OK)
            picker.finish()
            return
        }
        val activity = editor!!
        val text = (activity.getCachedView(R.id.contentEditText) as EditText).text.toString()
        if (text.isEmpty() && activity.editorParams.nullableTip) {
            MessageDialog(activity, activity.editorParams.nullableTipText).apply {
                positiveText = activity.getString(android.R.string.ok)
                negativeText = activity.getString(android.R.string.cancel)
                positiveCallback = EditorReloadAction(activity, text)
            }.show()
        } else {
            EditorReloadAction(activity, text).invoke()
        }
    }
}

/** The expanded editor's done: the same as the compact one's. */
class ExpandDoneClickAction(private val activity: EditorActivity) : (View) -> Unit {
    override fun invoke(view: View) = DoneClickAction(activity).invoke(view)
}

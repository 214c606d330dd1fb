/*
 * Only afterTextChanged acts; the other two callbacks are left empty.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.netease.boo.ui.editor.EditorActivity
import com.netease.qin.R

/** Keeps the editor's text within its maxTextCount and shows the count in both length labels. */
class EditorTextWatcher(private val activity: EditorActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val max = activity.editorParams.maxTextCount
        // With a maximum of 200, a paste that makes 205 characters keeps the first 200. Deleting
        // here fires the watcher again, and that pass finds the text within bounds.
        if (s.length > max) s.delete(max, s.length)
        // Int.MAX_VALUE means no limit, so both labels are left blank.
        val label = if (max == Int.MAX_VALUE) "" else "${s.length}/$max"
        (activity.getCachedView(R.id.inputLengthTextView) as TextView).text = label
        (activity.getCachedView(R.id.expandInputLengthTextView) as TextView).text = label
    }
}

package unnamed

import android.widget.TextView
import android.view.View
import com.netease.boo.ui.RecommendAppActivity
import com.netease.boo.ui.editor.EditorActivity
import com.netease.boo.ui.editor.EditorParams
import com.netease.qin.R

/** The recommendation's click: edits its text (its result comes back to the screen as 161), with the limits the screen opens the editor with. */
class EditRecommendTextClick(private val textView: TextView, private val activity: RecommendAppActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val params = EditorParams(false, "", true, 200, activity.getString(R.string.editor_dialog_recommend_edit_title),
            activity.getString(R.string.user_recommend_hint_text), emptyList(), textView.text.toString().trim())
        EditorActivity.launch(activity, 161, params)
    }
}

package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.MediaDescriptionActivity
import com.netease.qin.R
import kotlinx.android.synthetic.main.activity_media_description.descriptionEdiText
import android.view.inputmethod.EditorInfo

// The pieces of MediaDescriptionActivity (editing one description, with the recent descriptions
// to pick from), in the form of the upload description editor's.

/** Done: hands the typed description back (RESULT_OK) and closes. */
class DoneClickListener(private val activity: MediaDescriptionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        MediaDescriptionActivity.finishWithResult(activity, activity.descriptionEdiText.text.toString())
        activity.finish()
    }
}

/** The keyboard's next (5) does what done does; other actions keep their default handling. */
class EditorActionListener(private val activity: MediaDescriptionActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT) return false
        DoneClickListener(activity).invoke(view ?: activity.descriptionEdiText)
        return true
    }
}

/** Done is enabled unless the text is over maxLength, as in the upload description editor. */
class LengthTextWatcher(private val activity: MediaDescriptionActivity, private val maxLength: Int) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        activity.findViewById<TextView>(R.id.doneButton).isEnabled = (editable?.length ?: 0) <= maxLength
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}

/** The recent descriptions, one row each (item_desc_history); a tap hands the row's text to clickListener. */
class HistoryAdapter(private val history: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_desc_history, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = history[position]
        (holder.itemView as TextView).text = text
        holder.itemView.setClickAction { clickListener?.invoke(text) }
    }

    override fun getItemCount(): Int = history.size
}

/** A recent description tapped: it becomes the field's text, the caret after it. */
class HistoryItemClickListener(private val activity: MediaDescriptionActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.descriptionEdiText.setText(text)
        activity.descriptionEdiText.setSelection(activity.descriptionEdiText.text.length)
    }
}

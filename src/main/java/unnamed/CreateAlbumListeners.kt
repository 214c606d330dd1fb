package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.netease.boo.model.Gender
import com.netease.boo.model.Relation
import com.netease.boo.ui.CreateAlbumActivity
import com.netease.qin.R
import java.util.Calendar

/** The create-album screen's girl option. */
class GirlClickListener(private val activity: CreateAlbumActivity) : (View) -> Unit {
    override fun invoke(view: View) = CreateAlbumActivity.applyGender(activity, Gender.FEMALE)
}

/** Any change of the birth field re-checks the next button. */
class BirthTextWatcher(private val activity: CreateAlbumActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = activity.updateNextButtonState()
}

/** Taking focus in the nickname field is logged as the name input, as the gender and relation picks are. */
object FocusChangeListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) SdkHolder.sdk.logEvent("create_child_input", mapOf("from" to "name"))
    }
}

/**
 * The birth field opens the date wheels on the date it shows (today when empty); the picked date
 * is written back as "yyyy年M月d日". An expected birth (unknown gender) may lie ahead; a birth may not.
 */
class BirthClickListener(private val activity: CreateAlbumActivity, private val editText: EditText) : (View) -> Unit {
    override fun invoke(view: View) {
        val calendar = activity.dataStore
        if (editText.text.isEmpty()) calendar.timeInMillis = System.currentTimeMillis()
        val max = if (activity.gender == Gender.UNKNOWN) -1L else System.currentTimeMillis()
        DatePickerDialog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), max).apply {
            setOnDateSetListener { year, month, day ->
                calendar.set(year, month - 1, day, 0, 0, 0)
                editText.setText(String.format(editText.getStringRes(R.string.date_format_NYR), year, month, day))
            }
        }.show(activity.supportFragmentManager, "birth")
    }
}

/** A relation name typed for "other" becomes the selected relation, shown before the "other" entry. */
class NameInputListener(private val activity: CreateAlbumActivity, private val adapter: MemberSelectAdapter) : (String) -> Unit {
    override fun invoke(name: String) {
        adapter.items.forEach { it.selected = false }
        adapter.items.add(adapter.items.size - 1, MemberItem(name, Relation.OTHER).apply { selected = true })
        adapter.notifyDataSetChanged()
        activity.selectedMemberName = name
        activity.selectedMemberRole = Relation.OTHER
        activity.updateNextButtonState()
    }
}

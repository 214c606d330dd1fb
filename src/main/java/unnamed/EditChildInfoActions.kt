package unnamed

import android.text.Editable
import android.view.View
import android.widget.EditText
import com.netease.boo.model.Child
import com.netease.boo.model.Gender
import com.netease.boo.ui.EditChildInfoActivity
import java.util.Calendar
import java.util.TimeZone

/** The edit screen's gender options: each picks its gender and re-checks the save button. */
class ChildGenderSelectAction(private val activity: EditChildInfoActivity, private val child: Child) : (View) -> Unit {
    override fun invoke(view: View) = select(activity, child, Gender.MALE)
}

class GirlGenderSelectAction(private val activity: EditChildInfoActivity, private val child: Child) : (View) -> Unit {
    override fun invoke(view: View) = select(activity, child, Gender.FEMALE)
}

class UnknownGenderSelectAction(private val activity: EditChildInfoActivity, private val child: Child) : (View) -> Unit {
    override fun invoke(view: View) = select(activity, child, Gender.UNKNOWN)
}

private fun select(activity: EditChildInfoActivity, child: Child, gender: Gender) {
    activity.updateGenderViews(gender)
    EditChildInfoActivity.updateSaveButton(activity, child)
}

/** The typed name is the new name; the save button follows it. */
class ChildNameClearAction(private val activity: EditChildInfoActivity, private val child: Child) : (Editable?) -> Unit {
    override fun invoke(text: Editable?) {
        activity.childName = text?.toString() ?: ""
        EditChildInfoActivity.updateSaveButton(activity, child)
    }
}

/** Save sends the edits (saveChildInfo), which closes the screen once the server has them. */
class SaveChildAction(private val activity: EditChildInfoActivity, private val child: Child) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.launchMain { saveChildInfo(child, activity) }
    }
}

/**
 * The birthday field opens the date wheels on the birthday it shows; BirthdayPickerListener writes
 * the picked day back. An expected birth (unknown gender) may lie ahead; a birth may not.
 */
internal class BirthdayPickAction(
    private val activity: EditChildInfoActivity,
    private val child: Child,
    private val editText: EditText,
    private val calendar: LunarCalendar
) : (View) -> Unit {
    override fun invoke(view: View) {
        val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = activity.originalBirthday }
        val max = if (activity.gender == Gender.UNKNOWN) -1L else System.currentTimeMillis()
        DatePickerDialog(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), max).apply {
            setOnDateSetListener(BirthdayPickerListener(editText, calendar, this@BirthdayPickAction.activity)::invoke)
        }.show(activity.supportFragmentManager, "birthday")
    }
}

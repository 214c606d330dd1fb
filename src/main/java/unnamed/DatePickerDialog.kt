package unnamed

import android.os.Bundle
import android.view.View
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.boo.util.view.DatePickerView
import com.netease.qin.R
import java.util.TimeZone

/**
 * A bottom sheet with the year/month/day wheels, opened on [year]-[month]-[day] (month 1 to 12)
 * and limited to the days of [minMilliseconds] to [maxMilliseconds] (a negative bound leaves the
 * wheels' own). With [isOffsetDay] the bounds are UTC day times, as the growth records keep them,
 * and are read as those days in the local zone. Done hands the picked year, month (1 to 12) and
 * day to the listener.
 */
class DatePickerDialog(
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val maxMilliseconds: Long,
    private val isOffsetDay: Boolean = false,
    private val minMilliseconds: Long = -1L
) : BaseBottomSheet() {
    /** Only for the FragmentManager's re-creation: such a sheet has no date or listener, and closes in onCreate. */
    constructor() : this(0, 0, 0, -1L)

    private var onDateSet: ((Int, Int, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the screen was recreated: the user opens the wheels anew from their field.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    fun setOnDateSetListener(listener: (Int, Int, Int) -> Unit) {
        onDateSet = listener
    }

    override fun getTitleText(): String = getString(R.string.date_picker_title)

    override fun getDoneText(): String = getString(R.string.date_picker_done)

    override fun getContentLayoutId(): Int = R.layout.dialog_date_picker

    override fun getNavigationType(): NavigationType = NavigationType.CLOSE

    override fun getBackgroundShape(): BackgroundShape = BackgroundShape.RADIUS

    override fun onContentViewCreated(contentView: View) {
        val picker = contentView.findViewById<DatePickerView>(R.id.datePickerView)!!
        picker.setMaxDate(bound(maxMilliseconds))
        picker.setMinDate(bound(minMilliseconds))
        picker.setDate(year, month, day)
    }

    override fun onDoneClick() {
        val picker = requireView().findViewById<DatePickerView>(R.id.datePickerView)!!
        onDateSet?.invoke(picker.year, picker.month, picker.dayOfMonth)
    }

    private fun bound(millis: Long): Long =
        if (isOffsetDay && millis >= 0) millis - TimeZone.getDefault().getOffset(millis) else millis
}

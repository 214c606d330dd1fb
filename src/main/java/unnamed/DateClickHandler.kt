package unnamed

import java.util.Calendar
import java.util.TimeZone

/**
 * The preview's date row (missing): a date picker on the media's day, up to today; the day picked
 * keeps the media's time of day (MediaDateUpdater) and is saved by MediaDateUpdateTask.
 */
class DateClickHandler(private val fragment: MediaInfoPreviewFragment) : () -> Unit {
    override fun invoke() {
        val media = fragment.media
        // local times are wall-clock millis, read in UTC
        val time = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = media.localTimeMillis }
        DatePickerDialog(time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), System.currentTimeMillis()).apply {
            setOnDateSetListener(MediaDateUpdater(fragment, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND), media, fragment.currentChild))
        }.show(fragment.parentFragmentManager, DatePickerDialog::class.java.simpleName)
    }
}

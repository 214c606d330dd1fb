/*
 * Handles a click on the batch submit control. It collects the media whose adapter items are
 * marked selected and reads the first one's time as UTC calendar fields. It then opens a date
 * picker on that date, whose callback gets the selected list, the child and the time of day as
 * seconds.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import android.view.View
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.ui.batch.MainBatchActivity
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements Function1, so an instance can be passed wherever a
 * (View) -> Unit click handler is expected.
 */
class BatchMediaSubmitHandler(private val parent: ActivityMainBatchBinding, private val activity: MainBatchActivity, private val child: Child) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val selectedMediaItemList = (parent.batchMediaRecyclerView.adapter as BatchMediaAdapter).run {
            val itemList = this.getMediaItems()

            val mediaIdList = mutableListOf<Media>()
            itemList.forEach {
                if (it.selected) {
                    mediaIdList.add(it.media)
                }
            }
            mediaIdList
        }

        val c = Calendar.getInstance().apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Only the first selected item sets the date and time, so at least one item must be
        // selected here.
        c.timeInMillis = selectedMediaItemList[0].localTimeMillis
        val hour = c[Calendar.HOUR_OF_DAY]
        val min = c[Calendar.MINUTE]
        val sec = c[Calendar.SECOND]
        val cY = c[Calendar.YEAR]
        // Calendar.MONTH counts from zero, so March reads as 2 and becomes 3 for the picker.
        val cM = c[Calendar.MONTH] + 1

        val dateDialog = DatePickerDialog(cY, cM, c[Calendar.DAY_OF_MONTH], System.currentTimeMillis()).apply {
            // The time of day goes in as separate second counts. For example, 14:05:09 passes
            // 50400, 300 and 9.
            this.setOnDateSetListener(BatchDateCallback(this@BatchMediaSubmitHandler.activity, hour * 3600, min * 60, sec, selectedMediaItemList, child))
        }
        dateDialog.show(activity.supportFragmentManager, DatePickerDialog::class.simpleName)
    }
}

/*
 * A click handler that, only when its timeline entry is highlighted, finishes the host
 * QuickLocateActivity with the entry's last highlight start time and local info.
 */
package unnamed

import android.view.View
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import kotlin.jvm.internal.Lambda

class QuickLocateClickHandler(private val entry: TimelineEntry, private val fragment: AgeMonthViewHolder) : Lambda<Unit>(1), (View) -> Unit {

  override fun invoke(it: View) {
    if (this.entry.isHighlighted) {
      (this.fragment.host as QuickLocateActivity).finishWithResult(this.entry.lastHighlightStartMills, this.entry.lastLocalInfo)
    }
  }
}

package unnamed

import android.view.View
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import kotlin.jvm.internal.Lambda

internal class QuickLocateClickHandler(private val entry: TimelineEntry, private val fragment: QuickLocateHost) : Lambda<Unit>(1), (View) -> Unit {

  override fun invoke(it: View) {
    // Clicks on entries that are not highlighted do nothing; the host must be a
    // QuickLocateActivity.
    if (this.entry.highlighted) {
      (this.fragment.hostActivity as QuickLocateActivity).finishWithResult(this.entry.timestamp, this.entry.mediaId)
    }
  }
}

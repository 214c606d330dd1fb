/*
 * Waits 100 ms, then opens the keyboard on the activity's height field.
 */
package unnamed

import com.netease.boo.ui.growthRecord.CreateGrowthRecordActivity
import kotlinx.coroutines.delay

private suspend fun CreateGrowthRecordActivity.focusGrowthHeight() {
    delay(100)
    binding.growthRecordHeightEditView.showKeyboard()
}

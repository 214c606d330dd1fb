/*
 * Loops until its coroutine is cancelled and resyncs the children every 10 seconds while the
 * current child is TO_BE_PROCESS.
 */
package unnamed

import com.netease.boo.model.ConfirmStatus
import kotlinx.coroutines.delay

class ChildStatusPoller {
  suspend operator fun invoke() {
    while (true) {
      // With no current child, it goes straight to the delay.
      ChildrenRepository.currentChild?.let {
        if (it.status == ConfirmStatus.TO_BE_PROCESS) {
          ChildrenRepository.syncWithCallback(null)
        }
      }
      // 每 10s 请求一次
      delay(10000L)
    }
  }
}

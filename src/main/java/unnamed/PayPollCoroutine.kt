/*
 * Delays order-status polling until the payer has left the activity and come back. The loop checks
 * every 800 ms and arms delayDone once the activity is seen paused. It exits on the first later
 * check that finds it resumed, then hands off to PayUtil.pollOrderStatus.
 */
package unnamed

import kotlinx.coroutines.delay

class PayPollCoroutine(
  private val activity: LockCheckActivity,
  private val channel: PayChannel,
  private val order: OrderResponse,
  private val onSuccess: (channel: String, orderId: String, payId: String) -> Unit,
  private val onFailure: (status: String, id: String, payId: String, msg: Map<String, *>) -> Unit
) {

  companion object {

    private const val WAIT_DELAY_MILLIS = 800L
  }

  private var delayDone = false

  suspend fun run() {
    // Wait until the activity has left the foreground and come back before polling.
    loop@ while (true) {
      when {
        // The branches are tried in order, so while the activity stays paused the flag is re-armed
        // and the loop never breaks.
        !activity.resumed -> delayDone = true
        delayDone -> break@loop
      }

      delay(WAIT_DELAY_MILLIS)
    }

    PayUtil.pollOrderStatus(channel, order, onSuccess, onFailure)
  }
}

/*
 * Loads a child's growth list on the IO context and returns the result only if it succeeded,
 * otherwise null.
 */
package unnamed

import com.netease.boo.network.response.GrowthListResp
import com.netease.boo.network.response.Payload

class GrowthJobCoroutine(private val childId: String) {
    suspend fun run(): SuccessResult<Payload<GrowthListResp>>? {
        // CallResult maps the response and the JSON and IO exceptions.
        val result = CallResult.request {
            withIoContext {
                GrowthUploadCoroutine(
                    GrowthService, childId
                ).run()
            }
        }
        return finish(result)
    }

    /**
     * Any CallResult other than a SuccessResult becomes null, so the caller sees only success or
     * nothing.
     */
    private fun finish(result: CallResult<Payload<GrowthListResp>>): SuccessResult<Payload<GrowthListResp>>? {
        if (result is SuccessResult) {
            return result
        } else {
            return null
        }
    }
}

/*
 * Suspending call that passes the stored id to MsgBoxService.markMsgBoxRead and returns its
 * response.
 */
package unnamed

internal class FetchRecordCall(private val s: String) {
    suspend fun run() = MsgBoxService.markMsgBoxRead(s)
}

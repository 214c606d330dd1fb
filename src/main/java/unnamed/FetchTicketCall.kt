/*
 * Suspending call that forwards the child and ticket ids to ChildApi.bindTicket and returns its
 * response.
 */
package unnamed

internal class FetchTicketCall(
    private val childId: String,
    private val ticketId: String
) {

    suspend fun run() =
        ChildApi.bindTicket(
            childId, ticketId
        )
}

/*
 * Queries the status of an order by its payment id.
 */
package unnamed

class PollOrderStatusCall(private val repository: OrderRepository, private val orderRequest: OrderResponse) {
    suspend operator fun invoke() = repository.api.queryOrderStatus(orderRequest.payId)
}

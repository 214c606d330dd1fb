package unnamed

import com.netease.boo.network.response.OrderStatusResp
import com.netease.boo.network.response.Payload
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** Status of an order placed through the web bridge (POST /app/v1/order/); PayUtil polls it. */
interface OrderApi {
    @GET("/app/v1/order/{order_id}")
    suspend fun queryOrderStatus(@Path("order_id") orderId: String): Response<Payload<OrderStatusResp>>

    companion object : OrderApi by ServiceFactory.create(OrderApi::class.java)
}

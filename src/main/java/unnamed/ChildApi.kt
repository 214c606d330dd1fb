package unnamed

import com.netease.boo.model.server.ChildFromServer
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.UpdateChildReq
import com.netease.boo.network.response.ChildCreationRespData
import com.netease.boo.network.response.ChildPubIdInfoRespData
import com.netease.boo.network.response.ChildrenInfoRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TicketBindingResp
import com.netease.boo.network.response.VipTicketResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's albums (children): list, create, edit, delete, find by public id, and the VIP tickets
 * bound to them. Callers reach the one service as ChildApi (the companion) where they wrote
 * AlbumApi, AlbumApiHolder(.service/.instance/.preCallApi), AlbumRepo.albumApi, MemberApiHolder.service,
 * VipTicketRepository or ApiClient.service.
 */
interface ChildApi {
    @GET("/app/v1/children/")
    suspend fun fetchChildrenInfo(): Response<Payload<ChildrenInfoRespData>>

    @POST("/app/v1/children/")
    suspend fun createChild(@Body childCreation: ChildCreation): Response<Payload<ChildCreationRespData>>

    /** Fields left null in the request keep their value; an avatar change sends the avatar alone. */
    @PUT("/app/v1/children/{child_id}")
    suspend fun updateChild(@Path("child_id") childId: String, @Body updateChildReq: UpdateChildReq): Response<Payload<ChildFromServer>>

    @DELETE("/app/v1/children/{child_id}")
    suspend fun deleteChild(@Path("child_id") childId: String): Response<Payload<NullData>>

    @GET("/app/v1/children/pub_id/{pub_id}")
    suspend fun getChildPubIdInfo(@Path("pub_id") pubId: String): Response<Payload<ChildPubIdInfoRespData>>

    @GET("/app/v1/vip/tickets")
    suspend fun getVipTickets(@Query("child_ids") childIds: List<String>): Response<Payload<Map<String, VipTicketResp>>>

    @POST("/app/v1/vip/ticket/bind")
    @FormUrlEncoded
    suspend fun bindTicket(@Field("child_id") childId: String, @Field("ticket_id") ticketId: String): Response<Payload<TicketBindingResp>>

    @POST("/app/v1/vip/ticket/bind")
    @FormUrlEncoded
    suspend fun bindTicketV2(@Field("child_id") childId: String, @Field("ticket_offer_id") ticketOfferId: String): Response<Payload<TicketBindingResp>>

    companion object : ChildApi by ServiceFactory.create(ChildApi::class.java)
}

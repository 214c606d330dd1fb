/*
 * Retrofit declarations of the message box endpoints: mark a message read, and fetch the pop-up
 * message and the message board.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.netease.boo.network.response.MsgBoardResp
import com.netease.boo.network.response.MsgPopResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload

interface MsgBoxApi {

    /**
     * A null id leaves the query parameter out.
     */
    @POST("/app/v1/msg_box/read")
    suspend fun markMsgBoxRead(@Query("id") id: String?): Response<Payload<NullData>>

    @GET("/app/v1/msg_box/msg_pop")
    suspend fun getMsgPop(): Response<Payload<MsgPopResp>>

    @GET("/app/v1/msg_box/msg_board")
    suspend fun getMsgBoard(): Response<Payload<MsgBoardResp>>
}

/*
 * Retrofit declarations for the moment feed and a moment's detail, each returning the raw Response
 * around a Payload.
 */
package unnamed

import com.netease.boo.model.MomentDetail
import com.netease.boo.model.server.MomentActionData
import com.netease.boo.network.response.Payload
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The moment feed and one moment's detail (MomentActionServiceProxy). */
interface MomentActionService {
    /**
     * Retrofit leaves out a null query value, so a null cursor or to sends no such parameter.
     */
    @GET("/app/v2/actions/")
    suspend fun fetchActions(@Query("cursor") cursor: String?, @Query("limit") limit: Int, @Query("to") to: String?): Response<Payload<MomentActionData>>

    @GET("/app/v2/actions/detail")
    suspend fun fetchActionDetail(@Query("action_type") actionType: String?, @Query("unique_action_key") uniqueActionKey: String?): Response<Payload<MomentDetail>>
}

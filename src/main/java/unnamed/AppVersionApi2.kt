/*
 * Declares a Retrofit service whose single suspend GET returns the latest app release, wrapped in
 * a Payload.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import com.netease.boo.network.api.LatestAppResp
import com.netease.boo.network.response.Payload

interface AppVersionApi2 {
    @GET("/app/v1/versions/")
    suspend fun fetchLatestApp(): Response<Payload<LatestAppResp>>
}

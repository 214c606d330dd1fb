/*
 * Fetches widget data for the given children; Retrofit repeats child_ids once per id and drops it
 * when null.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.WidgetResp


interface WidgetApi {

    @GET("/app/v2/widget/")
    suspend fun getWidgets(@Query("child_ids") childIds: List<String>?): Response<Payload<WidgetResp>>
}

/*
 * Declares the Time pages' Retrofit endpoints for posters, MV themes and background music, each a
 * suspend call that returns the raw Response with a Payload body. TimeApiService implements it
 * through ServiceFactory.
 */
package unnamed

import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow
import com.netease.boo.model.server.timeposter.PosterTemplate
import com.netease.boo.network.requestBody.ModifyTimePosterReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TimeBGMResp
import com.netease.boo.network.response.TimePosterResp
import com.netease.boo.network.response.TimeThemeResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Poster, MV theme and background music endpoints of the time pages (TimeApiService). */
interface TimeApi {
    @GET("/app/v1/poster/tmp/")
    suspend fun getPosterTemplates(): Response<Payload<List<PosterTemplate>>>

    @POST("/app/v1/poster/modify")
    suspend fun modifyTimePoster(@Body modifyTimePosterReq: ModifyTimePosterReq): Response<Payload<NullData>>

    @GET("/app/v1/mv_box/pop")
    suspend fun popActivityFloatingWindow(): Response<Payload<ActivityFloatingWindow>>

    /**
     * Paged: cursor and to bound the page, and limit caps its size; a null cursor or to leaves
     * that parameter out of the URL.
     */
    @GET("/app/v2/mv_box/")
    suspend fun getTimeThemes(@Query("cursor") cursor: String?, @Query("to") to: String?, @Query("limit") limit: Int): Response<Payload<TimeThemeResp>>

    /**
     * Retrofit sends each posterTypes entry as its own poster_type parameter, so an empty list
     * sends none.
     */
    @GET("/app/v2/poster/")
    suspend fun getTimePosters(@Query("cursor") cursor: String?, @Query("to") to: String?, @Query("limit") limit: Int, @Query("poster_type") posterTypes: List<String>): Response<Payload<TimePosterResp>>

    /**
     * Unlike the paged calls, this returns the whole list in one response.
     */
    @GET("/app/v1/mv_box/music/")
    suspend fun getTimeBgms(): Response<Payload<List<TimeBGMResp>>>
}

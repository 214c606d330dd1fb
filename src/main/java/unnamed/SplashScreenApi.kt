/*
 * Retrofit service for splash screens. Its companion delegates to ServiceFactory's implementation,
 * so callers write SplashScreenApi.fetchSplashScreens.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import com.netease.boo.network.response.MediaSplashScreenResp
import com.netease.boo.network.response.Payload



interface SplashScreenApi {
    /**
     * Retrofit repeats the parameter for each list item, as in child_ids=a&child_ids=b.
     */
    @GET("/app/v1/splash_screen/")
    suspend fun fetchSplashScreens(@Query("child_ids") childIds: List<String>): Response<Payload<MediaSplashScreenResp>>

    /** The one SplashScreenApi service its callers share. */
    companion object : SplashScreenApi by ServiceFactory.create(SplashScreenApi::class.java)
}

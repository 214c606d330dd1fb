package unnamed

import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.model.server.Config
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.RegionCodeResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The app-wide endpoints: server and Android config, region codes and the connectivity probe.
 * Callers reach the one service as RetrofitApis (the companion) where they wrote
 * RetrofitApis.backendApi, ApiClient.getAndroidConfig, DataRepository or ApiService.
 */
interface RetrofitApis {
    @GET("/app/v1/config/")
    suspend fun getConfig(): Response<Payload<Config>>

    @GET("/app/v1/config/android")
    suspend fun getAndroidConfig(@Query("platform") platform: String): Response<Payload<AndroidConfig>>

    @GET("/app/v1/region_codes")
    suspend fun getRegionCodes(@Query("type") type: String?): Response<Payload<RegionCodeResp>>

    /** The three timeouts go out as the headers TimeoutInterceptor reads. */
    @GET("/app/v1/ping")
    suspend fun testNetwork(
            @Header("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb") connectTimeout: Long,
            @Header("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v") readTimeout: Long,
            @Header("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue") writeTimeout: Long
    ): Response<Payload<NullData>>

    companion object : RetrofitApis by ServiceFactory.create(RetrofitApis::class.java)
}

package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the app's Retrofit services: one OkHttp client from RequestUtil.httpClientBuilder with the
 * app's interceptors, the Moshi converter over MoshiJson.moshi, and https://main.example as base
 * URL, the API host ChannelHeaderInterceptor decorates.
 */
object ServiceFactory {
    @JvmField
    val client: OkHttpClient = RequestUtil.httpClientBuilder
        .addInterceptor(ChannelHeaderInterceptor.INSTANCE)
        .addInterceptor(TimeoutInterceptor.INSTANCE)
        .addInterceptor(TokenAuthInterceptor.instance)
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://main.example/")
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(MoshiJson.moshi))
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

package unnamed

import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.network.response.MediaUploadedRespData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UploadTokenRespData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UploadApi {
    /**
     * The three timeouts travel as request headers with the names given; each is 7000 ms when the
     * caller leaves it out.
     */
    @POST("/app/v1/upload/token/")
    suspend fun requestUploadToken(
            @Body data: TokenTypeReq,
            @Header("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb") connectTimeout: Long = 7000,
            @Header("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v") readTimeout: Long = 7000,
            @Header("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue") writeTimeout: Long = 7000
    ): Response<Payload<UploadTokenRespData>>

    @POST("/app/v1/media/")
    suspend fun uploadMedia(
            @Body body: MediaUploaded
    ): Response<Payload<MediaUploadedRespData>>

    /** The one UploadApi service its callers share. */
    companion object : UploadApi by ServiceFactory.create(UploadApi::class.java)
}

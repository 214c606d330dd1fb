package unnamed;

import androidx.annotation.NonNull;

import com.netease.boo.network.requestBody.MediaUploaded;
import com.netease.boo.network.requestBody.TokenTypeReq;
import com.netease.boo.network.response.MediaUploadedRespData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.UploadTokenRespData;
import kotlin.coroutines.Continuation;

public interface UploadApi {
    /**
     * The three timeouts travel as request headers with the names given.
     */
    @HttpPost("/app/v1/upload/token/")
    Object requestUploadToken(
            @NonNull @ParameterAnnotation TokenTypeReq data,
            @HttpHeader("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb") long connectTimeout,
            @HttpHeader("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v") long readTimeout,
            @HttpHeader("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue") long writeTimeout,
            @NonNull Continuation<? super ApiResponse2<Payload<UploadTokenRespData>>> continuation
    );

    @HttpPost("/app/v1/media/")
    Object uploadMedia(
            @NonNull @ParameterAnnotation MediaUploaded body,
            @NonNull Continuation<? super ApiResponse2<Payload<MediaUploadedRespData>>> continuation
    );

    final class UploadApiDefaults {

        // Bits 2, 4 and 8 of the mask replace the matching timeout with 7000.
        public static Object requestUploadToken(
                UploadApi api,
                TokenTypeReq tokenTypeReq, long connectTimeout, long readTimeout, long writeTimeout,
                Continuation continuation,
                int mask, Object marker) {
            // Bit 1 and marker are not read. For example, mask 6 sets connect and read to 7000 and
            // keeps writeTimeout.
            long connect;
            long read;
            long write;
            if ((mask & 2) != 0) {
                connect = 7000;
            } else {
                connect = connectTimeout;
            }
            if ((mask & 4) != 0) {
                read = 7000;
            } else {
                read = readTimeout;
            }
            if ((mask & 8) != 0) {
                write = 7000;
            } else {
                write = writeTimeout;
            }
            return api.requestUploadToken(tokenTypeReq, connect, read, write, continuation);
        }
    }
}

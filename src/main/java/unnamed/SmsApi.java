package unnamed;

import com.netease.boo.network.requestBody.SmsReq;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.SmsRespData;
import kotlin.coroutines.Continuation;

/**
 * A suspend call; the result arrives through the continuation.
 */
public interface SmsApi {

    // Send sms.
    @POST("/app/v1/sms/send")
    Object sendSms(@Body SmsReq req, Continuation<? super ApiResult<Payload<SmsRespData>>> continuation);
}

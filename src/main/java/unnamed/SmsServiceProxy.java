package unnamed;

import com.netease.boo.network.requestBody.SmsReq;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.SmsRespData;
import kotlin.coroutines.Continuation;

/**
 * Shared proxy that hands each call unchanged to a delegate built by ServiceFactory.
 */
public final class SmsServiceProxy implements SmsApi {
    public static final SmsServiceProxy INSTANCE = new SmsServiceProxy();

    @Override
    @BodyRequest("/app/v1/sms/send")
    public Object sendSms(@ParameterAnnotation SmsReq req,
                                   Continuation<? super ApiResult<Payload<SmsRespData>>> continuation) {
        return delegate.sendSms(req, continuation);
    }

    /**
     * Built when the proxy is constructed, so INSTANCE holds one delegate.
     */
    public final SmsApi delegate = ServiceFactory.INSTANCE.create(SmsApi.class);
}

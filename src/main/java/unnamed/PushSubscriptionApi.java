package unnamed;

import com.netease.boo.network.requestBody.PushSubscriptionReq;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;

/**
 * Singleton wrapper: every call forwards unchanged to the service built by ServiceFactory, so
 * these annotations mirror the interface.
 */
public final class PushSubscriptionApi implements PushSubscriptionService {
    public static final PushSubscriptionApi INSTANCE = new PushSubscriptionApi();
    public final PushSubscriptionService api;

    /**
     * The delegate is built once, when INSTANCE is created at class initialisation.
     */
    public PushSubscriptionApi() {
        this.api = ServiceFactory.INSTANCE.create(PushSubscriptionService.class);
    }

    @PostPath("/app/v1/push/subscribe")
    @Override
    public Object subscribe(@BodyParam PushSubscriptionReq pushSubscriptionReq, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.api.subscribe(pushSubscriptionReq, continuation);
    }

    @PostPath("/app/v1/push/unsubscribe")
    @Override
    public Object unsubscribe(@BodyParam PushSubscriptionReq pushSubscriptionReq, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.api.unsubscribe(pushSubscriptionReq, continuation);
    }
}

package unnamed;

import com.netease.boo.network.response.FeedbackGenTokenRespData;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;

/**
 * A singleton that forwards the feedback token request to a FeedbackApi built by ServiceFactory.
 */
public final class FeedbackTokenService implements FeedbackApi {
    public static final FeedbackTokenService INSTANCE = new FeedbackTokenService();
    /**
     * Created once, when the singleton is initialised.
     */
    public final FeedbackApi service = ServiceFactory.INSTANCE.create(FeedbackApi.class);

    @Override
    @ApiPath("/app/v1/feedback/token/")
    public Object getFeedbackToken(Continuation<? super ApiResult<Payload<FeedbackGenTokenRespData>>> continuation) {
        return this.service.getFeedbackToken(continuation);
    }
}

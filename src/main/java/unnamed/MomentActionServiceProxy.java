package unnamed;

import com.netease.boo.model.MomentDetail;
import com.netease.boo.model.server.MomentActionData;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Shared proxy; each call passes its arguments unchanged to a delegate built by ServiceFactory.
 */
public final class MomentActionServiceProxy implements MomentActionService {
    public static final MomentActionServiceProxy INSTANCE = new MomentActionServiceProxy();

    @Override
    @GET("/app/v2/actions/")
    public Object fetchActions(@Query("cursor") String cursor,
                        @Query("limit") int limit, @Query("to") String to, Continuation<? super ApiResult<Payload<MomentActionData>>> continuation) {
        return delegate.fetchActions(cursor, limit, to, continuation);
    }

    @Override
    @GET("/app/v2/actions/detail")
    public Object fetchActionDetail(@Query("action_type") String actionType,
                             @Query("unique_action_key") String uniqueActionKey, Continuation<? super ApiResult<Payload<MomentDetail>>> continuation) {
        return delegate.fetchActionDetail(actionType, uniqueActionKey, continuation);
    }

    /**
     * Built when the proxy is constructed, so INSTANCE holds a single delegate for both requests.
     */
    public final MomentActionService delegate = ServiceFactory.INSTANCE.create(MomentActionService.class);
}

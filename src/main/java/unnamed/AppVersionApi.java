package unnamed;

import com.netease.boo.network.api.LatestAppResp;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;

/**
 * Singleton that forwards every call to the implementation ServiceFactory creates for
 * AppVersionApi2.
 */
public final class AppVersionApi implements AppVersionApi2 {

    public static final AppVersionApi INSTANCE = new AppVersionApi();

    public final AppVersionApi2 api = ServiceFactory.INSTANCE.create(AppVersionApi2.class);

    @Override
    @ApiPath("/app/v1/versions/")
    public Object fetchLatestApp(Continuation<? super ApiResult<Payload<LatestAppResp>>> continuation) {
        return api.fetchLatestApp(continuation);
    }
}

package unnamed;

import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.WidgetResp;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Singleton that forwards each call to a proxy built by ServiceFactory for WidgetApi.
 */
public final class WidgetService implements WidgetApi {
    public static final WidgetService INSTANCE = new WidgetService();

    public final WidgetApi api = ServiceFactory.INSTANCE.create(WidgetApi.class);

    @Override
    @HttpGet("/app/v2/widget/")
    public Object getWidgets(@QueryParam("child_ids") List<String> list, Continuation<? super ApiResult<Payload<WidgetResp>>> continuation) {
        // The continuation and return value pass through unchanged; the proxy decides whether the
        // call suspends.
        return api.getWidgets(list, continuation);
    }
}

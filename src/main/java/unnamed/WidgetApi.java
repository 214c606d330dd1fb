package unnamed;

import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.WidgetResp;

import java.util.List;
import kotlin.coroutines.Continuation;

public interface WidgetApi {

    /**
     * Fetches the widgets for all listed child ids in a single request.
     */
    @GetRequest("/app/v2/widget/")
    Object getWidgets(@QueryParam("child_ids") List<String> childIds, Continuation<? super HttpResponse<Payload<WidgetResp>>> continuation);
}

package unnamed;

import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.WidgetResp;

import java.util.List;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WidgetApi {

    /**
     * Fetches the widgets for all listed child ids in a single request.
     */
    @GET("/app/v2/widget/")
    Object getWidgets(@Query("child_ids") List<String> childIds, Continuation<? super HttpResponse<Payload<WidgetResp>>> continuation);
}

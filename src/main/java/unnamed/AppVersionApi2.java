package unnamed;

import com.netease.boo.network.api.LatestAppResp;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;

public interface AppVersionApi2 {
    @GET("/app/v1/versions/")
    Object fetchLatestApp(Continuation<? super ApiResponse2<Payload<LatestAppResp>>> continuation);
}

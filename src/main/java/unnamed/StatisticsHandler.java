/*
 * Handles the statistics action: it parses WebLogParams and dispatches a TrackingEvent built from
 * the event name and parameters. It answers ok once the event is dispatched, or badRequest when
 * the JSON does not parse.
 */
package unnamed;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.WebLogParams;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class StatisticsHandler extends Lambda implements Function2 {
    public static final StatisticsHandler INSTANCE = new StatisticsHandler();

    public StatisticsHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object rawParams, Object rawContract) {
        String paramsJson = (String) rawParams;
        CoroutineScopeHolder contract = (CoroutineScopeHolder) rawContract;
        WebLogParams webLogParams;
        ApiResponse response;
        MoshiJson moshiJson = MoshiJson.INSTANCE;
        webLogParams = (WebLogParams) moshiJson.fromJson(paramsJson, WebLogParams.class, false);
        if (webLogParams == null) {
            response = ApiResponse.badRequest;
        } else {
            // Null and empty parameter maps both reach the event as null, so {} and a missing
            // params field are logged alike.
            new TrackingEvent(webLogParams.getEventName(), (webLogParams.getParams() != null && !webLogParams.getParams().isEmpty()) ? webLogParams.getParams() : null).dispatch();
            response = ApiResponse.ok;
        }
        return response;
    }
}

/*
 * Supplies the action table for an ApiRequestPool. Each action name maps to a shared singleton
 * handler that takes the raw JSON parameters and the scope holder and returns an ApiResponse. The
 * pool receives the holder through the constructor and the table through getHandlers.
 */
package unnamed;

import com.netease.boo.util.web.model.ApiResponse;

import java.util.Map;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class WebApiHandler extends ApiRequestPool {
    public final Function2<String, CoroutineScopeHolder, ApiResponse> serverRequestHandler =
            ServerRequestHandler.INSTANCE;
    public final Function2<String, CoroutineScopeHolder, ApiResponse> placeOrderHandler =
            PlaceOrderHandler.INSTANCE;
    public final Function2<String, CoroutineScopeHolder, ApiResponse> pageJumpHandler =
            PageJumpHandler.INSTANCE;
    public final Function2<String, CoroutineScopeHolder, ApiResponse> statisticsHandler =
            StatisticsHandler.INSTANCE;
    public final Function2<String, CoroutineScopeHolder, ApiResponse> saveImageHandler =
            SaveImageHandler.INSTANCE;

    /**
     * Declared after the handler fields because Java runs field initializers in textual order;
     * placed earlier, every value here would be null. mapOf gives a read-only map keyed by action
     * name.
     */
    public final Map<String, Function2<String, CoroutineScopeHolder, ApiResponse>> handlers =
            MapsKt.mapOf(
                    new Pair<>("request_server_api", serverRequestHandler),
                    new Pair<>("place_order", placeOrderHandler),
                    new Pair<>("page_jump", pageJumpHandler),
                    new Pair<>("statistics", statisticsHandler),
                    new Pair<>("save_image", saveImageHandler));

    public WebApiHandler(CoroutineScopeHolder coroutineScopeHolder) {
        super(coroutineScopeHolder);
    }

    @Override
    public Map<String, Function2<String, CoroutineScopeHolder, ApiResponse>> getHandlers() {
        // Returns the same map on every call.
        return handlers;
    }
}

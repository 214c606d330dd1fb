package unnamed;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.PlaceOrderParams;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class PlaceOrderHandler extends Lambda implements Function2 {
    public static final PlaceOrderHandler INSTANCE = new PlaceOrderHandler();

    public PlaceOrderHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object rawParams, Object rawContract) {
        String paramsJson = (String) rawParams;
        CoroutineScopeHolder contract = (CoroutineScopeHolder) rawContract;
        PlaceOrderParams placeOrderParams;
        String callback;
        ApiResponse response;
        CoroutineScope coroutineScope = contract.getScopeOwner();
        MoshiJson moshiJson = MoshiJson.INSTANCE;
        placeOrderParams = (PlaceOrderParams) moshiJson.fromJson(paramsJson, PlaceOrderParams.class, false);
        if (placeOrderParams == null) {
            response = ApiResponse.badRequest;
        } else {
            callback = placeOrderParams.getCallback();
            if (callback != null && StringsKt.isBlank(callback)) {
                callback = null;
            }
            CoroutineKt.launchMain(coroutineScope, new PlaceOrderCoroutine(contract, placeOrderParams, callback));
            response = ApiResponse.ok;
        }
        return response;
    }
}

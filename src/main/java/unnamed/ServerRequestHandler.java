package unnamed;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.ServerRequestParams;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ServerRequestHandler extends Lambda implements Function2 {
    public static final ServerRequestHandler INSTANCE = new ServerRequestHandler();

    public ServerRequestHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object rawParams, Object rawContract) {
        String paramsJson = (String) rawParams;
        CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) rawContract;
        ServerRequestParams serverRequestParam;
        ApiResponse response;
        String callback;
        CoroutineScope coroutineScope = coroutineScopeHolder.getScopeOwner();
        MoshiJson moshiJson = MoshiJson.INSTANCE;
        serverRequestParam = (ServerRequestParams) moshiJson.fromJson(paramsJson, ServerRequestParams.class, false);
        if (serverRequestParam == null) {
            response = ApiResponse.badRequest;
        } else {
            callback = serverRequestParam.getCallback();
            if (callback != null && StringsKt.isBlank(callback)) {
                callback = null;
            }
            ServerRequestParams params = serverRequestParam;
            String next = callback;
            CoroutineKt.launchMain(coroutineScope, (scope, continuation) -> RequestServerApiContinuationKt.requestServerApi(params, next, coroutineScopeHolder, continuation));
            response = ApiResponse.ok;
        }
        return response;
    }
}

/*
 * Routes WebView API calls to handlers looked up by name, and also serves as a small object pool.
 * The instance field holds either a queue or a scope holder, depending on which constructor ran.
 * handle forwards a request's api and params to dispatch and hands the result to the responder.
 * obtain and recycle draw items from the queue and return them to it, with at most 20 items kept.
 */
package unnamed;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.WebApiRequest;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 此处是Webview的数据池回调
 */
public abstract class ApiRequestPool<T> {

    /**
     * obtain and recycle cast this to Queue and dispatch casts it to CoroutineScopeHolder, so each
     * path works only with an instance built by the matching constructor.
     */
    public final Object instance;

    public ApiRequestPool() {
        this.instance = new ArrayDeque<>(20);
    }

    public ApiRequestPool(CoroutineScopeHolder instance) {
        this.instance = instance;
    }

    public T create() {
        return null;
    }

    //记录所有的api对应的callback
    public abstract Map<String, Function2<String, CoroutineScopeHolder, ApiResponse>> getHandlers();

    public ApiResponse dispatch(String api, boolean needConfirm, String params) {
        Function2<String, CoroutineScopeHolder, ApiResponse> handler = getHandlers().get(api);
        if (handler == null) {
            return ApiResponse.notFound;
        } else if (needConfirm) {
            return ApiResponse.ok;
        } else {
            // Null params become "{}" before the handler sees them.
            return handler.invoke(params == null ? "{}" : params, (CoroutineScopeHolder) this.instance);
        }
    }

    public boolean handle(WebApiRequest request, Function1<? super ApiResponse, Unit> responder) {
        ApiResponse response = dispatch(request.getApi(), false, request.getParams());
        // The responder receives the response whether or not its code is "Not Found", and true is
        // returned either way.
        if (!Intrinsics.areEqual(response.getCode(), "Not Found")) {
            responder.invoke(response);
            return true;
        } else {
            responder.invoke(response);
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    public T obtain() {
        T item = ((Queue<T>) this.instance).poll();
        if (item == null) {
            // When the pool is empty, create() supplies the item, which is null unless a subclass
            // overrides it.
            return create();
        }
        return item;
    }

    @SuppressWarnings("unchecked")
    public void recycle(T inst) {
        // With 20 items already queued, the recycled item is dropped instead of pooled.
        if (((Queue<T>) this.instance).size() < 20) {
            ((Queue<T>) this.instance).offer(inst);
        }
    }
}

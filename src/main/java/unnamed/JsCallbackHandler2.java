/*
 * Handles a one-argument call from web content. It reads a callback name from a JSON parameter
 * string. If that name is not blank, it calls the name back on the FeedbackWebView with the view's
 * headers serialized as one JSON object and returns ApiStatus2.ok; a blank name yields
 * ApiStatus2.badRequest.
 */
package unnamed;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class JsCallbackHandler2 extends Lambda implements Function1 {
    public final FeedbackWebView bridge;

    @Override
    public Object invoke(Object obj) {
        try {
            String params = (String)obj;
            Intrinsics.checkNotNullParameter(params, "params");
            // getString throws JSONException when params is not valid JSON or has no "callback"
            // key, and the catch below rethrows it as is instead of returning badRequest.
            String callback = (new JSONObject(params)).getString("callback");
            Intrinsics.checkNotNullExpressionValue(callback, "it");
            // An empty or all-whitespace name becomes null, so it takes the badRequest branch.
            if (StringsKt.isBlank(callback)) {
                callback = null;
            }
            if (callback != null) {
                FeedbackWebView webView = this.bridge;
                String[] callbackArgs = new String[1];
                // The headers travel as the single string argument of the callback, e.g.
                // {"k":"v"}.
                String headersJson = (new JSONObject(FeedbackWebView.getHeaders(this.bridge))).toString();
                Intrinsics.checkNotNullExpressionValue(headersJson, "JSONObject(headers).toString()");
                callbackArgs[0] = headersJson;
                FeedbackWebView.invokeJsCallback(webView, callback, callbackArgs);
                return ApiStatus2.ok;
            } else {
                return ApiStatus2.badRequest;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public JsCallbackHandler2(FeedbackWebView webView) {
        super(1);
        this.bridge = webView;
    }

    // Rethrows checked exceptions (e.g. from JSONObject) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

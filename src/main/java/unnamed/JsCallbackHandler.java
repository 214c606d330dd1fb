/*
 * Handles a JavaScript bridge call whose argument is a JSON string naming success and failure
 * callbacks. It requires a non-blank on_success and treats a blank on_failure as absent. It then
 * launches D0FetchTokenWebView in the web view's scope with both names and returns ok. Malformed
 * JSON or a blank on_success returns badRequest instead.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class JsCallbackHandler extends Lambda implements Function1 {

    public final FeedbackWebView presenter;

    public JsCallbackHandler(FeedbackWebView presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object obj) {
        String jsonParameters = (String) obj;
        Intrinsics.checkNotNullParameter(jsonParameters, "params");
        try {
            JSONObject jsonObject = new JSONObject(jsonParameters);
            // getString throws JSONException when a key is missing, so an absent on_success or
            // on_failure also ends in badRequest through the catch below.
            String onSuccess = jsonObject.getString("on_success");
            Intrinsics.checkNotNullExpressionValue(onSuccess, "it");
            if (StringsKt.isBlank(onSuccess)) {
                onSuccess = null;
            }
            if (onSuccess == null) {
                ApiStatus2.Companion companion = ApiStatus2.Companion;
                return ApiStatus2.badRequest;
            }
            String onFailure = jsonObject.getString("on_failure");
            Intrinsics.checkNotNullExpressionValue(onFailure, "it");
            // A blank on_failure becomes null and is passed on as null.
            String str = StringsKt.isBlank(onFailure) ? null : onFailure;
            FeedbackWebView feedbackWebView = this.presenter;
            CoroutineBuildersKt.launchWithDefaults$default(feedbackWebView.state.scope, SchedulerHolder.scheduler, null, new D0FetchTokenWebView(feedbackWebView, onSuccess, str, null), 2, null);
        } catch (JSONException e) {
            ApiStatus2.Companion companion = ApiStatus2.Companion;
            return ApiStatus2.badRequest;
        }
        // ok only means the coroutine was launched, not that it has finished or succeeded.
        ApiStatus2.Companion companion21 = ApiStatus2.Companion;
        return ApiStatus2.ok;
    }
}

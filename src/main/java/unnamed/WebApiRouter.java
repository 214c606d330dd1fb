/*
 * Routes a web page's API request to a handler chosen by its domain, after checking it against an
 * allow-list read from app preferences. Each domain's allow-list holds dispatchers with host and
 * api regex patterns. A request passes if a single dispatcher has one pattern found in the page
 * url and one found in the api name. vip requests go to a WebApiHandler, activity requests to a
 * WeChatShareHandler, and feedback requests to the feedback service's handler map, whose
 * ApiResponse is re-wrapped before it reaches the callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.netease.boo.model.config.WebApiDispatcherConfig;
import com.netease.boo.model.config.WebDomainDispatcher;
import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.WebApiRequest;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WebApiRouter {
    /**
     * Receives requests in the activity domain.
     */
    public final WeChatShareHandler activityDispatcher;

    /**
     * Receives requests in the vip domain.
     */
    public final WebApiHandler feedbackDispatcher;

    public final WebView webView;

    /**
     * Supplies the handler map used for requests in the feedback domain.
     */
    public final FeedbackWebView feedbackService;

    public WebJsInterfaceRequest pendingDialog;

    public WebApiRouter(WebView webView, FeedbackWebView feedbackService) {
        this.webView = webView;
        this.feedbackService = feedbackService;
        // Each handler gets its own adapter that exposes this router's WebView and the WebView's
        // context.
        this.activityDispatcher = new WeChatShareHandler(new CoroutineScopeHolder() {

            @Override
            public WebView getWebView() {
                return WebApiRouter.this.webView;
            }

            @Override
            public void startActivityForResult(Intent intent, Integer requestCode) {
                // The WebView's context is cast to Launchable, so if the WebView sits in a context
                // that is not Launchable, a handler that starts an activity gets a
                // ClassCastException.
                Context context = WebApiRouter.this.webView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "webView.context");
                ((Launchable) context).launchActivity(intent, requestCode);
            }

            @Override
            public Context getContext() {
                Context context = WebApiRouter.this.webView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "webView.context");
                return context;
            }
        });
        // Same adapter as above, here for the vip-domain handler.
        this.feedbackDispatcher = new WebApiHandler(new CoroutineScopeHolder() {

            @Override
            public WebView getWebView() {
                return WebApiRouter.this.webView;
            }

            @Override
            public void startActivityForResult(Intent intent, Integer requestCode) {
                Context context = WebApiRouter.this.webView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "webView.context");
                ((Launchable) context).launchActivity(intent, requestCode);
            }

            @Override
            public Context getContext() {
                Context context = WebApiRouter.this.webView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "webView.context");
                return context;
            }
        });
    }

    public final boolean dispatch(WebApiRequest request, String url, Function1<? super ApiResponse, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        String requestApi = request.getApi();
        String requestDomain = request.getDomain();
        Intrinsics.checkNotNullParameter(requestApi, "api");
        Intrinsics.checkNotNullParameter(requestDomain, "domain");
        // The config is read again on every call, so a change to the stored preferences applies to
        // the next request.
        WebApiDispatcherConfig webApiDispatcherConfig = AppPreferences.INSTANCE.getAndroidConfig2().getWebApiDispatcher();
        List<WebDomainDispatcher> list;
        switch (requestDomain) {
            case "vip":
                list = webApiDispatcherConfig.getVip();
                break;
            case "feedback":
                list = webApiDispatcherConfig.getFeedback();
                break;
            case "activity":
                list = webApiDispatcherConfig.getActivity();
                break;
            default:
                // A domain other than vip, feedback or activity is rejected before any pattern is
                // compiled.
                return false;
        }
        // A request is allowed when one dispatcher matches both the page url and the api name
        boolean supported = false;
        // Patterns are compiled on every call and matched with find, so an unanchored pattern can
        // match anywhere in the string: the pattern abc matches xabcx.
        for (WebDomainDispatcher webDispatcher : list) {
            boolean hostMatched = false;
            for (String urlPattern : webDispatcher.getHostsPattern()) {
                Intrinsics.checkNotNullParameter(urlPattern, "pattern");
                Pattern pattern = Pattern.compile(urlPattern);
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                if (pattern.matcher(url).find()) {
                    hostMatched = true;
                    break;
                }
            }
            // A dispatcher's api patterns are only checked after one of its host patterns has
            // matched. A dispatcher with no host patterns, or no api patterns, never lets a
            // request through.
            if (hostMatched) {
                boolean apiMatched = false;
                for (String apiPattern : webDispatcher.getApisPattern()) {
                    Intrinsics.checkNotNullParameter(apiPattern, "pattern");
                    Pattern pattern = Pattern.compile(apiPattern);
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                    if (pattern.matcher(requestApi).find()) {
                        apiMatched = true;
                        break;
                    }
                }
                if (apiMatched) {
                    supported = true;
                    break;
                }
            }
        }
        // A domain whose dispatcher list is empty also ends here and returns false.
        if (!supported) {
            return false;
        }
        switch (request.getDomain()) {
            case "vip":
                this.feedbackDispatcher.handle(request, callback);
                break;
            case "feedback": {
                FeedbackWebView feedbackService = this.feedbackService;
                String domain = request.getDomain();
                String api = request.getApi();
                String params = request.getParams();
                // The callback is wrapped so that it receives a new ApiResponse that carries only
                // the handler's code and message.
                ApiResponseCallback businessErrorCallback = new ApiResponseCallback(callback);
                Objects.requireNonNull(feedbackService);
                Intrinsics.checkNotNullParameter(domain, "domain");
                Intrinsics.checkNotNullParameter(api, "api");
                Intrinsics.checkNotNullParameter(new StringBuilder().append("Domain = ").append(domain).append(", Api = ").append(api).append(", Params = ").append((Object) params).toString(), "msg");
                if (!Intrinsics.areEqual(domain, "feedback")) {
                    return false;
                }
                // An api with no registered handler yields ApiResponse.notFound, which is still
                // reported through the callback.
                Function1<String, ApiResponse> handler = feedbackService.getHandlers().get(api);
                ApiResponse feedbackReps;
                if (handler == null) {
                    feedbackReps = ApiResponse.notFound;
                } else {
                    // A request with null params is passed to the handler as the empty JSON object
                    // string "{}".
                    feedbackReps = handler.invoke(params == null ? "{}" : params);
                }
                if (!Intrinsics.areEqual(feedbackReps.getCode(), "Not Found")) {
                    businessErrorCallback.invoke(feedbackReps);
                } else {
                    businessErrorCallback.invoke(feedbackReps);
                }
                break;
            }
            case "activity":
                this.activityDispatcher.handle(request, callback);
                break;
            default:
                return false;
        }
        // Returning true means a handler was given the request; its answer comes back through the
        // callback. For the feedback domain, the callback has already been called before this
        // point.
        return true;
    }
}

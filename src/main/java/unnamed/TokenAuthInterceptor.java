/*
 * OkHttp interceptor that times each request through the rest of the chain and records it with
 * RequestMonitor, along with the failure when one is thrown. Requests to hosts listed in
 * RequestMonitor.excludedHosts pass straight through. 401 responses are also reported as analytics
 * events.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.Request;
import kotlin.collections.ArraysKt;
import okhttp3.HttpUrl;

public final class TokenAuthInterceptor implements Interceptor {
    public static final TokenAuthInterceptor instance = new TokenAuthInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        RequestMonitor traffic = RequestMonitor.INSTANCE;
        // The start time is read before proceeding so the recorded span covers all the downstream
        // work.
        long timestampStart = SystemClock.elapsedRealtime();
        Chain chainImpl = chain;
        Request request = chainImpl.request();
        HttpUrl url = request.url();
        // Excluded hosts get neither a timing record nor a 401 report.
        if (ArraysKt.contains(RequestMonitor.excludedHosts, url.host())) {
            return chainImpl.proceed(request);
        } else {
            try {
                Response response = chainImpl.proceed(request);
                // A 401 reports the URL and whether an Authorization header was sent, or "Empty
                // Token" when there was no such header.
                if (response.code() == 401) {
                    String token = request.header("Authorization") != null ? "Token Present" : null;
                    if (token == null) {
                        token = "Empty Token";
                    }
                    new AnalyticsEvent3(request.url().toString(), token, 16).report();
                }
                // A 401 is still recorded here as a completed request, with no error.
                RequestMonitor.recordRequest(request.url().toString(), timestampStart, SystemClock.elapsedRealtime(), null);
                return response;
            } catch (Throwable throwable) {
                RequestMonitor.recordRequest(request.url().toString(), timestampStart, SystemClock.elapsedRealtime(), throwable);
                throw throwable;
            }
        }
    }
}

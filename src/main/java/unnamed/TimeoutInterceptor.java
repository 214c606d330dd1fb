/*
 * An OkHttp interceptor that reads three request headers as integers and uses them as connect,
 * read and write timeouts. Each positive value replaces the chain's timeout before the request
 * proceeds.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TimeoutInterceptor implements Interceptor {

    /**
     * The interceptor holds no state, so one shared instance serves every client.
     */
    public static final TimeoutInterceptor INSTANCE = new TimeoutInterceptor();

    // Applies per-request timeouts in milliseconds taken from request headers
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Integer intOrNull;
        Integer intOrNull2;
        Integer intOrNull3;
        Interceptor.Chain chain2;
        Interceptor.Chain realInterceptorChain = chain;
        Request request = realInterceptorChain.request();
        String timeoutValue = request.header("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb");
        int i = -1;
        // A missing header or a non-integer value becomes -1. For example, "5000" gives a 5000 ms
        // connect timeout, while "abc" or an absent header leaves the default.
        int intValue = (timeoutValue == null || (intOrNull3 = StringsKt.toIntOrNull(timeoutValue)) == null) ? -1 : intOrNull3.intValue();
        String timeoutValue2 = request.header("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v");
        int intValue2 = (timeoutValue2 == null || (intOrNull2 = StringsKt.toIntOrNull(timeoutValue2)) == null) ? -1 : intOrNull2.intValue();
        String timeoutValue3 = request.header("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue");
        if (timeoutValue3 != null && (intOrNull = StringsKt.toIntOrNull(timeoutValue3)) != null) {
            i = intOrNull.intValue();
        }
        // Zero and negative values are skipped, keeping whatever timeout the chain already had.
        if (intValue > 0) {
            chain2 = realInterceptorChain.withConnectTimeout(intValue, TimeUnit.MILLISECONDS);
        } else {
            chain2 = chain;
        }
        if (intValue2 > 0) {
            chain2 = chain2.withReadTimeout(intValue2, TimeUnit.MILLISECONDS);
        }
        if (i > 0) {
            chain2 = chain2.withWriteTimeout(i, TimeUnit.MILLISECONDS);
        }
        // The request is passed on unchanged, so these headers are still on the outgoing request.
        return chain2.proceed(request);
    }
}

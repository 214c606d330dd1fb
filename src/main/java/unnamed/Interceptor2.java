/*
 * Interceptor contract over a chain: an implementation can proceed with a request, or derive a
 * chain with a different timeout first.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface Interceptor2 {

    HttpResponseHead intercept(Interceptor2.Chain chain) throws IOException;

    interface Chain {

        HttpResponseHead proceed(Request request) throws IOException;

        Chain withTimeout(int timeout, TimeUnit unit);
    }
}

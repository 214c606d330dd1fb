/*
 * Interface whose intercept maps a request and response head to a new Request. It also exposes a
 * SYSTEM instance, and the initialized constant runs a check at load time that DnsResolver.DEFAULT
 * is non-null.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public interface DnsResolver2 {
    Request intercept(HttpRequest request, HttpResponseHead response) throws IOException;

    static boolean initialize() {
        DnsResolver defaultDns = DnsResolver.DEFAULT;
        Intrinsics.checkNotNullParameter(defaultDns, "defaultDns");
        return true;
    }

    DnsResolver2 SYSTEM = new SystemDns();
    boolean initialized = DnsResolver2.initialize();

}

/*
 * Resolves a hostname through InetAddress.getAllByName and returns the addresses as a list. The
 * list is empty when there are none, a singleton list for one address, and a new ArrayList copy
 * otherwise. A NullPointerException from the platform lookup becomes an UnknownHostException
 * naming the host, and every throwable, checked ones included, leaves through sneakyThrow
 * unchanged.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SystemDns implements DnsResolver {

    @Override // unnamed.DnsResolver
    public List<InetAddress> lookup(String hostname) {
        try {
            // A null hostname fails here, before any lookup is made.
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(hostname)");
                Intrinsics.checkNotNullParameter(allByName, "<this>");
                int length = allByName.length;
                if (length == 0) {
                    return EmptyList.INSTANCE;
                }
                // Example: two addresses reach this branch and are copied into a mutable
                // ArrayList, while exactly one address takes the singleton path below.
                if (length != 1) {
                    Intrinsics.checkNotNullParameter(allByName, "<this>");
                    Intrinsics.checkNotNullParameter(allByName, "<this>");
                    ArrayAsList arrayAsList = new ArrayAsList(allByName, false);
                    return new ArrayList(arrayAsList);
                }
                return GeneralUtils.singletonList2(allByName[0]);
            } catch (NullPointerException e) {
                // The original NullPointerException is kept as the cause, so its stack trace
                // survives.
                UnknownHostException unknownHostException = new UnknownHostException(Intrinsics.stringPlus("Broken system behaviour for dns lookup of ", hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers receive UnknownHostException itself even
            // though lookup declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions such as UnknownHostException propagate without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts this, and
        // the cast has no effect at run time.
        throw (T) thrown;
    }
}

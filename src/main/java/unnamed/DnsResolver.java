/*
 * Resolves a host name to its addresses, with a SystemDns instance as the default.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsResolver {

    List<InetAddress> lookup(String hostname) throws UnknownHostException;

    DnsResolver DEFAULT = new SystemDns();
}

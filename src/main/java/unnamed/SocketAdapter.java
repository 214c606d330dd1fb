/*
 * Contract for SSLSocket helpers that report support and socket match, configure TLS for a
 * hostname and protocol list, and read the selected protocol.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    String getSelectedProtocol(SSLSocket sslSocket);

    boolean isSupported();

    boolean matchesSocket(SSLSocket sslSocket);

    void configureTls(SSLSocket socket, String hostname, List<? extends Protocol> protocols);
}

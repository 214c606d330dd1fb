/*
 * Adapts TLS socket handling to BouncyCastle JSSE sockets: it reads the negotiated ALPN protocol
 * and writes the ALPN protocol list into the socket's parameters. FACTORY lets a deferred adapter
 * create one only after a socket proves to be a BCSSLSocket on a supported BouncyCastle platform.
 */
package unnamed

import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

/**
 * BouncyCastle SSL socket adapter.
 */
internal class BouncyCastleSocketAdapter : SocketAdapter {
    companion object {

        @JvmField
        val FACTORY = object : DeferredSocketAdapter.Factory {

            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Unlike the instance matchesSocket, the factory also requires
                // BouncyCastlePlatform.isSupported before it accepts a socket.
                return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                // The adapter holds no state, so each matching socket gets a fresh instance.
                return BouncyCastleSocketAdapter()
            }
        }
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The caller must pass a BCSSLSocket; any other socket fails the cast with
        // ClassCastException.
        val protocol = (sslSocket as BCSSLSocket).applicationProtocol
        // Both an empty string and null are reported as null, meaning no protocol was chosen.
        return if (protocol.isNullOrEmpty()) null else protocol
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets of another type are left untouched.
        if (!matchesSocket(sslSocket)) return
        sslSocket as BCSSLSocket
        val params = sslSocket.parameters
        params.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        // The changed parameters are written back with the setter, so the new ALPN list reaches
        // the socket and not only the fetched object.
        sslSocket.parameters = params
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }
}

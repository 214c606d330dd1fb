/*
 * Sets up TLS on Conscrypt SSL sockets. The companion factory claims a socket only when the
 * platform supports Conscrypt and the socket is a Conscrypt one, and then builds an adapter for
 * it. The adapter turns on session tickets, sets the ALPN protocol list and reads back the
 * negotiated protocol.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    companion object {
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }

    override fun matchesSocket(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Non-Conscrypt sockets yield null instead of being passed to Conscrypt.
        return if (matchesSocket(socket))
            Conscrypt.getApplicationProtocol(socket)
        else
            null
    }

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            // Each Protocol becomes its ALPN name, and the names are passed to Conscrypt as an
            // array.
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }
}

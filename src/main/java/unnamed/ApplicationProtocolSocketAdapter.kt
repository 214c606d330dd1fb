/*
 * Configures TLS sockets through Android's SSLSockets API on API level 29 and newer. It turns on
 * session tickets, sets the ALPN protocol names to offer, and later reads back the negotiated
 * protocol. isSupported gates the whole adapter, and matchesSocket limits it to sockets that
 * SSLSockets accepts.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform

@SuppressLint("NewApi")
class ApplicationProtocolSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun configureTlsExtensions(sslSocket: SSLSocket, sslSocketHost: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)

            val sslParams = sslSocket.sslParameters
            val names = Platform.alpnProtocolNames(protocols)
            sslParams.applicationProtocols = names.toTypedArray()
            // getSSLParameters returns a copy, so the edited parameters must be set back or the
            // protocol names are lost.
            sslSocket.sslParameters = sslParams
        } catch (iae: IllegalArgumentException) {
            // Rethrows the IllegalArgumentException from the socket calls as an IOException, so
            // callers need to handle only I/O failures.
            throw IOException("Android internal error", iae)
        }

    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol

        // An empty protocol means none was negotiated.
        return if (protocol.isNullOrEmpty()) null else protocol
    }

    override fun isSupported(): Boolean = SdkChecks.isAvailable()

    object SdkChecks {
        fun isAvailable(): Boolean {
            return Platform.isAndroid && Build.VERSION.SDK_INT >= 29
        }
    }
}

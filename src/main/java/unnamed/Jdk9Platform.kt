/*
 * Supports TLS application-protocol negotiation through the SSLSocket methods added in Java 9. d
 * offers the protocol list, f reads back the protocol that was agreed, and isAvailable decides at
 * class load whether the runtime has these methods.
 */
package unnamed

import javax.net.ssl.SSLSocket

open class Jdk9Platform : okhttp3.internal.platform.f() {

    override fun d(sslSocket: SSLSocket, hostname: String?, protocols: List<HttpProtocol>) {
        val sslParameters = sslSocket.sslParameters
        // Every protocol except HTTP/1.0 is offered through ALPN
        val names = protocols.filter { it != HttpProtocol.HTTP_1_0 }.map { it.protocolName }
        // For example, HTTP_1_0, HTTP_1_1 and HTTP_2 give the protocolName of only the last two.
        sslParameters.applicationProtocols = names.toTypedArray()
        // Changes to the parameters take effect only after they are set back on the socket.
        sslSocket.sslParameters = sslParameters
    }

    override fun f(sslSocket: SSLSocket): String? =
        try {
            when (val protocol = sslSocket.applicationProtocol) {
                // A null or empty value means no protocol was agreed.
                null, "" -> null
                else -> protocol
            }
        } catch (e: UnsupportedOperationException) {
            // Socket implementations without this support throw, and that also gives null.
            null
        }

    companion object {
        // True when SSLSocket offers getApplicationProtocol
        val isAvailable: Boolean

        init {
            // For example, "11" parses to 11, which passes; "1.8" parses to null, so the
            // reflection check decides.
            val majorVersion = System.getProperty("java.specification.version")?.toIntOrNull()
            isAvailable = if (majorVersion != null) {
                majorVersion >= 9
            } else {
                try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                } catch (e: NoSuchMethodException) {
                    false
                }
            }
        }
    }
}

/*
 * Checks a server's certificate chain against a hostname with the platform's
 * X509TrustManagerExtensions and returns the chain that check gives back. A trust failure is
 * rethrown as SSLPeerUnverifiedException, with the original exception as its cause. Two instances
 * are equal only when they wrap the same trust manager object.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class n6(
    val a: X509TrustManager,
    val b: X509TrustManagerExtensions
) : nl() {

    @Suppress("UNCHECKED_CAST")
    @Throws(SSLPeerUnverifiedException::class)
    override fun a(
        chain: List<Certificate>,
        hostname: String
    ): List<Certificate> {
        val arr = (chain as List<X509Certificate>).toTypedArray()
        return try {
            b.checkServerTrusted(arr, "RSA", hostname)
        } catch (ce: CertificateException) {
            throw SSLPeerUnverifiedException(ce.message).apply {
                initCause(ce)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Compares by identity, not equals, on the wrapped manager; hashCode uses the same
        // identity.
        return other is n6 && other.a === a
    }

    override fun hashCode(): Int {
        return System.identityHashCode(a)
    }
}

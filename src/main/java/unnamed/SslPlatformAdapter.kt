/*
 * Subclass of SslSocketAdapter that passes it only the protocol socket class and adds no members.
 */
package unnamed

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class SslPlatformAdapter(
    protocolSocketClass: Class<in SSLSocket>,
    sslSocketFactoryClass: Class<in SSLSocketFactory>,
    paramsClass: Class<*>
) : SslSocketAdapter(protocolSocketClass) {

    companion object {

    }


}

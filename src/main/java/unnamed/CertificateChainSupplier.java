/*
 * Lazily produces the peer certificate chain from a TLS connection's handshake, as a list of
 * X509Certificate in the handshake's order. The handshake must already be set or checkNotNull
 * throws. Every certificate must be X.509 or the cast fails.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CertificateChainSupplier extends Lambda implements NoArgFunction {
    public final TlsConnection connection;

    public CertificateChainSupplier(TlsConnection connection) {
        super(0);
        this.connection = connection;
    }

    @Override
    public Object invoke() {
        TlsHandshake handshake = this.connection.handshake;
        Intrinsics.checkNotNull(handshake);
        Iterable certificates = handshake.peerCertificates();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(certificates, 10));
        for (Certificate certificate : (Iterable<Certificate>) certificates) {
            arrayList.add((X509Certificate) certificate);
        }
        return arrayList;
    }
}

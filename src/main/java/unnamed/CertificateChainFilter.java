/*
 * Declares one hook that turns a peer certificate chain for a hostname into a cleaned list, or
 * fails with SSLPeerUnverifiedException.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChainFilter {

    public abstract List<Certificate> cleanChain(List<? extends Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;
}

/*
 * Deferred call that cleans the peer certificate chain of a TLS handshake through the pinning
 * config's chain filter, using the host of the server address. Any throwable, checked or not,
 * propagates unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class LazyInvoker extends Lambda<Object> implements Function0<Object> {
    public final PinningConfig this$0;
    public final TlsHandshake $connection;
    public final ServerAddress $this_useTlsConfiguration;

    @Override
    public Object invoke() {
        try {
            CertificateChainFilter certificateChainFilter = this.this$0.chainFilter;
            // The chain filter must be set when this runs; if it is null, this throws
            // NullPointerException.
            Intrinsics.checkNotNull(certificateChainFilter);
            return certificateChainFilter.cleanChain(this.$connection.peerCertificates(), this.$this_useTlsConfiguration.url.host);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public LazyInvoker(PinningConfig pinner, TlsHandshake connection, ServerAddress address) {
        super(0);
        this.this$0 = pinner;
        this.$connection = connection;
        this.$this_useTlsConfiguration = address;
    }

    /**
     * Throws the given throwable as is. The generic cast is erased, so a checked exception passes
     * through without being declared or wrapped, and the return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}

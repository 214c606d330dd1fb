/*
 * Recognises SSL sockets whose class name contains a given package name followed by a dot. For
 * such a socket, it walks up the class hierarchy to the class whose simple name is
 * OpenSSLSocketImpl and passes that class to a new b7.
 */
package unnamed;

import javax.net.ssl.SSLSocket;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SocketPackageMatcher implements r30.a {
    public final String packageName;

    @Override
    public boolean a(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        // The dot is appended so that a package does not match a longer sibling: without it,
        // com.foo would also match a class in com.foobar.
        return StringsKt.contains(sslSocket.getClass().getName(), Intrinsics.stringPlus(this.packageName, "."), false);
    }

    public SocketPackageMatcher(String string) {
        this.packageName = string;
    }

    @Override
    public jm2 b(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Class cls;
        Class socketClass = cls = sslSocket.getClass();
        // Only the simple name is compared, so an OpenSSLSocketImpl in any package is accepted.
        // Reaching the top of the hierarchy without finding one throws an AssertionError that
        // names the socket class.
        while (!Intrinsics.areEqual(cls.getSimpleName(), "OpenSSLSocketImpl")) {
            cls = cls.getSuperclass();
            if (cls == null) {
                String message = Intrinsics.stringPlus("No OpenSSLSocketImpl superclass of socket of type ", socketClass);
                throw new AssertionError(message);
            }
        }
        Intrinsics.checkNotNull(cls);
        return new b7(cls);
    }
}
